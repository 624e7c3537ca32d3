// Stand-in (stubs/) for NCalendar's CalendarAdapter: the caller makes and binds each day cell.
package com.necer.painter;

import android.content.Context;
import android.view.View;

import org.joda.time.LocalDate;

import java.util.List;

public abstract class CalendarAdapter {
    /** A new cell view; the calendar adds it to its row. */
    public abstract View getCalendarItemView(Context context);

    /** A day of the shown week, or of the shown month, that is not today. */
    public abstract void onBindCurrentMonthOrWeekView(View view, LocalDate date, List<LocalDate> selectedDates);

    /** A day of the month grid that belongs to the month before or after. */
    public abstract void onBindLastOrNextMonthView(View view, LocalDate date, List<LocalDate> selectedDates);

    /** Today, when it is shown as part of the current week or month. */
    public abstract void onBindToadyView(View view, LocalDate date, List<LocalDate> selectedDates);
}
