// Stand-in (stubs/) for Android-PickerView's TimePickerView: wheels for the chosen of year, month,
// day, hours, minutes, seconds, starting at now; confirm reports that time (unshown fields stay now).
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;
import java.util.Locale;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final int[] MIN = {1900, 1, 1, 0, 0, 0};
    private static final int[] MAX = {2100, 12, 31, 23, 59, 59};
    private final NumberPicker[] pickers = new NumberPicker[6];
    private final Calendar now = Calendar.getInstance();

    public TimePickerView(PickerOptions options) {
        super(options);
        for (int i = 0; i < 6; i++) {
            if (i >= options.type.length || !options.type[i]) {
                continue;
            }
            NumberPicker picker = addWheel(options.labels[i]);
            picker.setMinValue(MIN[i]);
            picker.setMaxValue(MAX[i]);
            picker.setValue(now.get(FIELDS[i]) + (i == 1 ? 1 : 0));
            if (i >= 3) {
                picker.setFormatter(value -> String.format(Locale.US, "%02d", value));
            }
            picker.setOnValueChangedListener((p, oldValue, newValue) -> fitDays());
            pickers[i] = picker;
        }
        fitDays();
    }

    /** The day wheel ends at the picked month's last day. */
    private void fitDays() {
        if (pickers[2] != null) {
            pickers[2].setMaxValue(monthOfPick().getActualMaximum(Calendar.DAY_OF_MONTH));
        }
    }

    /** Now, with the shown fields other than the day taken from the wheels, on day 1. */
    private Calendar monthOfPick() {
        Calendar picked = (Calendar) now.clone();
        picked.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < 6; i++) {
            if (i != 2 && pickers[i] != null) {
                picked.set(FIELDS[i], pickers[i].getValue() - (i == 1 ? 1 : 0));
            }
        }
        return picked;
    }

    @Override
    protected void returnData(View confirm) {
        Calendar picked = monthOfPick();
        int day = pickers[2] != null ? pickers[2].getValue() : now.get(Calendar.DAY_OF_MONTH);
        picked.set(Calendar.DAY_OF_MONTH, Math.min(day, picked.getActualMaximum(Calendar.DAY_OF_MONTH)));
        if (mPickerOptions.timeSelectListener != null) {
            mPickerOptions.timeSelectListener.onTimeSelect(picked.getTime(), confirm);
        }
    }
}
