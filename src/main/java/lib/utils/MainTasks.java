package lib.utils;

import android.util.Log;

/**
 * The start-up tasks UtilsFacade.runMainTasks hands to the shared executor.
 */
public final class MainTasks {

    private MainTasks() {
    }

    /** A fresh array each call: currently one task that logs which application is held. */
    public static Runnable[] getTasks() {
        return new Runnable[]{
                () -> Log.i(UtilsFacade.getLogConfig().tag, "main tasks for " + AppInfoUtil.getPackageTag())
        };
    }
}
