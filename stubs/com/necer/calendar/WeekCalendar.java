// Stand-in (stubs/) for NCalendar's WeekCalendar: a one-week strip (see BaseCalendar).
package com.necer.calendar;

import android.content.Context;
import android.util.AttributeSet;

public class WeekCalendar extends BaseCalendar {
    public WeekCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
