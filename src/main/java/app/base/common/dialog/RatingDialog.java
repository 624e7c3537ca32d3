/*
 * Builds a review prompt entirely in code: a bold title, a message and a row holding the refuse
 * and agree buttons, aligned to the end edge. The listener passed to show(Listener) is kept in a
 * field and read by both button handlers, so a dialog opened with the inherited show() reports
 * nothing. Each handler first dismisses the dialog. The agree handler then tries to open the store
 * page through the activity and finally notifies the listener.
 */
package app.base.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Review prompt. Its view is built in code. "去好评" opens the app's store page and reports agree;
 * "以后再说" reports refuse.
 * Both close the dialog; back or an outside touch just closes it.
 */
public class RatingDialog extends Dialog {

    /**
     * Separate from the dialog's Context because it supplies the package name for the store link
     * and starts the store activity.
     */
    private final Activity activity;
    private Listener listener;

    public RatingDialog(Context context, Activity activity) {
        super(context);
        this.activity = activity;
        // The view is built once, in the constructor, so it already exists before any show call.
        setContentView(buildView(context));
        setCancelable(true);
    }

    /**
     * Replaces any earlier listener. Null is accepted, and both handlers check for it.
     */
    public void show(Listener listener) {
        this.listener = listener;
        show();
    }

    private LinearLayout buildView(Context context) {
        // The outer padding is 20dp on three sides and half of that at the bottom; at density 2.0
        // that is 40 px and 20 px.
        int pad = dp(context, 20);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad / 2);

        TextView title = new TextView(context);
        title.setText("喜欢这个应用吗？");
        title.setTextSize(18);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        root.addView(title);

        TextView message = new TextView(context);
        message.setText("如果觉得好用，请给我们一个好评吧，您的鼓励是我们前进的动力！");
        message.setTextSize(15);
        message.setPadding(0, pad / 2, 0, pad / 2);
        root.addView(message);

        LinearLayout buttons = new LinearLayout(context);
        // Refuse is added before agree, so in a left-to-right layout it sits to the left of agree
        // at the end of the row.
        buttons.setGravity(Gravity.END);
        Button refuse = new Button(context);
        refuse.setText("以后再说");
        refuse.setOnClickListener(v -> onRefuse());
        Button agree = new Button(context);
        agree.setText("去好评");
        agree.setOnClickListener(v -> onAgree());
        buttons.addView(refuse);
        buttons.addView(agree);
        root.addView(buttons);
        return root;
    }

    private void onAgree() {
        dismiss();
        // Nothing checks beforehand whether a store app can handle the market: link; a missing
        // handler is caught below instead.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No store app on the device: agree is still reported.
        }
        // The agree callback runs after the store launch is attempted, whether or not it
        // succeeded.
        if (listener != null) {
            listener.agree();
        }
    }

    private void onRefuse() {
        dismiss();
        if (listener != null) {
            listener.refuse();
        }
    }

    private static int dp(Context context, int value) {
        // Converts dp to pixels and rounds to the nearest pixel, for example 20dp at density 1.5
        // gives 30 px.
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Each button click calls exactly one of these methods. Back or an outside touch calls
     * neither.
     */
    public interface Listener {
        void refuse();

        void agree();
    }
}
