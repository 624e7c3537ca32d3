/*
 * Keeps app settings and per-day training records in one private SharedPreferences file. The daily
 * records are a single JSON list under "train_string", which Gson parses and rewrites as a whole.
 * getTrainList reads that list, getTrainByTime picks one day from it or returns a blank record,
 * and the two week views look days up by dayFormat date strings. saveTrain merges a record and
 * writes the list back. The protein, water and training goals and their defaults feed
 * calcCompletion. prefs is created when the class loads, so App.getInstance() must already return
 * a context at that point.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ralbenex.fitness.App;
import com.ralbenex.fitness.model.TrainCourseBean;
import com.ralbenex.fitness.model.TrainModel;
import com.ralbenex.fitness.model.WeekBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TrainStore {

    public static SharedPreferences prefs = App.getInstance().getSharedPreferences("data_con", Context.MODE_PRIVATE);

    /**
     * Record dates are stored as yyyy-MM-dd strings from this format, and that string is the key
     * for lookups by day.
     */
    public static SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
    public static SimpleDateFormat shortDayFormat = new SimpleDateFormat("MM/dd");

    /**
     * Each day's intake is divided by its goal, capped at 1, and the three ratios are averaged.
     * With goals 100/80/30 and sums 50/80/60, the ratios are 0.5, 1 and 1, giving about 0.833.
     */
    public static float calcCompletion(TrainModel trainModel) {
        float protein = (float) sumProtein(trainModel) / (float) getProtein();
        float water = (float) sumWater(trainModel) / (float) getWater();
        float train = (float) sumTrain(trainModel) / (float) getTrain();
        if (protein > 1) protein = 1;
        if (water > 1) water = 1;
        if (train > 1) train = 1;
        return (protein + water + train) / 3.0f;
    }

    public static SharedPreferences.Editor getEditor() {
        return prefs.edit();
    }

    /**
     * Builds the last seven days, oldest first and ending today, by stepping back whole 24-hour
     * spans from the current time.
     */
    public static List<WeekBean> getRecentWeek() {
        List<WeekBean> week = new ArrayList<>();
        long currentTime = System.currentTimeMillis();
        for (int i = 6; i > -1; i--) {
            Date date = new Date(currentTime - i * 24 * 60 * 60 * 1000);
            // Date.getDay gives 0 for Sunday through 6 for Saturday, which is the index
            // WeekNameUtil expects.
            int dayOfWeekNum = date.getDay();
            String yearDate = dayFormat.format(date);
            String monthDate = shortDayFormat.format(date);
            week.add(new WeekBean(WeekNameUtil.getWeekName(dayOfWeekNum), yearDate, monthDate));
        }
        return week;

    }

    /**
     * Each day's record comes from getTrainByTime, which re-reads and re-parses the stored JSON
     * once per day. The display labels are written onto the returned record.
     */
    public static List<TrainModel> getRecentWeekTrains() {

        List<TrainModel> trainModels = new ArrayList<>();

        for (WeekBean weekBean : getRecentWeek()) {

            TrainModel trainModel = getTrainByTime(weekBean.yearDate);
            trainModel.monthDateString = weekBean.monthDate;
            trainModel.weekString = weekBean.week;

            trainModels.add(trainModel);

        }

        return trainModels;

    }

    /**
     * The probe record carries only timeString, so the match depends on how TrainModel defines
     * equals. With no match, that blank record is returned unsaved.
     */
    public static TrainModel getTrainByTime(String timeString) {

        TrainModel trainModel = new TrainModel();
        trainModel.timeString = timeString;

        List<TrainModel> trainModels = getTrainList();
        if (trainModels.contains(trainModel)) {
            return trainModels.get(trainModels.indexOf(trainModel));
        }

        return trainModel;
    }

    public static Boolean getOpen() {

        return prefs.getBoolean("open", false);
    }

    public static int getProbability() {
        return prefs.getInt("probability", 0);
    }

    public static int getProtein() {
        return prefs.getInt("protein", 100);
    }

    public static int getTrain() {
        return prefs.getInt("train", 30);
    }

    public static int getWater() {
        return prefs.getInt("water", 80);
    }

    public static int getWeight() {
        return prefs.getInt("weight", 45);
    }

    /**
     * Adds up the value fields of one list. The four sum methods differ only in which list they
     * read.
     */
    public static int sumProtein(TrainModel trainModel) {
        int sum = 0;
        for (TrainModel.DataBean bean : trainModel.proteinDataList) {
            sum += bean.value;
        }
        return sum;
    }

    public static int sumTrain(TrainModel trainModel) {
        int sum = 0;
        for (TrainModel.DataBean bean : trainModel.trainDataList) {
            sum += bean.value;
        }
        return sum;
    }

    public static int sumWater(TrainModel trainModel) {
        int sum = 0;
        for (TrainModel.DataBean bean : trainModel.waterdataList) {
            sum += bean.value;
        }
        return sum;
    }

    public static int sumWeight(TrainModel trainModel) {
        int sum = 0;
        for (TrainModel.DataBean bean : trainModel.weightDataList) {
            sum += bean.value;
        }
        return sum;
    }


    public static List<TrainModel> getTrainList() {

        String trainJson = getTrainJson();
        // An empty or missing "train_string" gives an empty mutable list instead of a Gson parse.
        if (TextUtils.isEmpty(trainJson)) {
            return new ArrayList<>();
        }

        return new Gson().fromJson(trainJson, new TypeToken<List<TrainModel>>() {
        }.getType());

    }

    public static String getTrainJson() {
        return prefs.getString("train_string", "");
    }


    public static boolean isFirst() {
        return prefs.getBoolean("first", true);

    }

    public static boolean isUserAgree() {

        return prefs.getBoolean("user_agree", false);

    }


    /**
     * Returns the Monday-to-Sunday dates of the current week. Calendar's Sunday (1) minus 1 gives
     * 0, which is remapped to 7.
     */
    public static List<String> getWeekDates() {
        List<String> weekDates = new ArrayList<>();

        long currentTime = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        int dayOfWeekNum = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (dayOfWeekNum == 0) {
            dayOfWeekNum = 7;
        }

        for (int i = 1; i < 8; i++) {
            // On a Wednesday dayOfWeekNum is 3, so i=1 is two days back (Monday) and i=7 is four
            // days ahead (Sunday).
            Date date = new Date(currentTime + (i - dayOfWeekNum) * 24 * 60 * 60 * 1000);
            String weekDate = dayFormat.format(date);
            weekDates.add(weekDate);
        }

        return weekDates;


    }


    /**
     * Days without a stored record come back as blank records holding only their date.
     */
    public static List<TrainModel> getWeekTrains() {

        List<TrainModel> trainModels = new ArrayList<>();

        List<String> weekDates = getWeekDates();

        for (String date : weekDates) {
            TrainModel trainModel = getTrainByTime(date);
            trainModels.add(trainModel);
        }


        return trainModels;
    }

    public static List<TrainCourseBean.YogaBean> getYoga() {
        // The "[]" default makes a missing entry parse to an empty list.
        String yoga = prefs.getString("yoga", "[]");
        return new Gson().fromJson(yoga, new TypeToken<List<TrainCourseBean.YogaBean>>() {
        }.getType());

    }

    public static boolean isVoice() {
        return prefs.getBoolean("voice", true);
    }

    /**
     * A record matched by equals has all four number lists replaced by the incoming ones. Its
     * foods list is replaced only when the incoming one is non-empty. An unmatched record is
     * appended unchanged.
     */
    public static void saveTrain(TrainModel trainModels) {
        List<TrainModel> trainList = getTrainList();

        if (trainList.contains(trainModels)) {
            TrainModel trainModel = trainList.get(trainList.indexOf(trainModels));

            // The timestamp is refreshed only on the merge path; an appended record keeps whatever
            // timestamp it already had.
            trainModel.timestamp = System.currentTimeMillis();

            // The lists are cleared first so that an incoming null or empty list leaves the stored
            // list empty rather than stale.
            trainModel.proteinDataList.clear();
            trainModel.waterdataList.clear();
            trainModel.trainDataList.clear();
            trainModel.weightDataList.clear();

            if (trainModels.proteinDataList != null && trainModels.proteinDataList.size() > 0) {
                trainModel.proteinDataList.addAll(trainModels.proteinDataList);
            }

            if (trainModels.waterdataList != null && trainModels.waterdataList.size() > 0) {
                trainModel.waterdataList.addAll(trainModels.waterdataList);
            }

            if (trainModels.trainDataList != null && trainModels.trainDataList.size() > 0) {
                trainModel.trainDataList.addAll(trainModels.trainDataList);
            }
            if (trainModels.weightDataList != null && trainModels.weightDataList.size() > 0) {
                trainModel.weightDataList.addAll(trainModels.weightDataList);
            }
            if (trainModels.foodsDataList != null && trainModels.foodsDataList.size() > 0) {
                trainModel.foodsDataList.clear();
                trainModel.foodsDataList.addAll(trainModels.foodsDataList);
            }

        } else {
            trainList.add(trainModels);
        }

        // The whole list is serialized and written back on every save. apply() writes
        // asynchronously, but in-memory reads of prefs see the new value at once.
        getEditor().putString("train_string", new Gson().toJson(trainList)).apply();
    }


    public static Boolean isCommentFlag() {

        return prefs.getBoolean("commentflag", false);

    }

    public static void setCommentFlag(Boolean flag) {

        getEditor().putBoolean("commentflag", flag).apply();
    }

    public static void setFirst(boolean first) {
        getEditor().putBoolean("first", first).apply();
    }

    public static void setOpen(Boolean isOpen) {
        getEditor().putBoolean("open", isOpen).apply();

    }

    public static void setProbability(int value) {
        getEditor().putInt("probability", value).apply();
    }

    public static void setProtein(int value) {
        getEditor().putInt("protein", value).apply();
    }

    public static void setTrain(int value) {

        getEditor().putInt("train", value).apply();
    }

    public static void setUserAgree(boolean agree) {
        getEditor().putBoolean("user_agree", agree).apply();
    }

    public static void setVoice(boolean isChecked) {
        getEditor().putBoolean("voice", isChecked).apply();
    }

    public static void setWater(int value) {

        getEditor().putInt("water", value).apply();
    }

    public static void setWeight(int value) {
        getEditor().putInt("weight", value).apply();
    }

    public static void setYoga(List<TrainCourseBean.YogaBean> selectedYogasList) {
        getEditor().putString("yoga", new Gson().toJson(selectedYogasList)).apply();
    }
}
