// Stand-in (stubs/) for Android-PickerView's PickerOptions: the settings a builder collects.
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.graphics.Color;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

public class PickerOptions {
    public final Context context;
    public OnOptionsSelectListener optionsSelectListener;
    public OnTimeSelectListener timeSelectListener;
    public boolean isDialog;
    public String textContentTitle = "";
    public int textSizeTitle = 18;
    public int textSizeSubmitCancel = 17;
    public int textSizeContent = 18;
    public int textColorConfirm = Color.BLUE;
    public int textColorCancel = Color.BLUE;
    public int dividerColor = Color.LTGRAY;
    public boolean isAlphaGradient;
    /** The platform NumberPicker draws a fixed three-row wheel, so these two are kept, not drawn. */
    public int itemsVisibleCount = 7;
    public float lineSpacingMultiplier = 1.6f;
    /** Columns year, month, day, hours, minutes, seconds of the time picker. */
    public boolean[] type = {true, true, true, false, false, false};
    public String[] labels = {"年", "月", "日", "时", "分", "秒"};

    public PickerOptions(Context context) {
        this.context = context;
    }
}
