package lib.utils;

import android.app.Application;

/**
 * Holds the application from init until release of that same instance.
 */
public enum AppHolder {
    INSTANCE;

    private Application application;

    public synchronized void init(Application application) {
        this.application = application;
    }

    /** Only the held instance is released; another instance leaves the holder as it is. */
    public synchronized void release(Application application) {
        if (this.application == application) {
            this.application = null;
        }
    }

    public synchronized Application getApplication() {
        return application;
    }
}
