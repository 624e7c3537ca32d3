package app.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar helpers for the app's screens: bar colour, dark or light icons, and a transparent or
 * translucent bar with the content drawn behind it.
 */
public class StatusBarUtil {

    /** Black alpha of the bar for setTranslucent(Activity). */
    public static final int DEFAULT_ALPHA = 64;

    /** Lets the window paint the status bar background itself, so a colour can be set. */
    public static void setup(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }

    public static void initStatusBar(Activity activity) {
        setup(activity);
    }

    /**
     * Opaque bar in color darkened by alpha (0 keeps the colour, 255 gives black); the content
     * stays below the bar.
     */
    public static void setColor(Activity activity, int color, int alpha) {
        setup(activity);
        setLayoutBehind(activity, false);
        activity.getWindow().setStatusBarColor(blend(color, alpha));
    }

    public static void setStatusBarColor(Activity activity, int color, int alpha) {
        setColor(activity, color, alpha);
    }

    /** Fully transparent bar over the content. */
    public static void setTransparent(Activity activity) {
        setTranslucent(activity, 0, null);
    }

    public static void setTransparentStatusBar(Activity activity) {
        setTransparent(activity);
    }

    public static void setTranslucent(Activity activity) {
        setTranslucent(activity, DEFAULT_ALPHA, null);
    }

    /** Content is drawn behind a black bar of the given alpha; callers pass no offsetView. */
    public static void setTranslucent(Activity activity, int alpha, View offsetView) {
        setup(activity);
        setLayoutBehind(activity, true);
        activity.getWindow().setStatusBarColor(Color.argb(clamp(alpha), 0, 0, 0));
    }

    /** Dark status bar icons, for light bar colours. */
    public static void setLightMode(Activity activity) {
        setUiFlag(activity, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, true);
    }

    /** Light status bar icons, for dark bar colours. */
    public static void setDarkMode(Activity activity) {
        setUiFlag(activity, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, false);
    }

    private static void setLayoutBehind(Activity activity, boolean behind) {
        setUiFlag(activity, View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE, behind);
    }

    private static void setUiFlag(Activity activity, int flag, boolean on) {
        View decor = activity.getWindow().getDecorView();
        int vis = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(on ? vis | flag : vis & ~flag);
    }

    /** Mixes color with black: alpha / 255 is the share of black. */
    private static int blend(int color, int alpha) {
        float keep = 1f - clamp(alpha) / 255f;
        return Color.argb(255, Math.round(Color.red(color) * keep),
                Math.round(Color.green(color) * keep), Math.round(Color.blue(color) * keep));
    }

    private static int clamp(int alpha) {
        return Math.max(0, Math.min(255, alpha));
    }
}
