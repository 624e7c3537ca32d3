/*
 * Shows centered toasts. The reused variant keeps one static Toast and updates its text, so
 * repeated calls replace the visible message.
 */
package app.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.ralbenex.fitness.App;

public class ToastUtil {

    public static Toast toast;

    public static void showToastById(Context context, int id) {
        // A new long toast is built on every call, so rapid calls queue separate toasts.
        Toast toast = Toast.makeText(context, id, Toast.LENGTH_LONG);
        //显示位置
        toast.setGravity(Gravity.CENTER, 0, 0);

        toast.show();
    }

    public static void showReusedToast(Context context, String str) {
        if (toast == null) {
            // Built from App.getInstance(), not from the passed context, so the shared toast is
            // not tied to any activity.
            toast = Toast.makeText(App.getInstance(), str, Toast.LENGTH_SHORT);
            //显示位置
            toast.setGravity(Gravity.CENTER, 0, 0);
        } else {
            toast.setText(str);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    public static void showToast(String str) {

        showReusedToast(App.getInstance(), str);

    }

}
