// Stand-in (stubs/) for NCalendar's Miui10Calendar: a calendar that switches between a month grid
// (its starting state) and a week strip, each with its own background (see BaseCalendar).
package com.necer.calendar;

import android.content.Context;
import android.util.AttributeSet;

import com.necer.enumeration.CalendarState;
import com.necer.listener.OnCalendarStateChangedListener;
import com.necer.painter.CalendarBackground;

public class Miui10Calendar extends BaseCalendar {
    private OnCalendarStateChangedListener stateListener;

    public Miui10Calendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        state = CalendarState.MONTH;
    }

    public void setMonthCalendarBackground(CalendarBackground calendarBackground) {
        monthBackground = calendarBackground;
        notifyCalendar();
    }

    public void setWeekCalendarBackground(CalendarBackground calendarBackground) {
        weekBackground = calendarBackground;
        notifyCalendar();
    }

    public void setOnCalendarStateChangedListener(OnCalendarStateChangedListener listener) {
        stateListener = listener;
    }

    public CalendarState getCalendarState() {
        return state;
    }

    public void toWeek() {
        changeState(CalendarState.WEEK);
    }

    public void toMonth() {
        changeState(CalendarState.MONTH);
    }

    /**
     * Switches at once with no folding motion, whereas the library's calendar folds between month
     * and week as its content is dragged.
     */
    private void changeState(CalendarState calendarState) {
        if (state == calendarState) {
            return;
        }
        setState(calendarState);
        if (stateListener != null) {
            stateListener.onCalendarStateChange(calendarState);
        }
    }
}
