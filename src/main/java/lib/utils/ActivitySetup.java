package lib.utils;

import android.app.Activity;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Registers an activity in the held set of set-up activities (weakly held, so a forgotten
 * release does not leak it); ActivityCleanup takes it out again.
 */
public final class ActivitySetup {

    static final Set<Activity> ACTIVITIES = Collections.synchronizedSet(
            Collections.newSetFromMap(new WeakHashMap<Activity, Boolean>()));

    private ActivitySetup() {
    }

    public static void apply(Activity activity) {
        ACTIVITIES.add(activity);
    }
}
