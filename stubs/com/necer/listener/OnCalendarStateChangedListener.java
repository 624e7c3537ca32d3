// Stand-in (stubs/) for NCalendar's OnCalendarStateChangedListener: told when week/month mode changes.
package com.necer.listener;

import com.necer.enumeration.CalendarState;

public interface OnCalendarStateChangedListener {
    void onCalendarStateChange(CalendarState calendarState);
}
