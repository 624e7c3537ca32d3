package lib.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One shared single-thread executor (commands run one at a time in submission order) and delayed
 * posts on the main thread.
 */
public final class ThreadUtil {

    private static ExecutorService executor;
    private static Handler mainHandler;

    private ThreadUtil() {
    }

    public static synchronized ExecutorService getExecutor() {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor(r -> {
                Thread thread = new Thread(r, "utils-worker");
                thread.setDaemon(true);
                return thread;
            });
        }
        return executor;
    }

    public static synchronized void postDelayed(Runnable command, long delayMillis) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.postDelayed(command, delayMillis);
    }
}
