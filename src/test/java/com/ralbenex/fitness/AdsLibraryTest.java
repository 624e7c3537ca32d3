/*
 * Drives the ad library under Robolectric with its configuration fetched over HTTP from local
 * servers. Before each test, two servers start on free ports, serving stubs/backend/data and
 * src/test/resources/backend. The library's config URL and MainActivity's review URL are pointed
 * at the first server, and AdsUtils' private static state is cleared by reflection; after each
 * test the saved URLs are restored. fetch swaps in a named config from the second server, and
 * awaitConfig waits for the background fetch to replace the remoteConfig field. The tests cover
 * the consent-to-main flow, banner delegates, the config parser, channel mapping, switch gating,
 * placement caps and the splash fragment.
 */
package com.ralbenex.fitness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.belroro.ads.ADSBannerConfigBean;
import com.belroro.ads.AdBannerView;
import com.belroro.ads.AdsUtils;
import com.belroro.ads.BaseSplashAdsFragment;
import com.ralbenex.fitness.activity.LaunchActivity_1;
import com.ralbenex.fitness.activity.MainActivity;
import com.ralbenex.fitness.activity.StartPageActivity;
import com.ralbenex.fitness.activity.UserAgreeActivity;
import com.sun.net.httpserver.HttpServer;
import com.tencent.mmkv.MMKV;
import com.vungle.warren.VungleBanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ads.config.AdsConfigParser;
import ads.config.PullAdsTypeConfig;
import ads.vungle.VungleAds;
import app.info.AppInfo;
import backend.BackendServer;

/** The ad library over the Vungle stand-in, with its config served by the backend stand-in. */
public class AdsLibraryTest extends AppTestBase {

    /**
     * Serves the default configuration that the library fetches during a normal start.
     */
    private HttpServer server;
    /** Serves the test's own ad configs (src/test/resources/backend). */
    private HttpServer testServer;
    /**
     * The original static URLs, saved so that stopBackend can put them back for later tests.
     */
    private String configUrl;
    private String reviewUrl;

    /** Records what the library tells a caller's listener. */
    static class Events extends ArrayList<String> implements AdsUtils.AdEventListener, AdsUtils.AdLifecycleListener {
        /**
         * Each callback appends a short word, so a test can compare the whole list in order, for
         * example ["show", "click"].
         */
        public void onLoaded() { add("loaded"); }
        public void onFail(Object... error) { add("fail " + error[0]); }
        public void onComplete() { add("complete"); }
        public void onDismiss() { add("dismiss"); }
        public void onShow() { add("show"); }
        public void onClick() { add("click"); }
        /**
         * Unlike onFail, this one accepts no arguments and then records "error " alone.
         */
        public void onError(Object... error) { add("error " + (error.length > 0 ? error[0] : "")); }
        public void onClose() { add("close"); }
    }

    public static class Splash extends BaseSplashAdsFragment {
        /**
         * Stays null unless onSplashViewReady was called; splashFragmentBuildsItsViewFromAppInfo
         * relies on that.
         */
        View ready;
        @Override public void onSplashViewReady(View splashView) { ready = splashView; }
    }

    /** A caller's banner view; its listener hides it, as a caller's layout would. */
    static class Banner extends AdBannerView {
        Banner(Context context) {
            super(context);
            setAdsBannerViewListener(new AdBannerViewListener() {
                // Hiding sets GONE, so tests can read whether the library hid the banner from its
                // visibility.
                public void hide() { setVisibility(GONE); }
                public void load() {}
            });
        }
    }

    /** A caller's delegate that counts its loads. */
    static class Delegate implements AdBannerView.BannerDelegate {
        boolean enabled;
        int loads;
        Delegate(boolean enabled) { this.enabled = enabled; }
        public boolean isEnabled() { return enabled; }
        /**
         * Counts each call, adds one child so tests can see a banner was placed, and reports a
         * 320x50 size.
         */
        public Size loadBanner(int adTag, AppCompatActivity activity, FrameLayout container, AdsUtils.AdLifecycleListener listener) {
            loads++;
            container.addView(new View(activity));
            return new Size(320, 50);
        }
        public Size getBannerSize(int adTag) { return null; }
    }

    @Before
    public void startBackend() throws Exception {
        // Port 0 lets the system choose a free port, which is then read back through
        // getAddress().getPort().
        server = BackendServer.start(0, Paths.get("stubs/backend/data").toAbsolutePath());
        testServer = BackendServer.start(0, Paths.get("src/test/resources/backend").toAbsolutePath());
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        configUrl = AdsUtils.getConfigUrl();
        reviewUrl = MainActivity.reviewConfigUrl;
        AdsUtils.setConfigUrl(base + "/advChannelConfig/findJson");
        MainActivity.reviewConfigUrl = base + "/goodReputationGui/findJson";
        // Clears four private static fields of AdsUtils. A renamed field makes getDeclaredField
        // throw and fails the setup.
        for (String name : new String[]{"channel", "remoteConfig", "currentAds", "bannerListener"}) set(name, null);
        AdsUtils.INSTANCE.setCurrentAdType("");
        // Without this clear, providers registered by one test would leak into the next.
        AdsUtils.INSTANCE.getAdsByType().clear();
    }

    @After
    public void stopBackend() throws Exception {
        set("bannerListener", null);
        AdsUtils.setConfigUrl(configUrl);
        MainActivity.reviewConfigUrl = reviewUrl;
        // Stop delay 0 closes each server at once.
        server.stop(0);
        testServer.stop(0);
        AdsUtils.INSTANCE.getAdsByType().clear();
    }

    /**
     * The null target works only for static fields.
     */
    private static void set(String field, Object value) throws Exception {
        Field f = AdsUtils.class.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    private static Object config() throws Exception {
        Field f = AdsUtils.class.getDeclaredField("remoteConfig");
        f.setAccessible(true);
        return f.get(null);
    }

    /** Waits until the background fetch has replaced the config, then runs what it posted. */
    private static void awaitConfig(Object before) throws Exception {
        // Polls up to 100 times at 50 ms, about 5 seconds in total, and compares by reference,
        // because the fetch runs off the main thread and signals completion only by storing a new
        // object.
        for (int i = 0; i < 100 && config() == before; i++) Thread.sleep(50);
        assertTrue("config fetched", config() != before);
        // Runs whatever the fetch posted to the main looper, so its results are visible before the
        // next assertion.
        idle();
    }

    private void fetch(String key) throws Exception {
        Object before = config();
        // Points at the second server and is left there; stopBackend restores the saved URL.
        AdsUtils.setConfigUrl("http://127.0.0.1:" + testServer.getAddress().getPort() + "/advChannelConfig/findJson");
        AdsUtils.fetchRemoteConfig(app, key);
        awaitConfig(before);
    }

    private static void idle() {
        // Runs every main-looper task that is already due, without advancing the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void flowFromConsentShowsSplashInterstitialAndMainBanner() throws Exception {
        Robolectric.buildActivity(UserAgreeActivity.class).setup();
        // Agreeing in the consent dialog starts the splash activity, and the captured intent is
        // used to build StartPageActivity below.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
        Intent splash = shadowOf(app).getNextStartedActivity();
        // The expected old value is null because startBackend cleared remoteConfig.
        awaitConfig(null);
        assertEquals("Google", AdsUtils.INSTANCE.getChannel());
        assertTrue(AdsUtils.INSTANCE.getAdsByType().get("VUNGLE_ADS") instanceof VungleAds);
        assertEquals("VUNGLE_ADS", AdsUtils.INSTANCE.getCurrentAdType());

        ShadowLog.clear();
        StartPageActivity start = Robolectric.buildActivity(StartPageActivity.class, splash).setup().get();
        // Advances the clock by 2 seconds so delayed work runs; the following idle then runs
        // whatever that work posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        idle();
        List<String> said = new ArrayList<>();
        // Collects the messages logged under this tag. ShadowLog.clear above removed any earlier
        // ones.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("启动页_插屏")) said.add(item.msg);
        assertTrue(said.toString(), said.contains("onAdShow: ") && said.contains("onAdClose: "));
        assertFalse(said.toString(), said.toString().contains("onAdFailed"));
        // Once the interstitial closes, StartPageActivity moves on to LaunchActivity_1.
        assertEquals(LaunchActivity_1.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FrameLayout frame = main.findViewById(R.id.ad_frame_view);
        idle();
        assertEquals(1, frame.getChildCount());
        // MainActivity's own frame holds exactly one child, and that child is a VungleBanner.
        assertTrue(frame.getChildAt(0) instanceof VungleBanner);
        // a loaded banner is shown (no click), and a tap on it is a click (not a close)
        Events events = new Events();
        FrameLayout box = new FrameLayout(main);
        AdsUtils.showBanner(main, box, events);
        idle();
        // Tapping the banner the library placed must record a click; the expected list rules out a
        // close.
        box.getChildAt(0).performClick();
        assertEquals(List.of("show", "click"), events);

        fetch("ads-switch-off");
        // A fresh MainActivity is built after the switched-off config arrives, and its frame must
        // stay empty.
        frame = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.ad_frame_view);
        idle();
        assertEquals(0, frame.getChildCount());
    }

    @Test
    public void bannerViewLoadsOnceThroughTheCallersDelegateWhileEnabled() throws Exception {
        AppInfo info = new AppInfo("每日健身计划", R.string.app_name, R.string.app_name, R.mipmap.ic_launcher, "YOUR_APP_KEY",
                "YOUR_AD_ID", "", "YOUR_AD_ID", "", new ADSBannerConfigBean("YOUR_BANNER_ID", 19), "", "");
        // Three rounds: an enabled delegate, a disabled one, and no delegate at all.
        for (Delegate delegate : new Delegate[]{new Delegate(true), new Delegate(false), null}) {
            AdsUtils.init(app, info, new VungleAds(), delegate);
            ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
            FrameLayout root = new FrameLayout(controller.get());
            controller.get().setContentView(root);
            Banner banner = new Banner(controller.get());
            root.addView(banner);
            // Detaching and reattaching the banner checks that a second attach does not load
            // again: an enabled delegate still counts 1.
            root.removeView(banner);
            root.addView(banner);
            idle();
            boolean enabled = delegate != null && delegate.enabled;
            assertEquals(enabled ? 1 : 0, delegate == null ? 0 : delegate.loads);
            // Without a load, the library calls the banner's listener hide, which sets GONE.
            assertEquals(enabled ? View.VISIBLE : View.GONE, banner.getVisibility());
            // Only an enabled delegate goes on to the switch-off check.
            if (!enabled) continue;
            assertEquals(1, banner.getChildCount());

            // switched off later: the next resume collapses the loaded banner
            delegate.enabled = false;
            // The enabled flag is rechecked on resume; once it is false, the loaded child is
            // removed and the banner is hidden.
            controller.pause().resume();
            idle();
            assertEquals(View.GONE, banner.getVisibility());
            assertEquals(0, banner.getChildCount());
        }
    }

    @Test
    public void parserReadsEachKeyOnItsOwn() {
        // Every key is present and valid here.
        PullAdsTypeConfig c = AdsConfigParser.INSTANCE.parseAdsConfig("{\"data\": {\"channelNo\": 12, \"channelName\": \"Google\","
                + " \"adsType\": \"VUNGLE_ADS\", \"showAds\": true, \"showOs\": true, \"showBanner\": true, \"showInterstitial\": true,"
                + " \"showReward\": true, \"showInfoFlow\": true, \"showAllScreen\": true, \"showContent\": true,"
                + " \"interstitialAdsConfig\": {\"main\": {\"loadProgram\": 40, \"notLoadAfterSeveralTimesClose\": 2}}}}");
        // The placements object is taken from the result itself; the kept text is compact JSON
        // without the input's spaces.
        assertEquals(new PullAdsTypeConfig(12, "Google", "VUNGLE_ADS", true, true, true, true, true, true, true, true,
                c.getInterstitialAdsConfig(), "{\"main\":{\"loadProgram\":40,\"notLoadAfterSeveralTimesClose\":2}}"), c);
        // The "main" placement is read through getChief.
        assertEquals(40, c.getInterstitialAdsConfig().getChief().getLoadProgram());
        assertEquals(2, c.getInterstitialAdsConfig().getChief().getNotLoadAfterSeveralTimesClose());

        // bad values keep their defaults and stop no other key; a bad "main" key keeps the Chief's default
        c = AdsConfigParser.INSTANCE.parseAdsConfig("{\"data\": {\"channelNo\": \"x\", \"adsType\": \"VUNGLE_ADS\","
                + " \"showAds\": \"maybe\", \"showBanner\": true, \"showInterstitial\": [],"
                + " \"interstitialAdsConfig\": {\"main\": {\"loadProgram\": \"all\", \"notLoadAfterSeveralTimesClose\": 3}, \"x\": {}}}}");
        // "x" cannot be read, so the default 8 stays; likewise loadProgram "all" falls back to 100
        // while its sibling count 3 is still read.
        assertEquals(8, c.getChannelNo());
        assertEquals("VUNGLE_ADS", c.getAdsType());
        assertFalse(c.getShowAds());
        assertTrue(c.getShowBanner());
        assertFalse(c.getShowInterstitial());
        assertEquals(100, c.getInterstitialAdsConfig().getChief().getLoadProgram());
        assertEquals(3, c.getInterstitialAdsConfig().getChief().getNotLoadAfterSeveralTimesClose());

        // no "main": the placements text is kept, no Chief; empty data: all defaults
        c = AdsConfigParser.INSTANCE.parseAdsConfig("{\"data\": {\"interstitialAdsConfig\": {\"home\": {\"loadProgram\": 5}}}}");
        // Without "main", no Chief object is built, yet the raw placements text is still stored.
        assertNull(c.getInterstitialAdsConfig());
        assertEquals("{\"home\":{\"loadProgram\":5}}", c.getInterstitialAdsConfigJsonStr());
        // An empty data object equals a default-constructed config.
        assertEquals(new PullAdsTypeConfig(), AdsConfigParser.INSTANCE.parseAdsConfig("{\"data\": {}}"));

        // A missing or non-object data value, text that is not JSON, and empty input all give
        // null.
        for (String none : new String[]{"{\"code\": 200}", "{\"data\": \"off\"}", "not json", ""}) {
            assertNull(none, AdsConfigParser.INSTANCE.parseAdsConfig(none));
        }
    }

    @Test
    public void channelFollowsManifestMapping() throws Exception {
        // The package's meta-data bundle is changed in place, so each case is seen by
        // resolveChannel.
        Bundle meta = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
        // Pairs of manifest value and expected channel: a missing key maps to "qq", numeric codes
        // map to names, and a name passes through unchanged.
        String[][] cases = {{null, "qq"}, {"12", "Google"}, {"4", "xiaomi"}, {"Google", "Google"}};
        for (String[] c : cases) {
            if (c[0] == null) meta.remove("UMENG_CHANNEL"); else meta.putString("UMENG_CHANNEL", c[0]);
            set("channel", null);
            // The channel is cleared before each call so it is computed afresh.
            AdsUtils.resolveChannel(app);
            assertEquals(c[1], AdsUtils.INSTANCE.getChannel());
        }
    }

    @Test
    public void showRunsOnlyWhenShowAdsAndItsSwitchAreOn() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Pairs of config key and the reason text both events must carry; null means no config has
        // been fetched yet.
        String[][] cases = {{null, "在线开关配置关闭"}, {"ads-master-off", "在线开关配置关闭"},
                {"ads-switch-off", "在线开关配置关闭"}, {"ads-no-provider", "广告未配置"}};
        for (String[] c : cases) {
            if (c[0] != null) {
                // On the first fetched case, initAd loads the default config once, giving fetch a
                // non-null config to compare against.
                if (config() == null) { App.initAd(app); awaitConfig(null); }
                fetch(c[0]);
            }
            Events events = new Events();
            FrameLayout box = new FrameLayout(activity);
            AdsUtils.showBanner(activity, box, events);
            // A blocked interstitial returns false straight away, yet still reports through the
            // listener.
            assertFalse(AdsUtils.showInteraction(activity, null, events));
            idle();
            // Exactly two events, an error and then a fail, and the banner box stays empty.
            assertEquals(c[0] + " " + events, 2, events.size());
            assertTrue(events.get(0), events.get(0).startsWith("error") && events.get(0).contains(c[1]));
            assertTrue(events.get(1), events.get(1).startsWith("fail") && events.get(1).contains(c[1]));
            assertEquals(0, box.getChildCount());
        }
        // Checked once, after the last config in the loop has been loaded.
        assertEquals("TT_ADS", AdsUtils.INSTANCE.getCurrentAdType());
    }

    @Test
    public void placementCapAndProbabilityComeFromConfigElseDefaults() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        App.initAd(app);
        awaitConfig(null);
        fetch("ads-test");
        // Per-placement close counts are kept in MMKV under
        // "<placement>_interstitial_ads_close_num".
        MMKV store = AdsUtils.INSTANCE.getMmkv();
        // placement, preset close count, caller's limit and probability, shown?, count after
        Object[][] cases = {
                {"capped", 1, 5, -1, true, 2},      // config: 2 closes, always
                {"capped", 2, 5, -1, false, 2},     // config cap reached although the caller allows 5
                {"never", 99, 5, 100, false, 99},   // config: count off (-1), probability -1
                {"badCount", 0, 1, -1, true, 1},    // unreadable count: caller's 1; config's probability 100
                {"badCount", 1, 1, -1, false, 1},
                {"elsewhere", 50, -1, 100, true, 51}, // not in config: caller's -1 turns the count off
                {"elsewhere", 0, 5, -1, false, 0}};   // caller's probability -1
        for (Object[] c : cases) {
            String key = c[0] + "_interstitial_ads_close_num";
            // Each case presets the count before it shows, so the cases for the same placement do
            // not depend on each other.
            store.encode(key, (Integer) c[1]);
            Events events = new Events();
            // Passes the placement, the caller's close limit and the caller's probability; the
            // config's values for a listed placement take precedence.
            AdsUtils.showInteractionWithConfig((String) c[0], (Integer) c[2], (Integer) c[3], activity, null, events);
            idle();
            String what = c[0] + " " + c[1] + " " + events;
            assertEquals(what, c[4], events.contains("loaded"));
            // A shown placement has "loaded" and no fail; a blocked one has a fail and no
            // "loaded".
            assertEquals(what, c[4], !events.toString().contains("fail"));
            // A show adds one close, for example "capped" goes from 1 to 2; a blocked case keeps
            // its preset value.
            assertEquals(what, c[5], store.decodeInt(key));
        }
    }

    @Test
    public void splashFragmentBuildsItsViewFromAppInfo() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Splash with = new Splash();
        with.setAdsConfig(new AppInfo("每日健身计划", R.string.app_name, R.string.about_title, R.mipmap.ic_launcher, "YOUR_APP_KEY",
                "YOUR_AD_ID", "", "YOUR_AD_ID", "", new ADSBannerConfigBean("YOUR_BANNER_ID", 19), "", ""));
        Splash without = new Splash();
        List<String> heard = new ArrayList<>();
        without.setSplashListener(new AdsUtils.AdCallback() {
            public void onSuccess() { heard.add("success"); }
            public void onFailure(Object... error) { heard.add("failure"); }
        });
        // commitNow creates both fragments' views synchronously, so the assertions below can run
        // at once.
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, with).add(android.R.id.content, without).commitNow();

        assertNotNull(with.ready);
        assertEquals(app.getString(R.string.app_name), ((TextView) with.ready.findViewById(R.id.tv_app_name)).getText().toString());
        assertEquals(app.getString(R.string.about_title), ((TextView) with.ready.findViewById(R.id.tv_app_copyright)).getText().toString());
        assertEquals(R.mipmap.ic_launcher, shadowOf(((ImageView) with.ready.findViewById(R.id.iv_app_icon)).getDrawable()).getCreatedFromResId());
        // Without an AppInfo, no splash view is handed over, yet the fragment still has a view and
        // reports a single failure.
        assertNull(without.ready);
        assertNotNull(without.getView());
        assertEquals(List.of("failure"), heard);
    }
}
