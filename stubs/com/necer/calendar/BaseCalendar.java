// Stand-in (stubs/) for NCalendar's BaseCalendar: one page (a week row or a month grid, Monday first)
// of the caller's CalendarAdapter cells; taps, paging, toToday and the first layout report a date.
package com.necer.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.necer.enumeration.CalendarState;
import com.necer.enumeration.DateChangeBehavior;
import com.necer.listener.OnCalendarChangedListener;
import com.necer.painter.CalendarAdapter;
import com.necer.painter.CalendarBackground;

import org.joda.time.Days;
import org.joda.time.LocalDate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builds one page as rows in a LinearLayout and redraws it in place, whereas the library's
 * BaseCalendar is a ViewPager with a page per week or month, so no neighbouring pages exist here.
 */
public abstract class BaseCalendar extends LinearLayout {
    protected CalendarState state = CalendarState.WEEK;
    protected CalendarBackground weekBackground;
    protected CalendarBackground monthBackground;
    private CalendarAdapter adapter;
    private OnCalendarChangedListener listener;
    private LocalDate selected = new LocalDate();
    private boolean scrollEnable = true;
    private boolean initialized;
    private final List<LinearLayout> rows = new ArrayList<>();
    private final List<View> cells = new ArrayList<>();
    private final GestureDetector flings;

    public BaseCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        flings = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                // Only a horizontal fling turns the page, and it turns at once, without the
                // ViewPager drag that the library uses.
                if (!scrollEnable || Math.abs(vx) <= Math.abs(vy)) {
                    return false;
                }
                if (vx < 0) {
                    toNextPager();
                } else {
                    toLastPager();
                }
                return true;
            }
        });
    }

    public void setCalendarAdapter(CalendarAdapter calendarAdapter) {
        adapter = calendarAdapter;
        for (LinearLayout row : rows) {
            removeView(row);
        }
        rows.clear();
        cells.clear();
        notifyCalendar();
    }

    public void setOnCalendarChangedListener(OnCalendarChangedListener onCalendarChangedListener) {
        listener = onCalendarChangedListener;
    }

    public void setCalendarBackground(CalendarBackground calendarBackground) {
        weekBackground = calendarBackground;
        monthBackground = calendarBackground;
        notifyCalendar();
    }

    /** Swiping left or right turns the page while enabled (the default). */
    public void setScrollEnable(boolean enable) {
        scrollEnable = enable;
    }

    public void toToday() {
        select(new LocalDate(), DateChangeBehavior.API);
    }

    public void toNextPager() {
        select(state == CalendarState.MONTH ? selected.plusMonths(1) : selected.plusWeeks(1), DateChangeBehavior.PAGE);
    }

    public void toLastPager() {
        select(state == CalendarState.MONTH ? selected.minusMonths(1) : selected.minusWeeks(1), DateChangeBehavior.PAGE);
    }

    /** Rebinds every cell of the shown page (cells are made once per row count). */
    public void notifyCalendar() {
        if (adapter == null) {
            return;
        }
        LocalDate first = firstShown();
        int rowCount = 1;
        if (state == CalendarState.MONTH) {
            LocalDate last = selected.dayOfMonth().withMaximumValue();
            rowCount = Days.daysBetween(first, last).getDays() / 7 + 1;
        }
        while (rows.size() > rowCount) {
            LinearLayout row = rows.remove(rows.size() - 1);
            removeView(row);
            cells.subList(cells.size() - 7, cells.size()).clear();
        }
        while (rows.size() < rowCount) {
            LinearLayout row = new LinearLayout(getContext());
            for (int i = 0; i < 7; i++) {
                View cell = adapter.getCalendarItemView(getContext());
                cell.setOnClickListener(v -> select((LocalDate) v.getTag(), DateChangeBehavior.CLICK));
                row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
                cells.add(cell);
            }
            addView(row, rows.size(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            rows.add(row);
        }
        LocalDate today = new LocalDate();
        // Only the single selected date is passed, whereas the library can hand over several
        // checked dates in its multiple-check mode.
        List<LocalDate> selectedDates = Collections.singletonList(selected);
        LocalDate day = first;
        for (View cell : cells) {
            cell.setTag(day);
            cell.setVisibility(VISIBLE);
            if (state == CalendarState.MONTH && day.getMonthOfYear() != selected.getMonthOfYear()) {
                adapter.onBindLastOrNextMonthView(cell, day, selectedDates);
            } else if (day.equals(today)) {
                adapter.onBindToadyView(cell, day, selectedDates);
            } else {
                adapter.onBindCurrentMonthOrWeekView(cell, day, selectedDates);
            }
            day = day.plusDays(1);
        }
        CalendarBackground background = state == CalendarState.MONTH ? monthBackground : weekBackground;
        if (background != null) {
            setBackground(background.getBackgroundDrawable(selected, pageOffset(today), state.ordinal()));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (!initialized) {
            initialized = true;
            post(() -> select(new LocalDate(), DateChangeBehavior.INITIALIZE));
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return flings.onTouchEvent(ev) || super.onInterceptTouchEvent(ev);
    }

    /** Week/month mode change kept on the same selected date. */
    protected void setState(CalendarState calendarState) {
        state = calendarState;
        notifyCalendar();
    }

    private void select(LocalDate date, DateChangeBehavior behavior) {
        selected = date;
        notifyCalendar();
        if (listener != null) {
            listener.onCalendarChange(this, date.getYear(), date.getMonthOfYear(), date, behavior);
        }
    }

    private LocalDate firstShown() {
        LocalDate start = state == CalendarState.MONTH ? selected.withDayOfMonth(1) : selected;
        // The week always starts on Monday here, while the library lets the first day of the week
        // be set.
        return start.minusDays(start.getDayOfWeek() - 1);
    }

    private int pageOffset(LocalDate today) {
        if (state == CalendarState.MONTH) {
            return (selected.getYear() - today.getYear()) * 12 + selected.getMonthOfYear() - today.getMonthOfYear();
        }
        LocalDate todayMonday = today.minusDays(today.getDayOfWeek() - 1);
        return Days.daysBetween(todayMonday, firstShown()).getDays() / 7;
    }
}
