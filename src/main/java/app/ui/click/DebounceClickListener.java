/*
 * Forwards a click to onDebouncedClick only when more than two seconds have passed since the last
 * forwarded click.
 */
package app.ui.click;

import android.view.View;

import java.util.Calendar;

/**
 * 控件防抖
 */
public abstract class DebounceClickListener implements View.OnClickListener {

    //记录上次点击时间
    public long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long now = Calendar.getInstance().getTimeInMillis();
        // A click at 1500 ms after the last accepted one is dropped, and the earlier time is kept.
        if (now - lastClickTime > 2000) {
            lastClickTime = now;
            onDebouncedClick(v);
        }
    }

    protected abstract void onDebouncedClick(View v);
}
