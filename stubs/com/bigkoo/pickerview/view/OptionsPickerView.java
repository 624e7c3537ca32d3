// Stand-in (stubs/) for Android-PickerView's OptionsPickerView: up to three unlinked option wheels;
// confirm reports the positions turned to.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Arrays;
import java.util.List;

/**
 * setNPicker rebuilds the wheels row and keeps each column's wheel for setSelectOptions and
 * confirm, where a column with no wheel reports 0. Items show String.valueOf, while the library
 * shows getPickerViewText() for items that implement IPickerViewData.
 */
public class OptionsPickerView<T> extends BasePickerView {
    private final NumberPicker[] pickers = new NumberPicker[3];

    public OptionsPickerView(PickerOptions options) {
        super(options);
    }

    /** One wheel per non-empty list, each showing its items' text. */
    public void setNPicker(List<T> options1Items, List<T> options2Items, List<T> options3Items) {
        wheels.removeAllViews();
        List<List<T>> columns = Arrays.asList(options1Items, options2Items, options3Items);
        for (int i = 0; i < 3; i++) {
            List<T> items = columns.get(i);
            pickers[i] = null;
            if (items == null || items.isEmpty()) {
                continue;
            }
            String[] names = new String[items.size()];
            for (int j = 0; j < names.length; j++) {
                names[j] = String.valueOf(items.get(j));
            }
            NumberPicker picker = addWheel(null);
            picker.setMinValue(0);
            picker.setMaxValue(names.length - 1);
            picker.setDisplayedValues(names);
            picker.setWrapSelectorWheel(false);
            pickers[i] = picker;
        }
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        int[] values = {option1, option2, option3};
        for (int i = 0; i < 3; i++) {
            if (pickers[i] != null) {
                pickers[i].setValue(values[i]);
            }
        }
    }

    @Override
    protected void returnData(View confirm) {
        int[] values = new int[3];
        for (int i = 0; i < 3; i++) {
            values[i] = pickers[i] == null ? 0 : pickers[i].getValue();
        }
        if (mPickerOptions.optionsSelectListener != null) {
            mPickerOptions.optionsSelectListener.onOptionsSelect(values[0], values[1], values[2], confirm);
        }
    }
}
