/*
 * Launches whatever activity the manifest marks as the launcher, with native graphics, and checks
 * what the user first sees. It takes the newest dialog if one is showing, otherwise the activity's
 * own window, and walks that view tree for visible text. The text is printed under a heading, and
 * the same view is drawn into a PNG. The test passes when the private_tip string is among the
 * collected text. collectText and save are static and work only on the view passed in.
 */
package com.ralbenex.fitness;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.util.List;

/**
 * The start: the host creates App, then the manifest's launcher activity; prints the visible text
 * of what shows and saves it as target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void startShowsConsentDialog() throws Exception {
        // Limiting the intent to the app's own package keeps queryIntentActivities from matching
        // launcher activities of other installed packages.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0);
        // The first match is used; if none was declared, get(0) throws, and asSubclass throws if
        // the named class is not an Activity.
        Class<? extends Activity> start = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
        // setup() drives create, start, resume and visible, so a dialog shown during onCreate or
        // onResume already exists when it is looked up next.
        Activity activity = Robolectric.buildActivity(start, launcher).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog that exists but is dismissed or not yet shown is ignored, and the activity's
        // decor view is captured instead.
        View screen = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
        StringBuilder text = new StringBuilder();
        collectText(screen, text);
        // The heading gets " (dialog)" only when the captured view is not the activity's decor
        // view, e.g. "== <ActivityName> (dialog) ==".
        System.out.println("== " + start.getSimpleName() + (screen == activity.getWindow().getDecorView() ? "" : " (dialog)") + " ==\n" + text);
        // The path is relative to the working directory, so FileOutputStream throws unless a
        // target folder exists there.
        save(screen, "target/start.png");
        assertTrue(text.toString().contains(RuntimeEnvironment.getApplication().getString(R.string.private_tip)));
    }

    /**
     * Depth first, parent before children, so the text comes out in layout order with one line per
     * non-empty TextView.
     */
    static void collectText(View view, StringBuilder out) {
        // A view that is not VISIBLE ends the walk for its whole subtree, even for children marked
        // VISIBLE themselves.
        if (view.getVisibility() != View.VISIBLE) return;
        // Buttons and EditTexts extend TextView, so their labels and typed text are collected too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectText(((ViewGroup) view).getChildAt(i), out);
        }
    }

    static void save(View view, String path) throws Exception {
        // Width is forced to exactly 1080 px and height capped at 1920 px, so a wrapping dialog
        // decor keeps its own height.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // Math.max(1, …) keeps createBitmap from rejecting a zero size; a view that measured to
        // nothing gives a 1×1 image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream file = new FileOutputStream(path)) {
            // PNG is lossless, so the quality argument of 100 has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, file);
        }
    }
}
