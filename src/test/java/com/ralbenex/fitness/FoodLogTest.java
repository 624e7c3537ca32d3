/*
 * Drives FoodActivity, where a meal is added through two picker dialogs: first the time, then a
 * category and a food. It also checks switching days in the week calendar, the list rows, the
 * stored food entries and the pie chart of category shares. Helpers walk view trees for wheels and
 * buttons, find the calendar cell whose tag equals a LocalDate, and render rows and slices as
 * strings. The main looper is idled after opening, day clicks and each pick, so results are drawn
 * before they are read.
 */
package com.ralbenex.fitness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.data.PieDataSet;
import com.ralbenex.fitness.activity.FoodActivity;
import com.ralbenex.fitness.model.TrainModel;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.util.List;

import app.util.TrainStore;

/** A phone-sized screen, so the list shows all of a day's rows. */
@Config(qualifiers = "w411dp-h891dp")
public class FoodLogTest extends AppTestBase {

    private FoodActivity open() {
        FoodActivity activity = Robolectric.buildActivity(FoodActivity.class).setup().get();
        // Runs posted main-looper tasks so the calendar, list and chart are filled before the test
        // reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Preorder walk that includes the root itself, so matches come out in layout order; pick
     * relies on that order matching the wheel order.
     */
    private static <T extends View> void collect(View v, Class<T> type, List<T> out) {
        if (type.isInstance(v)) out.add(type.cast(v));
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), type, out);
        }
    }

    /** Turns the open picker dialog's wheels to the given values and presses "确定". */
    private static void pick(int... values) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View root = dialog.getWindow().getDecorView();
        List<NumberPicker> wheels = new ArrayList<>();
        collect(root, NumberPicker.class, wheels);
        // Both dialogs have two wheels, so exactly two values are passed each time.
        assertEquals(values.length, wheels.size());
        for (int i = 0; i < values.length; i++) wheels.get(i).setValue(values[i]);
        List<Button> buttons = new ArrayList<>();
        collect(root, Button.class, buttons);
        // Every button labelled "确定" is clicked; if none matches, nothing happens and the
        // assertFalse below fails.
        for (Button b : buttons) if (b.getText().toString().equals("确定")) b.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    private static View cell(FoodActivity a, LocalDate day) {
        // Only the first row of weekCalendar is searched; null comes back when no cell is tagged
        // with that day, and the callers' performClick then throws.
        ViewGroup row = (ViewGroup) a.weekCalendar.getChildAt(0);
        for (int i = 0; i < row.getChildCount(); i++) if (day.equals(row.getChildAt(i).getTag())) return row.getChildAt(i);
        return null;
    }

    private static List<String> rows(FoodActivity a) {
        // Only rows the RecyclerView has attached are read, which is why the class asks for a tall
        // screen.
        RecyclerView list = (RecyclerView) a.logRecycle.getChildAt(0);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            out.add(((TextView) row.findViewById(R.id.action_time_text)).getText() + " "
                    + ((TextView) row.findViewById(R.id.right_value_text)).getText());
        }
        return out;
    }

    private static List<String> slices(FoodActivity a) {
        List<String> out = new ArrayList<>();
        // Null chart data means nothing was plotted for the day, and an empty list is returned.
        if (a.pieChart.getData() == null) return out;
        PieDataSet set = a.pieChart.getData().getDataSetByIndex(0);
        for (int i = 0; i < set.getEntryCount(); i++) {
            // Each slice is its label plus the set's formatted value; a share of 2/3 reads "66%"
            // as asserted below.
            out.add(set.getEntryForIndex(i).getLabel() + " " + set.formatValue(set.getEntryForIndex(i).getValue()));
        }
        return out;
    }

    private static String md(int hour, int minute) {
        Calendar c = Calendar.getInstance();
        // Uses today's month and day from the device clock in the "MM-dd HH:mm" form the rows
        // show.
        return String.format("%02d-%02d %02d:%02d", c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH), hour, minute);
    }

    @Test
    public void addTwoEntriesForTodayShowsThemInListAndPie() throws Exception {
        FoodActivity a = open();
        int primary = a.getResources().getColor(R.color.colorPrimary);
        // On open, today's cell text is drawn in colorPrimary.
        assertEquals(primary, ((TextView) cell(a, new LocalDate()).findViewById(R.id.tv)).getCurrentTextColor());
        assertEquals(View.VISIBLE, a.commitBtn.getVisibility());
        assertNull(a.pieChart.getData());

        a.commitBtn.performClick();
        // The first dialog sets hour and minute, and the second picks the category on its first
        // wheel and the food on its second.
        pick(7, 45);          // hour, minute
        pick(1, 6);           // 肉蛋 / 鸡蛋
        a.commitBtn.performClick();
        pick(19, 5);
        pick(2, 7);           // 蔬菜 / 青菜

        String today = new LocalDate().toString();
        List<TrainModel.FoodDataBean> stored = TrainStore.getTrainByTime(today).foodsDataList;
        assertEquals(2, stored.size());
        // select holds the category index chosen on the second dialog's first wheel.
        assertEquals(1, stored.get(0).select);
        assertEquals(2, stored.get(1).select);
        assertEquals("[" + md(7, 45) + " 肉蛋/鸡蛋, " + md(19, 5) + " 蔬菜/青菜]", rows(a).toString());
        // One entry in each of two categories gives 50% each.
        assertEquals("[肉蛋 50%, 蔬菜 50%]", slices(a).toString());
        // the day with its food entries can be serialized, as a Serializable model is passed on
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(TrainStore.getTrainByTime(today));
    }

    @Test
    public void pieSharesAndOtherDays() {
        LocalDate today = new LocalDate();
        // another day of the shown week (Monday first)
        LocalDate other = today.getDayOfWeek() == 1 ? today.plusDays(1) : today.minusDays(1);
        TrainModel day = new TrainModel();
        day.timeString = other.toString();
        // Traced: 0, 0 and 6 give 3 counted entries, so the shares are 2/3 and 1/3, while 9 still
        // shows as a list row.
        int[] selects = {0, 0, 6, 9};   // 9 is outside the categories: in the list, in no slice
        for (int s : selects) {
            TrainModel.FoodDataBean bean = new TrainModel.FoodDataBean();
            bean.select = s;
            // time and mood are written straight into the bean, so rows read "t0 m0" and so on.
            bean.time = "t" + s;
            bean.mood = "m" + s;
            day.foodsDataList.add(bean);
        }
        TrainStore.saveTrain(day);

        FoodActivity a = open();
        assertTrue(rows(a).isEmpty());
        assertNull(a.pieChart.getData());   // today: no entries, no-data text

        cell(a, other).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // INVISIBLE, not GONE: the add button keeps its space but cannot be used for a day other
        // than today.
        assertEquals(View.INVISIBLE, a.commitBtn.getVisibility());
        assertEquals("[t0 m0, t0 m0, t6 m6, t9 m9]", rows(a).toString());
        assertEquals("[主食 66%, 饮料 33%]", slices(a).toString());
        PieDataSet set = a.pieChart.getData().getDataSetByIndex(0);
        assertEquals(2 / 3f, set.getEntryForIndex(0).getValue(), 1e-6);
        // The second slice must use the color_FF5252 resource.
        assertEquals(a.getResources().getColor(R.color.color_FF5252), set.getColor(1));

        cell(a, today).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Back on today the add button returns, and the list and pie are empty again.
        assertEquals(View.VISIBLE, a.commitBtn.getVisibility());
        assertTrue(rows(a).isEmpty());
        assertNull(a.pieChart.getData());
    }
}
