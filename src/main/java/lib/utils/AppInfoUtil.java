package lib.utils;

import android.app.Application;

/**
 * Facts about the held application.
 */
public final class AppInfoUtil {

    private AppInfoUtil() {
    }

    /** The held application's package name, or "" when none is held. */
    public static String getPackageTag() {
        Application application = AppHolder.INSTANCE.getApplication();
        return application == null ? "" : application.getPackageName();
    }
}
