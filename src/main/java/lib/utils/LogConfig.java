package lib.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Log settings for one tag; getInstance gives the same object for the same tag.
 */
public final class LogConfig {

    private static final Map<String, LogConfig> CONFIGS = new HashMap<>();

    public final String tag;

    private LogConfig(String tag) {
        this.tag = tag;
    }

    public static synchronized LogConfig getInstance(String tag) {
        LogConfig config = CONFIGS.get(tag);
        if (config == null) {
            config = new LogConfig(tag);
            CONFIGS.put(tag, config);
        }
        return config;
    }
}
