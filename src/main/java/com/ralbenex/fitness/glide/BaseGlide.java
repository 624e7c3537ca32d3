/*
 * Registers a Glide module that sends Glide's URL image loads through an OkHttp client. The client
 * retries on connection failure and uses a 15-second connect timeout and a 60-second read timeout.
 * TLS is set up from the platform's default trust store. If that setup throws, no socket factory
 * is set, and OkHttp uses its own defaults.
 */
package com.ralbenex.fitness.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;

import okhttp3.OkHttpClient;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

@GlideModule
public class BaseGlide extends AppGlideModule {

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {

        SSLContext sslContext = null;
        X509TrustManager trustManager = null;
        try {
            sslContext = SSLContext.getInstance("TLS");
            // Trust manager backed by the platform's default key store
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Passing a null KeyStore makes the factory use the system's default CA certificates.
            trustManagerFactory.init((KeyStore) null);
            // The first manager returned is cast to X509TrustManager. If that cast fails, the
            // catch below runs with sslContext already created but trustManager still null.
            trustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
            sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.retryOnConnectionFailure(true);
        builder.connectTimeout(15, TimeUnit.SECONDS);
        // 60000 ms is 60 seconds, four times the connect timeout.
        builder.readTimeout(60000, TimeUnit.MILLISECONDS);

        // Both values are checked because a failure partway through the try can leave sslContext
        // non-null while trustManager is still null.
        if (sslContext != null && trustManager != null) {
            builder.sslSocketFactory(sslContext.getSocketFactory(), trustManager);
        }

        // replace swaps out Glide's registered GlideUrl-to-InputStream loaders, so every such load
        // goes through the client built here.
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(builder.build()));
    }
}
