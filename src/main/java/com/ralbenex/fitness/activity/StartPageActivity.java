/*
 * Splash screen that waits two seconds, then asks AdsUtils to show an interstitial ad in the
 * ks_container view. It moves on to LaunchActivity_1 once the ad callback reports onLoaded or
 * onFail. The boolean returned by showInteraction is only logged, so navigation depends entirely
 * on those two callbacks.
 */
package com.ralbenex.fitness.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.belroro.ads.AdsUtils;
import com.belroro.ads.InteractionAdsConfig;
import com.ralbenex.fitness.R;

public class StartPageActivity extends AppCompatActivity {


    /**
     * finish() removes the splash from the back stack, so pressing back on the next screen does
     * not return here.
     */
    private void goToLaunchActivity() {
        startActivity(new Intent(this, LaunchActivity_1.class));
        finish();
    }

    private void showInterstitialAd() {
        Log.e("启动页_插屏", "showInsertad: ");
        boolean shown = AdsUtils.showInteraction(this, new InteractionAdsConfig(1, 300.0F, 300.0F, (ViewGroup) findViewById(R.id.ks_container)), new AdsUtils.AdEventListener() {
            @Override
            public void onDismiss() {
                Log.e("启动页_插屏", "onAdClick: ");
            }

            @Override
            public void onLoaded() {
                Log.e("启动页_插屏", "onAdClose: ");
                // Both onLoaded and onFail lead on to the launch screen, so the flow continues however the ad
                // ends.
                goToLaunchActivity();
            }

            @Override
            public void onFail(@NonNull Object... objects) {
                if (objects[0] != null) {
                    Log.e("启动页_插屏", "onAdFailed: " + objects[0]);
                }
                goToLaunchActivity();
            }

            @Override
            public void onComplete() {
                Log.e("启动页_插屏", "onAdShow: ");
            }
        });
        Log.e("启动页_插屏", "showInsertad: " + shown);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_page);
        // The delay runs on the main looper, so the ad call happens on the UI thread after the
        // splash has been visible for 2000 ms.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                StartPageActivity.this.showInterstitialAd();
            }
        }, 2000);
    }
}
