/*
 * Tests the daily goal screens for protein and weight, both EveryDayGoatActivity subclasses,
 * through GoalChartTest's shared helpers and its TODAY date. Each test opens a screen and submits
 * values through its bottom sheets. It then compares the screen's labels and log rows with the day
 * records and goals held in TrainStore. ProteinGoatActivity.proteinIntake and
 * WeightGoatActivity.latestWeight are static and outlive activities and tests, so they are zeroed
 * before each test. Without that, a value left by another test would show up.
 */
package com.ralbenex.fitness;

import static com.ralbenex.fitness.GoalChartTest.TODAY;
import static com.ralbenex.fitness.GoalChartTest.idle;
import static com.ralbenex.fitness.GoalChartTest.refused;
import static com.ralbenex.fitness.GoalChartTest.rows;
import static com.ralbenex.fitness.GoalChartTest.submit;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.ralbenex.fitness.activity.EveryDayGoatActivity;
import com.ralbenex.fitness.activity.ProteinGoatActivity;
import com.ralbenex.fitness.activity.WeightGoatActivity;
import com.ralbenex.fitness.model.TrainModel;

import org.joda.time.LocalDate;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.util.ToastUtil;
import app.util.TrainStore;

/** Job 15: the daily goal screens ProteinGoatActivity and WeightGoatActivity. */
public class DailyGoalTest extends AppTestBase {

    @Before
    public void resetStatics() {
        // Both toast records are reset so that refused() only matches toasts shown during this
        // test.
        ToastUtil.toast = null;
        ShadowToast.reset();
        ProteinGoatActivity.proteinIntake = 0;
        WeightGoatActivity.latestWeight = 0;
    }

    EveryDayGoatActivity open(Class<? extends EveryDayGoatActivity> screen) {
        // A new activity is built for each open, and idle() then runs 100 ms of main-looper work
        // so values posted after setup are shown before they are read.
        EveryDayGoatActivity a = Robolectric.buildActivity(screen,
                new Intent(app, screen)).setup().get();
        idle();
        return a;
    }

    static String values(EveryDayGoatActivity a) {
        // Label and number joined by a space, e.g. "已补充 30".
        return a.leftText.getText() + " " + a.rightText.getText();
    }

    static void storeWeight(LocalDate day, int value) {
        // getTrainByTime is used as returning a record even for a day with nothing stored, and the
        // bean is appended to it. Two calls for one day give two entries, and saveTrain writes the
        // whole day back.
        TrainModel model = TrainStore.getTrainByTime(day.toString());
        TrainModel.DataBean bean = new TrainModel.DataBean();
        bean.time = day.toString();
        bean.value = value;
        model.weightDataList.add(bean);
        TrainStore.saveTrain(model);
    }

    @Test
    public void proteinScreenSetsGoalAndRecordsToday() {
        EveryDayGoatActivity a = open(ProteinGoatActivity.class);
        // With no goal stored, the protein goal shows its default of 100g.
        assertEquals("100g", a.enLeftText.getText().toString());
        assertEquals("已补充 0", values(a));

        // 9 is below the 10 g minimum, so the sheet stays open with that toast and the goal is
        // unchanged.
        refused(submit(a, R.id.commit_bottom, R.id.input_value, R.id.confirm_btn, "9"), "目标不能少于10克");
        submit(a, R.id.commit_bottom, R.id.input_value, R.id.confirm_btn, "40");
        assertEquals(40, TrainStore.getProtein());
        assertEquals("40g", a.enLeftText.getText().toString());

        // Both empty and zero intake are refused with the same toast.
        refused(submit(a, R.id.app_commit, R.id.input_value, R.id.confirm_btn, ""), "请输入大于0的数值");
        refused(submit(a, R.id.app_commit, R.id.input_value, R.id.confirm_btn, "0"), "请输入大于0的数值");
        submit(a, R.id.app_commit, R.id.input_value, R.id.confirm_btn, "30");
        assertEquals("已补充 30", values(a));
        // Submitting again for today replaces the entry rather than adding one: 30 is under the
        // goal of 40 and keeps the first label, while 50 reaches it and switches to the completed
        // label.
        submit(a, R.id.app_commit, R.id.input_value, R.id.confirm_btn, "50");
        assertEquals("已完成 50", values(a));
        List<TrainModel.DataBean> stored = TrainStore.getTrainByTime(TODAY.toString()).proteinDataList;
        assertEquals(1, stored.size());
        assertEquals(50, stored.get(0).value);
        assertEquals(TODAY.toString(), stored.get(0).time);
        assertEquals("蛋白质 50g", rows(a.logRecycleView));

        // Zeroing the static forces the reopened screen to load today's value from TrainStore
        // rather than reuse 50.
        ProteinGoatActivity.proteinIntake = 0; // a new run reads today's value back from the store
        assertEquals("已完成 50", values(open(ProteinGoatActivity.class)));
        TrainStore.prefs.edit().remove("train_string").commit(); // a day with nothing logged yet
        // With the stored day data removed, today has no protein entry and the screen is back to
        // 0.
        assertEquals("已补充 0", values(open(ProteinGoatActivity.class)));
    }

    /** The first weight ever recorded, then reopening with it, read index 1 of a one-entry list. */
    @Test
    public void weightScreenRecordsFirstEntryAndSetsGoal() {
        EveryDayGoatActivity a = open(WeightGoatActivity.class);
        // With no goal stored, the weight goal defaults to 45kg.
        assertEquals("45kg", a.enLeftText.getText().toString());

        // The weight sheet uses dialog_edit and info_ok instead of input_value and confirm_btn,
        // and refuses 0 with its own toast.
        refused(submit(a, R.id.app_commit, R.id.dialog_edit, R.id.info_ok, "0"), "请输入有效的体重");
        submit(a, R.id.app_commit, R.id.dialog_edit, R.id.info_ok, "70");
        assertEquals(70, TrainStore.getTrainByTime(TODAY.toString()).weightDataList.get(0).value);
        assertEquals("体重 70kg", rows(a.logRecycleView));
        // A single entry makes start and current both 70, so the change is 0.
        assertEquals("已减去 0", values(a));

        refused(submit(a, R.id.commit_bottom, R.id.dialog_edit, R.id.info_ok, "9"), "目标体重不能少于10公斤");
        submit(a, R.id.commit_bottom, R.id.dialog_edit, R.id.info_ok, "70");
        assertEquals(70, TrainStore.getWeight());
        assertEquals("70kg", a.enLeftText.getText().toString());
        // A goal of 70 equal to the current 70 counts as reached, with 70 − 70 = 0.
        assertEquals("已达标 0", values(a));

        assertEquals("已达标 0", values(open(WeightGoatActivity.class)));
    }

    /** With no weight today, the start is still the first weight and the current the latest. */
    @Test
    public void weightProgressWithoutWeightToday() {
        // Goal 60, with 70 five days ago as the start and 65 two days ago as the latest, gives 70
        // − 65 = 5 lost.
        TrainStore.setWeight(60);
        storeWeight(TODAY.minusDays(5), 70);
        storeWeight(TODAY.minusDays(2), 65);
        EveryDayGoatActivity a = open(WeightGoatActivity.class);
        assertEquals("已减去 5", values(a));
        // A water entry creates today's record with no weight in it, and the goal submit then
        // redraws the screen.
        TrainModel water = TrainStore.getTrainByTime(TODAY.toString());
        water.waterdataList.add(new TrainModel.DataBean());
        TrainStore.saveTrain(water);
        submit(a, R.id.commit_bottom, R.id.dialog_edit, R.id.info_ok, "60");
        assertEquals("已减去 5", values(a));
    }

    /** Progress from the first weight (start) to today's (current) against the goal. */
    @Test
    public void weightProgressBranches() {
        // Traced: {60,70,60} goal under start and reached → 10; {80,70,75} gaining → 5; {80,70,65}
        // gaining goal but weight fell → 0; {60,70,65} losing → 5; {60,70,72} losing goal but
        // weight rose → 0.
        int[][] cases = { // goal, start, current
                {60, 70, 60}, {80, 70, 75}, {80, 70, 65}, {60, 70, 65}, {60, 70, 72}};
        String[] shown = {"已达标 10", "已增加 5", "已增加 0", "已减去 5", "已减去 0"};
        for (int i = 0; i < cases.length; i++) {
            // The store is cleared each round so only this case's two weights exist.
            TrainStore.prefs.edit().clear().commit();
            TrainStore.setWeight(cases[i][0]);
            storeWeight(TODAY.minusDays(5), cases[i][1]);
            storeWeight(TODAY, cases[i][2]);
            assertEquals(shown[i], values(open(WeightGoatActivity.class)));
        }
    }
}
