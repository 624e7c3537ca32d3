package app.uri;

import android.net.Uri;

/**
 * app跳转和分享接口
 */
public interface UriHandler {

    /**
     * 分享uri
     */
    void shareUri(Uri uri, String value);

    /**
     * 打开uri
     */
    void openUri(Uri uri, String value);

    /**
     * 保存uri
     */
    void saveUri(Uri uri, String value);
}
