/*
 * A static entry point that delegates to separate helpers for comparing text, log configuration,
 * holding the Application, running tasks on an executor or with a delay, and setting up or
 * cleaning up activities. Callers reach those helpers only through these one-line pass-through
 * methods.
 */
package lib.utils;

import android.app.Activity;
import android.app.Application;

public class UtilsFacade {
    public static boolean contentEquals(CharSequence cs1, CharSequence cs2) {
        // Two nulls compare equal and a single null compares unequal. Strings use String.equals,
        // and other sequences are compared char by char.
        return CharSequenceUtil.equalsCharSequence(cs1,cs2);
    }
    public static LogConfig getLogConfig() {
        return LogConfig.getInstance("Utils");
    }
    public static Application getApplication() {
        return AppHolder.INSTANCE.getApplication();
    }

    //===========================
// Manager 相关
//===========================
    public static void initApplication(Application application) {
        AppHolder.INSTANCE.init(application);
    }

    public static void destroyApplication(Application application) {
        AppHolder.INSTANCE.release(application);
    }

    public static String getPackageTag() {
        return AppInfoUtil.getPackageTag();
    }


    //===========================
// 线程相关
//===========================
    public static void executeAll(Runnable... commands) {
        // Commands are submitted in argument order; whether they run in that order depends on the
        // executor ThreadUtil returns.
        for (Runnable command : commands) {
            ThreadUtil.getExecutor().execute(command);
        }
    }

    public static void postDelayed(Runnable command, long delayMillis) {
        ThreadUtil.postDelayed(command,delayMillis);
    }

    public static void runMainTasks() {
        // Every task from MainTasks.getTasks() goes through executeAll, so it runs on the same
        // executor rather than inline.
        executeAll(MainTasks.getTasks());
    }


//===========================
// Activity 相关
//===========================

    public static void initActivity(Activity activity) {
        ActivitySetup.apply(activity);
    }

    public static void releaseActivity(Activity activity) {
        ActivityCleanup.apply(activity);
    }

}
