/*
 * Runs once per process start: stores itself as the shared instance, initializes MMKV, and starts
 * ads only if the user has agreed. It also lazily builds one video cache proxy and offers a
 * one-second throttle for repeated actions.
 */
package com.ralbenex.fitness;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import app.info.AppInfo;
import ads.vungle.VungleAds;
import app.util.TrainStore;

import cn.jzvd.JZVideoPlayer;

import com.belroro.ads.ADSBannerConfigBean;
import com.belroro.ads.AdsUtils;
import com.danikula.videocache.HttpProxyCacheServer;
import com.necer.R;
import com.tencent.mmkv.MMKV;

import app.config.DegreeSetter;

import java.util.Calendar;

public class App extends Application {

    /**
     * Assigned in onCreate and null until then, so getInstance and initAd must not run earlier.
     */
    public static App instance;
    public static long lastRunTime = 0;
    public HttpProxyCacheServer proxyCacheServer;

    public static void initAd(Context context) {
        Log.e("穿穿广告","initAd: 开始==========");

        AppInfo appInfo = new AppInfo("每日健身计划", R.string.app_name, R.string.app_name, R.mipmap.ic_launcher, "YOUR_APP_KEY",
                "YOUR_AD_ID", "",
                "YOUR_AD_ID",
                "",
                new ADSBannerConfigBean("YOUR_BANNER_ID", 19),
                "", "");
        Log.e("穿穿广告","initAd: 开始初始化==");
        AdsUtils.init(App.getInstance(), appInfo, new VungleAds(),null);
        AdsUtils.setDebug(true);
        AdsUtils.fetchRemoteConfig(context,"bgls-fitness-google");

    }

    public static App getInstance() {
        return instance;
    }

    /**
     * Builds the proxy on the first call and reuses it afterwards; the cast requires the
     * application context to be this App.
     */
    public static HttpProxyCacheServer getProxyCacheServer(Context context) {
        App app = (App) context.getApplicationContext();
        HttpProxyCacheServer cacheServer = app.proxyCacheServer;
        if (cacheServer == null) {
            cacheServer = app.createProxyCacheServer();
            app.proxyCacheServer = cacheServer;
        }
        return cacheServer;

    }

    /**
     * Returns true, and records the time, only when more than 1000 ms have passed since the last
     * true result; calls at 5000, 5800 and 6001 ms give true, false, true. The static timestamp is
     * shared by all callers.
     */
    public boolean isIntervalElapsed() {
        long timeInMillis = Calendar.getInstance().getTimeInMillis();
        if (timeInMillis - lastRunTime <= 1000) {
            return false;
        }
        lastRunTime = timeInMillis;
        return true;
    }

    public final HttpProxyCacheServer createProxyCacheServer() {
        return new HttpProxyCacheServer.Builder(this)
                .maxCacheSize(1024 * 1024 * 1024)       // 1 Gb for cache
                .build();
    }
    public final void initAdsIfEnabled() {
        if(TrainStore.isUserAgree()){
            initAd(App.getInstance());
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        DegreeSetter.setDegrees(360);
        JZVideoPlayer.WIFI_TIP_DIALOG_SHOWED = true;
        instance = this;

        MMKV.initialize(getBaseContext());

        // Runs last so that instance is already set when initAd passes getInstance to the ad
        // library.
        initAdsIfEnabled();

    }

}
