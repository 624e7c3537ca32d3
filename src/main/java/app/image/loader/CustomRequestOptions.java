package app.image.loader;

import com.bumptech.glide.request.RequestOptions;

/**
 * The request options type CustomRequestManager keeps as its defaults; same settings as
 * RequestOptions.
 */
public class CustomRequestOptions extends RequestOptions {
}
