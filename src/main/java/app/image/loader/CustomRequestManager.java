/*
 * Extends Glide's RequestManager so that every request builder it hands out is a
 * CustomRequestBuilder, and chained calls keep the custom type. Builders are constructed only in
 * as(). The asX, download and load overrides call the superclass and narrow the result with a
 * cast. The casts hold because Glide's RequestManager creates those builders through as(). Options
 * given to setRequestOptions are wrapped in CustomRequestOptions, so the stored defaults have the
 * custom type.
 */
package app.image.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

public class CustomRequestManager extends RequestManager {

    /**
     * The arguments go straight to RequestManager. The glide and context fields it sets are what
     * as() later passes to each builder.
     */
    public CustomRequestManager(@NonNull Glide glide,
                                @NonNull Lifecycle lifecycle,
                                @NonNull RequestManagerTreeNode treeNode,
                                @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @NonNull
    @Override
    public CustomRequestManager addDefaultRequestListener(RequestListener<Object> listener) {
        // The covariant return keeps chained calls typed as CustomRequestManager. The cast holds
        // because RequestManager returns itself here.
        return (CustomRequestManager) super.addDefaultRequestListener(listener);
    }

    @NonNull
    @Override
    public synchronized CustomRequestManager applyDefaultRequestOptions(@NonNull RequestOptions requestOptions) {
        return (CustomRequestManager) super.applyDefaultRequestOptions(requestOptions);
    }

    @CheckResult
    @NonNull
    @Override
    public <ResourceType> CustomRequestBuilder<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        // This is where the builder is made. Passing this ties each builder to this manager's
        // lifecycle and default options.
        return new CustomRequestBuilder<>(glide, this, resourceClass, context);
    }

    @CheckResult
    @NonNull
    @Override
    public CustomRequestBuilder<Bitmap> asBitmap() {
        // The cast succeeds only because super.asBitmap() gets its builder from the as() override
        // above. If that override stopped returning CustomRequestBuilder, this cast and every
        // later one would throw ClassCastException.
        return (CustomRequestBuilder<Bitmap>) super.asBitmap();
    }

    @CheckResult
    @NonNull
    @Override
    public CustomRequestBuilder<Drawable> asDrawable() {
        return (CustomRequestBuilder<Drawable>) super.asDrawable();
    }

    @CheckResult
    @NonNull
    @Override
    public CustomRequestBuilder<File> asFile() {
        return (CustomRequestBuilder<File>) super.asFile();
    }

    @CheckResult
    @NonNull
    @Override
    public CustomRequestBuilder<GifDrawable> asGif() {
        return (CustomRequestBuilder<GifDrawable>) super.asGif();
    }

    @CheckResult
    @NonNull
    @Override
    public CustomRequestBuilder<File> download(@Nullable Object model) {
        // Download requests follow the same pattern. The superclass builds a File request through
        // as(File.class), which yields the custom builder.
        return (CustomRequestBuilder<File>) super.download(model);
    }

    @CheckResult
    @NonNull
    @Override
    public CustomRequestBuilder<File> downloadOnly() {
        return (CustomRequestBuilder<File>) super.downloadOnly();
    }

    @CheckResult
    @NonNull
    @Override
    public CustomRequestBuilder<Drawable> load(@Nullable Bitmap bitmap) {
        // Each load overload narrows the Drawable builder that the superclass obtains through
        // asDrawable(), and so through as().
        return (CustomRequestBuilder<Drawable>) super.load(bitmap);
    }

    @CheckResult
    @NonNull
    @Override
    public CustomRequestBuilder<Drawable> load(@Nullable Drawable drawable) {
        return (CustomRequestBuilder<Drawable>) super.load(drawable);
    }

    @CheckResult
    @NonNull
    @Override
    public CustomRequestBuilder<Drawable> load(@Nullable Uri uri) {
        return (CustomRequestBuilder<Drawable>) super.load(uri);
    }

    @CheckResult
    @NonNull
    @Override
    public CustomRequestBuilder<Drawable> load(@Nullable File file) {
        return (CustomRequestBuilder<Drawable>) super.load(file);
    }

    @CheckResult
    @NonNull
    @Override
    public CustomRequestBuilder<Drawable> load(@DrawableRes @RawRes @Nullable Integer resourceId) {
        return (CustomRequestBuilder<Drawable>) super.load(resourceId);
    }

    @CheckResult
    @NonNull
    @Override
    public CustomRequestBuilder<Drawable> load(@Nullable Object model) {
        return (CustomRequestBuilder<Drawable>) super.load(model);
    }

    @CheckResult
    @NonNull
    @Override
    public CustomRequestBuilder<Drawable> load(@Nullable String string) {
        return (CustomRequestBuilder<Drawable>) super.load(string);
    }

    @CheckResult
    @Deprecated
    @Override
    public CustomRequestBuilder<Drawable> load(@Nullable URL url) {
        return (CustomRequestBuilder<Drawable>) super.load(url);
    }

    @CheckResult
    @NonNull
    @Override
    public CustomRequestBuilder<Drawable> load(@Nullable byte[] model) {
        return (CustomRequestBuilder<Drawable>) super.load(model);
    }

    @NonNull
    @Override
    public synchronized CustomRequestManager setDefaultRequestOptions(@NonNull RequestOptions requestOptions) {
        // Returns this manager, narrowed for chaining. Glide stores the given options through
        // setRequestOptions, so they are wrapped below.
        return (CustomRequestManager) super.setDefaultRequestOptions(requestOptions);
    }

    @Override
    public void setRequestOptions(@NonNull RequestOptions toSet) {
        // Options that already have the custom type are stored as given. Any other RequestOptions
        // is copied onto a new CustomRequestOptions with apply. For example, a plain options
        // object carrying centerCrop becomes a CustomRequestOptions carrying centerCrop.
        if (toSet instanceof CustomRequestOptions) {
            super.setRequestOptions(toSet);
        } else {
            super.setRequestOptions(new CustomRequestOptions().apply(toSet));
        }
    }
}
