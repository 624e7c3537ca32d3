package app.image.loader;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

/**
 * The request builder CustomRequestManager hands out; it loads exactly like Glide's own builder.
 */
public class CustomRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> {

    public CustomRequestBuilder(@NonNull Glide glide, @NonNull RequestManager requestManager,
                                @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }
}
