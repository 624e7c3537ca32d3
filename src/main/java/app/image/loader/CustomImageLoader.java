package app.image.loader;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

/**
 * Entry point like Glide.with, typed to the app's CustomRequestManager (Glide builds it through
 * GeneratedAppGlideModuleImpl's factory).
 */
public final class CustomImageLoader {

    private CustomImageLoader() {
    }

    @NonNull
    public static CustomRequestManager with(@NonNull Context context) {
        return (CustomRequestManager) Glide.with(context);
    }
}
