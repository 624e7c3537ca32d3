/*
 * Loads a URL, center-cropped, through CustomImageLoader, and swaps a null or empty URL for a
 * fixed placeholder.
 */
package app.image.loader;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

public class ImageLoader {

    public static void loadImage(Context context, String url, View imageView) {

        if (TextUtils.isEmpty(url)){
            url = "error";
        }

        CustomImageLoader.with(context)
                .load(url)
                .centerCrop()
                .into((ImageView) imageView);
    }


}
