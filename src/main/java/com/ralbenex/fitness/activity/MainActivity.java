/*
 * Home screen reached after onboarding. It colors the status bar, builds a four-tab pager linked
 * to a bottom navigation bar, and shows a banner ad at the bottom. It also starts a background
 * request that stores a rating-prompt switch and a percentage in TrainStore. Then, on the main
 * thread, it uses the stored values to decide whether to show the rating dialog. Agreeing in that
 * dialog sets TrainStore's comment flag, which blocks any later prompt.
 */
package com.ralbenex.fitness.activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.Chronometer;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.belroro.ads.AdsUtils;
import com.belroro.ads.InteractionAdsConfig;
import com.ralbenex.fitness.R;
import com.ralbenex.fitness.adapter.BasePageAdapter;
import com.ralbenex.fitness.fragment.BaseFragment;
import com.ralbenex.fitness.fragment.HistoryPage;
import com.ralbenex.fitness.fragment.HomePage;
import com.ralbenex.fitness.fragment.PlanPage;
import com.ralbenex.fitness.fragment.TrainCoursePage;
import com.ralbenex.fitness.widget.CostomViewPager;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;

import app.base.common.dialog.RatingDialog;
import app.network.HttpUtils;
import app.util.StatusBarUtil;
import app.util.TrainStore;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity {


    /**
     * Log tag for the background rating-config request in onCreate.
     */
    public String adLogTag = "穿山甲广告";

    /** Where the review-prompt switch and probability are fetched from. */
    public static String reviewConfigUrl = "https://privacy.example/goodReputationGui/findJson";

    /**
     * 显示插屏广告
     *
     * @param activity 活动
     * @param adFrame  广告位置
     */
    public static boolean showInsertAd(FragmentActivity activity, FrameLayout adFrame) {
        Log.e("启动页_插屏", "showInsertad: ");
        // Returns whatever AdsUtils reports. The listener only logs, so nothing on the screen
        // reacts to the ad's events.
        return AdsUtils.showInteractionWithConfig("YOUR_AD_SLOT_ID", 5, 50, activity, new InteractionAdsConfig(1, 300f, 300f, adFrame), new AdsUtils.AdEventListener() {
            @Override
            public void onComplete() {
                Log.e("启动页_插屏", "onAdShow: ");

            }

            @Override
            public void onLoaded() {
                Log.e("启动页_插屏", "onAdClose: ");

            }

            @Override
            public void onDismiss() {
                Log.e("启动页_插屏", "onAdClick: ");
            }

            @Override
            public void onFail(@NonNull Object... objects) {
                Log.e("启动页_插屏", "onAdFailed: ");

            }
        });

    }

    /**
     * 以一定的概率返回 true，否则返回 false。
     *
     * @param probability 概率（百分比），与 [0, 99] 内的随机数比较
     * @return 是否以一定的概率返回 true
     */
    public final boolean rollProbability(int probability) {
        Random random = new Random();
        int number = random.nextInt(100);
        // Passes when the 0..99 draw is below probability. For example, 30 passes for 30 of 100
        // draws, 0 never passes, and 100 or more always passes.
        return number < probability;
    }

    /**
     * 显示好评弹窗
     */
    public final void showRatingDialog() {
        RatingDialog dialog = new RatingDialog(MainActivity.this, MainActivity.this);
        dialog.show(new RatingDialog.Listener() {
            @Override
            public void refuse() {
            }

            @Override
            public void agree() {//同意后记录，不再弹出
                // Only agreeing sets the flag. Refusing leaves it unset, so the dialog can appear
                // again on a later launch when the roll passes.
                TrainStore.setCommentFlag(true);
            }
        });

    }

    /**
     * 初始化页面
     */
    public final void setupViewPager() {
        CostomViewPager viewPager = findViewById(R.id.streak_view_pager);
        Chronometer chronometer = findViewById(R.id.streak_record);
        BottomNavigationViewEx bottomNavigationView = findViewById(R.id.bottom_navigation);
        viewPager.setNoScroll(true);
        ArrayList<BaseFragment> fragments = new ArrayList<>();
        fragments.add(new HomePage());
        fragments.add(new PlanPage());
        fragments.add(new TrainCoursePage());
        fragments.add(new HistoryPage());
        // A limit of 3 with four pages keeps every other page within reach of the selected one. As
        // a result, no page is torn down when the user switches tabs.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(BasePageAdapter.create(getSupportFragmentManager(), fragments));
        bottomNavigationView.enableAnimation(false);
        bottomNavigationView.enableShiftingMode(false);
        bottomNavigationView.setTextVisibility(true);
        // Tabs are linked to pages by position, so the order in which fragments were added above
        // is the tab order: HomePage, PlanPage, TrainCoursePage, HistoryPage.
        bottomNavigationView.setupWithViewPager(viewPager);
    }

    /**
     * 显示底部广告
     */
    public final void showBannerAd() {
        Log.e("启动页_banner", "showBannerad:开始执行 ");
        FrameLayout adView = findViewById(R.id.ad_frame_view);
        // The callbacks only log, so the banner's lifecycle has no effect on the rest of the
        // screen.
        AdsUtils.showBanner(MainActivity.this, adView, new AdsUtils.AdLifecycleListener() {
            @Override
            public void onClick() {
                Log.e("启动页_banner", "onAdLoaded: 1");
            }

            @Override
            public void onError(@NonNull Object... objects) {

                Log.e("启动页_banner", "onAdLoaded: 2");
            }

            @Override
            public void onClose() {
                Log.e("启动页_banner", "onAdLoaded: 4");

            }

            @Override
            public void onShow() {
                Log.e("启动页_banner", "onAdLoaded: 5");

            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        StatusBarUtil.setTransparent(MainActivity.this);
        StatusBarUtil.setColor(MainActivity.this, getResources().getColor(R.color.color_ff_main), 0);
        setupViewPager();
        showBannerAd();

        //请求好评弹窗的开关与概率配置
        new Thread(new Runnable() {
            @Override
            public void run() {
                // This body runs on a separate thread because Android forbids network calls on the
                // main thread. It only writes to TrainStore and never touches views.
                String val = "YOUR_APP_ID";
                String pkg = "android";
                String url = reviewConfigUrl;

                String body = HttpUtils.post(url, val, pkg);
                Log.e(adLogTag, "run: =====+" + body);
                // An empty response skips parsing and leaves the stored switch and probability
                // unchanged.
                if (!body.isEmpty() && !body.equals("")) {
                    try {
                        // The expected shape is
                        // {"data":{"name":{"open":"true","probability":"30"}}}, with both values
                        // read as strings. Boolean.valueOf gives true only for "true" in any
                        // letter case, so any other text turns the prompt off.
                        JSONObject root = new JSONObject(body);
                        JSONObject data = root.getJSONObject("data");
                        JSONObject name = data.getJSONObject("name");
                        Boolean open = Boolean.valueOf(name.getString("open"));
                        // Stored as a percentage, which rollProbability compares against a draw
                        // from 0 to 99.
                        TrainStore.setProbability(Integer.parseInt(name.getString("probability")));
                        TrainStore.setOpen(open);


                    } catch (JSONException e) {
                        // A missing key or malformed JSON throws before either setter runs, so the
                        // earlier stored values stay in place.
                        Log.e(adLogTag, "run:  " + e.getMessage());
                        e.printStackTrace();
                    }
                }
            }
        }).start();
        // This runs right after the request thread starts, so it uses whatever TrainStore already
        // holds, and a fresh response only affects later checks. Example: with open true,
        // probability 30 and the comment flag false, the dialog shows on about 30 of 100 launches.
        if (TrainStore.getOpen() && rollProbability(TrainStore.getProbability()) && !TrainStore.isCommentFlag()) {
            showRatingDialog();
        }
    }
}
