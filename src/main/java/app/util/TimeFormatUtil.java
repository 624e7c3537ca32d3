package app.util;

import java.text.DecimalFormat;

public class TimeFormatUtil {

    /**
     * Duration is in seconds. Example: 3725 gives "62:05"; minutes are not capped at 59 and can
     * grow past two digits.
     */
    public static String formatDuration(double duration){

        double min = Math.floor(duration/60);
        double sec = duration % 60;

        String m = new DecimalFormat("00").format(min);
        String s = new DecimalFormat("00").format(sec);

       return  m+":"+s;


    }

    /**
     * Time is in seconds, rounded to whole seconds. Minutes are not padded, seconds are: 125 gives
     * "2:05", 59.6 gives "1:00".
     */
    public static String formatTime(double time) {
        long total = Math.max(0, Math.round(time));
        return (total / 60) + ":" + new DecimalFormat("00").format(total % 60);
    }

}
