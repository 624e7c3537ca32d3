/*
 * Tests the consent dialog that UserAgreeActivity shows when no agreement is stored: agreeing,
 * refusing and its two links in two locales. A second path covers start-up when agreement is
 * already stored. Results are read from three places: TrainStore's agreement flag, the next
 * activity start recorded by the application shadow, and the provider map in AdsUtils. That map is
 * a static singleton that outlives each test. So tests that check ad start-up clear it first, and
 * only the code under test can fill it again.
 */
package com.ralbenex.fitness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.belroro.ads.AdsUtils;
import com.ralbenex.fitness.activity.StartPageActivity;
import com.ralbenex.fitness.activity.UserAgreeActivity;
import com.ralbenex.fitness.activity.WebLoadActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Locale;

import ads.vungle.VungleAds;
import app.util.ChannelUtil;
import app.util.TrainStore;

public class ConsentTest extends AppTestBase {

    /**
     * Every caller relies on the dialog appearing while no agreement is stored; setup() runs
     * through resume, so a dialog shown at start exists before it is fetched.
     */
    private Dialog openConsent() {
        Robolectric.buildActivity(UserAgreeActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** initAd registered the project's provider and tried the remote config (offline the fetch only logs). */
    private void assertAdsStarted() throws InterruptedException {
        // A missing "VUNGLE_ADS" entry is null, so it fails the instanceof check the same way as a
        // wrong type.
        assertTrue(AdsUtils.INSTANCE.getAdsByType().get("VUNGLE_ADS") instanceof VungleAds);
        // The config fetch logs from another thread, so this polls up to 100 times at 100 ms,
        // about ten seconds, and the assert after it gives the verdict.
        for (int i = 0; i < 100 && !fetchLogged(); i++) Thread.sleep(100);
        assertTrue(fetchLogged());
    }

    private static boolean fetchLogged() {
        // Any message under AdsUtils' tag that starts with "pullRemoteConfig" counts, whether the
        // fetch succeeded or failed.
        return ShadowLog.getLogsForTag(AdsUtils.INSTANCE.getTAG()).stream().anyMatch(l -> l.msg.startsWith("pullRemoteConfig"));
    }

    @Test
    public void agreeStoresConsentAndOpensSplash() throws Exception {
        // With the map emptied, assertAdsStarted can only pass if the agree click itself registers
        // the provider.
        AdsUtils.INSTANCE.getAdsByType().clear();
        Dialog dialog = openConsent();
        TextView tip = dialog.findViewById(R.id.tv_subtitle);
        assertTrue(tip.getText().toString().contains("《User Agreement》"));
        dialog.findViewById(R.id.tv_agree).performClick();
        assertTrue(TrainStore.isUserAgree());
        // getNextStartedActivity returns null if the click started nothing, and getComponent then
        // throws.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(StartPageActivity.class.getName(), next.getComponent().getClassName());
        assertAdsStarted();
    }

    @Test
    public void startAfterConsentStartsAdsAndGoesToSplash() throws Exception {
        AdsUtils.INSTANCE.getAdsByType().clear();
        // App.onCreate already ran for this test before the flag was set, so it is called again by
        // hand to take the consented start-up path.
        TrainStore.setUserAgree(true);
        app.onCreate();
        assertAdsStarted();
        UserAgreeActivity activity = Robolectric.buildActivity(UserAgreeActivity.class).setup().get();
        // Null means no dialog was created in this test at all, not merely one that was hidden.
        assertEquals(null, ShadowDialog.getLatestDialog());
        assertEquals(StartPageActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void linksOpenAgreementAndPrivacyPagesInBothLocales() {
        // Each row holds qualifiers, the expected agreement link text, the expected privacy link
        // text, and the language code the page URL must carry.
        String[][] cases = {{"zh-rCN", "《用户协议》", "《隐私政策》", "zh"}, {"en-rUS", "《User Agreement》", "《Privacy Policy》", "en"}};
        for (String[] c : cases) {
            RuntimeEnvironment.setQualifiers(c[0]);
            // Qualifiers change only the resources, so the default Locale is matched to them for
            // any code that reads Locale.getDefault.
            Locale.setDefault(app.getResources().getConfiguration().locale);
            TextView tip = openConsent().findViewById(R.id.tv_subtitle);
            Spanned text = (Spanned) tip.getText();
            // Exactly two clickable spans are expected, with the agreement link first in the
            // returned array.
            ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
            assertEquals(2, links.length);
            // Per link: the span's text, the page title read from resources, and the base URL
            // taken from ChannelUtil.
            String[][] pages = {{c[1], app.getString(R.string.user_pro), ChannelUtil.userAgreementUrl}, {c[2], app.getString(R.string.private_pro), ChannelUtil.privacyUrl}};
            for (int i = 0; i < 2; i++) {
                assertEquals(pages[i][0], text.subSequence(text.getSpanStart(links[i]), text.getSpanEnd(links[i])).toString());
                // Calling onClick directly skips touch dispatch; the resulting intent is used to
                // build WebLoadActivity exactly as started.
                links[i].onClick(tip);
                Intent web = shadowOf(app).getNextStartedActivity();
                WebLoadActivity page = Robolectric.buildActivity(WebLoadActivity.class, web).setup().get();
                assertEquals(pages[i][1], ((TextView) page.findViewById(R.id.text_title)).getText().toString());
                String url = shadowOf((WebView) page.findViewById(R.id.web)).getLastLoadedUrl();
                // For en-rUS the agreement page must load userAgreementUrl +
                // "&language=en&channelNo=Google".
                assertEquals(pages[i][2] + "&language=" + c[3] + "&channelNo=Google", url);
            }
        }
    }

    @Test
    public void refuseFinishesWithoutConsent() {
        UserAgreeActivity activity = Robolectric.buildActivity(UserAgreeActivity.class).setup().get();
        // The refuse click must not write the agreement flag, which clearStore leaves false at the
        // start of every test.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_refuse).performClick();
        assertFalse(TrainStore.isUserAgree());
        assertTrue(activity.isFinishing());
    }
}
