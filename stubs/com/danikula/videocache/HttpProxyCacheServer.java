// Stand-in (stubs/) for danikula's HttpProxyCacheServer (plain stand-in): hands out the cached file when the cache holds it, else the URL.
package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Comparator;

public class HttpProxyCacheServer {

    private final File cacheRoot;

    private HttpProxyCacheServer(File cacheRoot) {
        this.cacheRoot = cacheRoot;
    }

    /** The file:// URL of url's cached copy when the cache folder holds it, else url itself. */
    public String getProxyUrl(String url) {
        File file = new File(cacheRoot, fileName(url));
        return file.isFile() ? Uri.fromFile(file).toString() : url;
    }

    /** A cached copy is named by the URL's MD5 plus the URL's file extension. */
    static String fileName(String url) {
        String path = Uri.parse(url).getLastPathSegment();
        int dot = path == null ? -1 : path.lastIndexOf('.');
        String ext = dot < 0 || path.length() - dot > 5 ? "" : path.substring(dot + 1);
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
            String hex = String.format("%032x", new BigInteger(1, md5));
            return TextUtils.isEmpty(ext) ? hex : hex + "." + ext;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static final class Builder {
        private final File cacheRoot;
        private long maxCacheSize = 512 * 1024 * 1024;

        public Builder(Context context) {
            cacheRoot = new File(context.getCacheDir(), "video-cache");
        }

        public Builder maxCacheSize(long maxSize) {
            maxCacheSize = maxSize;
            return this;
        }

        /** Creates the cache folder and drops its oldest files while it is over the size limit. */
        public HttpProxyCacheServer build() {
            cacheRoot.mkdirs();
            File[] files = cacheRoot.listFiles();
            if (files != null) {
                Arrays.sort(files, Comparator.comparingLong(File::lastModified));
                long total = 0;
                for (File f : files) {
                    total += f.length();
                }
                for (int i = 0; i < files.length && total > maxCacheSize; i++) {
                    total -= files[i].length();
                    files[i].delete();
                }
            }
            return new HttpProxyCacheServer(cacheRoot);
        }
    }
}
