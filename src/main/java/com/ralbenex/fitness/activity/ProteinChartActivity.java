/*
 * Protein view of the chart base activity. It supplies the week's daily protein totals as chart
 * points, number formatters and a goal line. It also offers a bottom sheet for either setting the
 * goal or logging a day's intake. The goal is kept both in proteinGoal and in TrainStore, while a
 * log replaces that day's protein entries in TrainStore. After either save, the chart is rebuilt
 * through setupChartData.
 */
package com.ralbenex.fitness.activity;

import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.ralbenex.fitness.R;
import com.ralbenex.fitness.model.TrainModel;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.util.ToastUtil;
import app.util.TrainStore;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ProteinChartActivity extends ChartBaseActivity {
    /**
     * Parses each train's timeString as a calendar day in the default time zone, which yields that
     * day's midnight.
     */
    public static SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Read once, when the activity object is created; after that, only a goal saved in
     * onTabSelected changes it.
     */
    public float proteinGoal = TrainStore.getProtein();


    @Override
    public List<TrainModel.DataBean> getTrainData(String postTime) {
        TrainModel trainByTime = TrainStore.getTrainByTime(postTime);
        // Every protein entry is marked with type 0. The same list the model holds is then
        // returned, so callers work on the model's own objects.
        for (TrainModel.DataBean proteinData : trainByTime.proteinDataList) {
            proteinData.type = 0;
        }
        return trainByTime.proteinDataList;


    }

    @Override
    public String getTitleText() {
        return getString(R.string.chart_protein_title);
    }

    @Override
    public List<Entry> getChartEntries() {
        List<Entry> entries = new ArrayList<>();
        List<TrainModel> weekTrains = TrainStore.getWeekTrains();
        int xIndex = 0;
        for (TrainModel train : weekTrains) {
            int totalProtein = TrainStore.sumProtein(train);
            try {
                Date date = dayFormat.parse(train.timeString);
                // 只绘制今天之前的数据
                if (date != null && date.before(new Date())) {
                    // A day string parses to that day's midnight, so each day up to and including
                    // today is before now and gets a point, while later days are left out. The
                    // value is capped at the axis maximum, so a total above the top of the axis is
                    // drawn at the top.
                    entries.add(new Entry(xIndex, Math.min(totalProtein, getAxisMaxValue())));
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // xIndex also advances for skipped and unparsable days, so each day keeps a fixed slot
            // on the x axis; for example, the fifth train always sits at x = 4.
            xIndex++;
        }
        return entries;
    }

    @Override
    public String getSubtitle() {
        // Reads TrainStore rather than proteinGoal; the two agree after any goal saved in
        // onTabSelected.
        return TrainStore.getProtein() + "g";
    }

    @Override
    public String getToggleText() {
        return getString(R.string.weekly_protein_goal);
    }

    @Override
    public float getLimitValue() {
        return proteinGoal;
    }

    @Override
    public String getSummary() {
        return getString(R.string.label_average);
    }

    @Override
    public ValueFormatter getValueFormatter() {
        return new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // The cast truncates, so a value of 52.9 is shown as 52.
                return "" + (int) value;
            }
        };
    }

    @Override
    public ValueFormatter getAxisFormatter() {
        return new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return String.valueOf((int) value);
            }
        };
    }

    @Override
    public int getLabelCount() {
        return 8;
    }

    @Override
    public void onTabSelected(boolean isGoalMode) {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(R.layout.dialog_add_log);
        AppCompatTextView wheelTitle = bottomSheetDialog.findViewById(R.id.wheel_title);
        AppCompatTextView wheelUnit = bottomSheetDialog.findViewById(R.id.wheel_unit);
        wheelUnit.setText("g");
        wheelTitle.setText(isGoalMode ? R.string.goal_title : R.string.log_title);
        View backBtn = bottomSheetDialog.findViewById(R.id.button_back);
        View saveBtn = bottomSheetDialog.findViewById(R.id.save_button);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
            }
        });
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppCompatEditText editText = bottomSheetDialog.findViewById(R.id.edit_text);
                String refValue = editText.getText().toString();
                // In goal mode, an empty field or any value below 10 shows a toast and returns
                // with the sheet still open: 9 is rejected, 10 is accepted.
                if (isGoalMode) {
                    // 目标值不得小于 10
                    if (TextUtils.isEmpty(refValue) || Integer.parseInt(refValue) < 10) {
                        ToastUtil.showToast(getString(R.string.valid_goal_value));
                        return;
                    }
                    // Both the field and TrainStore are updated, so getLimitValue and getSubtitle
                    // agree before the chart and the subtitle are redrawn.
                    proteinGoal = Integer.parseInt(refValue);
                    TrainStore.setProtein((int) proteinGoal);
                    setupChartData();
                    updateSubtitle();
                } else {
                    // Only a positive amount is logged. An empty field or 0 shows a toast and
                    // returns without dismissing the sheet.
                    if (!TextUtils.isEmpty(refValue) && Integer.parseInt(refValue) > 0) {
                        // 添加新的 ProteinData 到 Train
                        TrainModel todayTrain = TrainStore.getTrainByTime(selectedDate);
                        // Fetches the record for the day held in selectedDate, then stamps it with
                        // that day and the current time before saving.
                        todayTrain.timeString = selectedDate;
                        todayTrain.timestamp = System.currentTimeMillis();

                        TrainModel.DataBean newProteinData = new TrainModel.DataBean();
                        newProteinData.time = selectedDate;
                        newProteinData.timestamp = System.currentTimeMillis();
                        newProteinData.value = Integer.parseInt(refValue);
                        // Clearing first leaves one entry per day: logging 40 and then 60 for the
                        // same day keeps only 60.
                        todayTrain.proteinDataList.clear();
                        todayTrain.proteinDataList.add(newProteinData);
                        TrainStore.saveTrain(todayTrain);

                        // 刷新日志
                        refreshLogs();
                    } else {
                        ToastUtil.showToast(getString(R.string.valid_diet_value));
                        return;
                    }
                    setupChartData();
                }
                bottomSheetDialog.dismiss();
            }
        });
        // Clears the background of the sheet's container, so only the dialog layout's own
        // background shows.
        View parent = bottomSheetDialog.getWindow().findViewById(R.id.design_bottom_sheet);

        parent.setBackgroundResource(android.R.color.transparent);
        bottomSheetDialog.show();
    }


}
