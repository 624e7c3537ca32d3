// Stand-in (stubs/) for the Vungle SDK entry point (ad service: plain stand-in serving blank ads).
package com.vungle.warren;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vungle.warren.error.VungleException;

import java.util.HashSet;
import java.util.Set;

/**
 * Init succeeds on the main thread, a load always succeeds and a play reports start, shown and
 * end once each. Callbacks arrive on the main thread.
 */
public final class Vungle {

    static final Handler MAIN = new Handler(Looper.getMainLooper());
    static final Set<String> LOADED = new HashSet<>();
    static Context appContext;
    private static boolean initialized;

    private Vungle() {
    }

    public static void init(final String appId, Context context, final InitCallback callback) {
        appContext = context.getApplicationContext();
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(appId)) {
                    callback.onError(new VungleException("App id is empty"));
                    return;
                }
                initialized = true;
                callback.onSuccess();
            }
        });
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void loadAd(String placementId, LoadAdCallback callback) {
        load(placementId, placementId, callback);
    }

    /** Marks key loaded and reports the load for placementId. */
    static void load(final String placementId, final String key, final LoadAdCallback callback) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (!initialized || TextUtils.isEmpty(placementId)) {
                    callback.onError(placementId, new VungleException("Cannot load " + placementId));
                    return;
                }
                LOADED.add(key);
                callback.onAdLoad(placementId);
            }
        });
    }

    public static boolean canPlayAd(String placementId) {
        return initialized && LOADED.contains(placementId);
    }

    /** Plays a loaded ad once: start, shown, end; an ad that is not loaded reports an error. */
    public static void playAd(final String placementId, AdConfig config, final PlayAdCallback callback) {
        final boolean ready = LOADED.remove(placementId);
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (!ready) {
                    callback.onError(placementId, new VungleException("Ad not loaded: " + placementId));
                    return;
                }
                callback.onAdStart(placementId);
                callback.onAdViewed(placementId);
                callback.onAdEnd(placementId);
            }
        });
    }
}
