/*
 * Looks up a weekday name in the week_name array by index, where getRecentWeek passes 0 for
 * Sunday.
 */
package app.util;

import com.ralbenex.fitness.App;
import com.ralbenex.fitness.R;

public class WeekNameUtil {
    public static String getWeekName(int day) {
        String[] weekArr = App.getInstance().getResources().getStringArray(R.array.week_name);
        return weekArr[day];

    }
}
