package lib.utils;

import android.app.Activity;

/**
 * Undoes ActivitySetup: the activity leaves the held set.
 */
public final class ActivityCleanup {

    private ActivityCleanup() {
    }

    public static void apply(Activity activity) {
        ActivitySetup.ACTIVITIES.remove(activity);
    }
}
