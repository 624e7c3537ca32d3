// Stand-in (stubs/) for NCalendar's DateChangeBehavior: why the calendar reported a date.
package com.necer.enumeration;

public enum DateChangeBehavior {
    INITIALIZE, CLICK, PAGE, API
}
