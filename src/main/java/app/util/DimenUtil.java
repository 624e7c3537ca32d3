/*
 * Converts density-independent pixels to physical pixels for the current display.
 */
package app.util;

import android.content.Context;

public class DimenUtil {


    public static int dp2px(Context context, float dpVal) {

        // Adding 0.5 before the int cast rounds positive values: at density 2.75, 10dp gives 28.
        return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5f);

    }

}
