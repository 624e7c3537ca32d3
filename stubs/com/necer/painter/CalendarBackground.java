// Stand-in (stubs/) for NCalendar's CalendarBackground: supplies the drawable behind a calendar page.
package com.necer.painter;

import android.graphics.drawable.Drawable;

import org.joda.time.LocalDate;

public interface CalendarBackground {
    /**
     * date: the selected date of the page; position: the page's offset from today's page;
     * selectType: the CalendarState ordinal (0 week, 1 month).
     */
    Drawable getBackgroundDrawable(LocalDate date, int position, int selectType);
}
