// Stand-in (stubs/) for NCalendar's CalendarState: week strip or month grid.
package com.necer.enumeration;

public enum CalendarState {
    WEEK, MONTH
}
