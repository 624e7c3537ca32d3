/*
 * Tests ChartBaseActivity through its protein, water, training and weight subclasses. Covered are
 * the week chart and its dashed goal line, the calendar day picker with its log list, and two
 * bottom sheets: tab_progress records today's value and tab_log sets the goal. Data goes into
 * TrainStore directly or through the sheets. Checks read it back from the store, the list rows and
 * the chart entries. The static helpers and TODAY are shared with DailyGoalTest.
 */
package com.ralbenex.fitness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.ralbenex.fitness.activity.ChartBaseActivity;
import com.ralbenex.fitness.activity.ProteinChartActivity;
import com.ralbenex.fitness.activity.TrainChartActivity;
import com.ralbenex.fitness.activity.WaterChartActivity;
import com.ralbenex.fitness.activity.WeightChartActivity;
import com.ralbenex.fitness.model.TrainModel;

import org.joda.time.LocalDate;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.function.Function;

import app.util.ToastUtil;
import app.util.TrainStore;

/** Jobs 10-13: the goal charts (ChartBaseActivity and its four subclasses). */
public class GoalChartTest extends AppTestBase {

    static final LocalDate TODAY = new LocalDate();
    /**
     * Joda numbers Monday 1 to Sunday 7, so on a Thursday (4) MONDAY is TODAY minus 3 days.
     */
    static final LocalDate MONDAY = TODAY.minusDays(TODAY.getDayOfWeek() - 1);

    @Before
    public void resetToast() {
        ToastUtil.toast = null;
        ShadowToast.reset();
    }

    static void idle() {
        // idleFor advances the looper clock by 100 ms, so tasks posted with a short delay run too,
        // not only those due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Opens the sheet behind button, types value and presses the sheet's ok button. */
    static Dialog submit(Activity a, int button, int edit, int ok, String value) {
        // Clicking the button is expected to open a new sheet; if it opens none, an older dialog
        // would be picked up below.
        a.findViewById(button).performClick();
        idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(edit)).setText(value);
        sheet.findViewById(ok).performClick();
        idle();
        // The sheet is returned whether or not it closed, so callers can check isShowing or pass
        // it to refused.
        return sheet;
    }

    /** The sheet stayed open with this toast. */
    static void refused(Dialog sheet, String toast) {
        assertTrue(sheet.isShowing());
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        // Reset so the next refused call cannot match this same toast.
        ShadowToast.reset();
    }

    /** The rows a log list shows, as "title value|...". */
    static String rows(View list) {
        // The list's first child is the RecyclerView, which attaches rows only after the fixed
        // 1080×2000 measure and layout.
        RecyclerView recycler = (RecyclerView) ((ViewGroup) list).getChildAt(0);
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 2000);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            View row = recycler.getChildAt(i);
            // A separator goes only between rows, e.g. "蛋白质 150g|蛋白质 100g".
            sb.append(i == 0 ? "" : "|")
                    .append(((TextView) row.findViewById(R.id.me_value_text)).getText()).append(' ')
                    .append(((TextView) row.findViewById(R.id.right_value_text)).getText());
        }
        return sb.toString();
    }

    static IDataSet<?> week(ChartBaseActivity a) {
        return a.chart.getData().getDataSetByIndex(0);
    }

    static float todayPoint(ChartBaseActivity a) {
        // Index is weekday minus 1, so Monday is entry 0 and today is the last entry of the set.
        return week(a).getEntryForIndex(TODAY.getDayOfWeek() - 1).getY();
    }

    static void pick(ChartBaseActivity a, LocalDate day) {
        ((ViewGroup) a.calendar.getChildAt(0)).getChildAt(day.getDayOfWeek() - 1).performClick();
        idle();
    }

    /** The shared job, run through the protein chart. */
    @Test
    public void chartShowsWeekPicksDayLogsTodayAndSetsGoal() {
        TrainModel monday = TrainStore.getTrainByTime(MONDAY.toString());
        // Two Monday entries of 150 and 100 make a day total of 250.
        for (int v : new int[]{150, 100}) {
            TrainModel.DataBean bean = new TrainModel.DataBean();
            bean.time = MONDAY.toString();
            bean.value = v;
            monday.proteinDataList.add(bean);
        }
        TrainStore.saveTrain(monday);

        ChartBaseActivity a = Robolectric.buildActivity(ProteinChartActivity.class).setup().get();
        idle(); // the calendar reports today
        assertEquals("蛋白质", a.titleText.getText().toString());
        assertEquals("100g", a.subtitleText.getText().toString());
        LimitLine goal = a.chart.getAxisLeft().getLimitLines().get(0);
        assertEquals(100f, goal.getLimit(), 0);
        assertNotNull(goal.getDashPathEffect());
        // The axis top is twice the goal: 2 × 100 = 200, later 2 × 60 = 120.
        assertEquals(200f, a.chart.getAxisLeft().getAxisMaximum(), 0);
        // Monday to today only, Monday's total 250 capped at the axis top
        assertEquals(TODAY.getDayOfWeek(), week(a).getEntryCount());
        assertEquals(200f, week(a).getEntryForIndex(0).getY(), 0);
        // The toggle is visible while the selected day is today, and only then.
        assertEquals(View.VISIBLE, a.toggleTextView.getVisibility());

        pick(a, MONDAY);
        assertEquals("蛋白质 150g|蛋白质 100g", rows(a.logList));
        // The marker shows the capped 200, not the raw 250.
        assertEquals("200", ((TextView) a.chart.getMarker().findViewById(R.id.tvContent)).getText().toString());
        assertEquals(MONDAY.equals(TODAY) ? View.VISIBLE : View.INVISIBLE, a.toggleTextView.getVisibility());

        pick(a, TODAY);
        // Two saves for today, 35 then 45, leave a single entry of 45.
        submit(a, R.id.tab_progress, R.id.edit_text, R.id.save_button, "35");
        Dialog sheet = submit(a, R.id.tab_progress, R.id.edit_text, R.id.save_button, "45");
        assertFalse(sheet.isShowing());
        List<TrainModel.DataBean> stored = TrainStore.getTrainByTime(TODAY.toString()).proteinDataList;
        assertEquals(1, stored.size());
        assertEquals(45, stored.get(0).value);
        assertEquals("蛋白质 45g", rows(a.logList));
        assertEquals(45f, todayPoint(a), 0);

        submit(a, R.id.tab_log, R.id.edit_text, R.id.save_button, "60");
        assertEquals(60, TrainStore.getProtein());
        assertEquals("60g", a.subtitleText.getText().toString());
        assertEquals(60f, a.chart.getAxisLeft().getLimitLines().get(0).getLimit(), 0);
        assertEquals(120f, a.chart.getAxisLeft().getAxisMaximum(), 0);
    }

    /** Each subclass's own sheets: their checks, then (beyond protein) its stored value, unit and redraw. */
    @Test
    public void eachChartChecksItsSheetsAndStoresItsOwnValues() {
        // Each row: activity class, edit and ok ids, value toast, goal toast, expected row after
        // saving 25, expected subtitle after goal 12, and the accessor for that subclass's list;
        // protein's two nulls go unused.
        Object[][] cases = {
                {ProteinChartActivity.class, R.id.edit_text, R.id.save_button, "请输入大于0的数值", "目标不能少于10克",
                        null, null, (Function<TrainModel, List<TrainModel.DataBean>>) m -> m.proteinDataList},
                {WaterChartActivity.class, R.id.edit_text, R.id.button_ok, "请输入大于0的数值", "目标不能少于10oz",
                        "饮水 25oz", "12oz", (Function<TrainModel, List<TrainModel.DataBean>>) m -> m.waterdataList},
                {TrainChartActivity.class, R.id.edit_text, R.id.button_ok, "请输入大于0的数值", "目标不能少于10分钟",
                        "训练 25分钟", "12分钟", (Function<TrainModel, List<TrainModel.DataBean>>) m -> m.trainDataList},
                {WeightChartActivity.class, R.id.dialog_edit, R.id.info_ok, "请输入有效的体重", "目标体重不能少于10公斤",
                        "体重 25kg", "12kg", (Function<TrainModel, List<TrainModel.DataBean>>) m -> m.weightDataList},
        };
        for (Object[] c : cases) {
            @SuppressWarnings("unchecked")
            ChartBaseActivity a = Robolectric.buildActivity((Class<ChartBaseActivity>) c[0]).setup().get();
            idle();
            int edit = (Integer) c[1], ok = (Integer) c[2];
            @SuppressWarnings("unchecked")
            Function<TrainModel, List<TrainModel.DataBean>> list = (Function<TrainModel, List<TrainModel.DataBean>>) c[7];
            String subtitle = a.subtitleText.getText().toString();

            // Today's value refuses empty and 0, and the goal refuses empty and 9, both through
            // the same edit and ok ids.
            for (String bad : new String[]{"", "0"}) {
                refused(submit(a, R.id.tab_progress, edit, ok, bad), (String) c[3]);
            }
            for (String bad : new String[]{"", "9"}) {
                refused(submit(a, R.id.tab_log, edit, ok, bad), (String) c[4]);
            }
            // After all refusals nothing was stored for today and the subtitle is unchanged.
            assertTrue(list.apply(TrainStore.getTrainByTime(TODAY.toString())).isEmpty());
            assertEquals(subtitle, a.subtitleText.getText().toString());
            if (c[0] == ProteinChartActivity.class) {
                continue; // its saves are the job test's
            }

            submit(a, R.id.tab_progress, edit, ok, "25");
            assertEquals(25, list.apply(TrainStore.getTrainByTime(TODAY.toString())).get(0).value);
            assertEquals(c[5], rows(a.logList));
            assertEquals(25f, todayPoint(a), 0);
            submit(a, R.id.tab_log, edit, ok, "12");
            assertEquals(c[6], a.subtitleText.getText().toString());
            // Goal 12 gives an axis top of 2 × 12 = 24, below the saved 25.
            assertEquals(24f, a.chart.getAxisLeft().getAxisMaximum(), 0);
            assertEquals(24f, todayPoint(a), 0); // 25 now above the axis top
        }
    }
}
