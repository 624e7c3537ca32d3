/*
 * Drives the settings screen under Robolectric. Each row click is checked through the intent it
 * starts, which next pops from the activity shadow, and some of those intents are then used to
 * build the target page and check what it shows. openSettings must run first in each test, because
 * it points the two ChannelUtil URL statics at a local base before the activity is built. restore
 * puts the captured values back after every test, so the statics do not carry over into other
 * tests.
 */
package com.ralbenex.fitness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.ralbenex.fitness.activity.AboutmeActivity;
import com.ralbenex.fitness.activity.CallmeActivity;
import com.ralbenex.fitness.activity.SetUpActivity;
import com.ralbenex.fitness.activity.WebLoadActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import app.util.ChannelUtil;

public class SettingsTest extends AppTestBase {

    private static final String BASE = "http://127.0.0.1:8080/app/";
    /**
     * These are read when JUnit creates the instance for a test, before openSettings overwrites
     * the statics, so restore has the earlier values to put back.
     */
    private final String agreementUrl = ChannelUtil.userAgreementUrl, privacyUrl = ChannelUtil.privacyUrl;

    @After
    public void restore() {
        ChannelUtil.userAgreementUrl = agreementUrl;
        ChannelUtil.privacyUrl = privacyUrl;
    }

    private SetUpActivity openSettings() {
        ChannelUtil.userAgreementUrl = BASE + "userAgreement?name=fitness&os=android";
        ChannelUtil.privacyUrl = BASE + "privacy?name=fitness&os=android";
        return Robolectric.buildActivity(SetUpActivity.class).setup().get();
    }

    /**
     * Takes the next started intent off the shadow's queue. When no activity was started it is
     * null, and the getComponent call then fails the test with a NullPointerException rather than
     * an assertion.
     */
    private static Intent next(Activity activity, Class<?> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void rowsOpenTheirPagesOnceAndBackCloses() {
        SetUpActivity settings = openSettings();
        settings.findViewById(R.id.layout_privacy).performClick();
        // The second tap on the same row must start nothing, which the null check after next
        // confirms.
        settings.findViewById(R.id.layout_privacy).performClick();
        Intent privacy = next(settings, WebLoadActivity.class);
        assertNull(shadowOf(settings).getNextStartedActivity());
        assertEquals(settings.getString(R.string.str_privacy), privacy.getStringExtra("title"));
        // language as ChannelUtil names the host's locale; the channel is the manifest's UMENG_CHANNEL
        assertEquals(BASE + "privacy?name=fitness&os=android&language=" + ChannelUtil.getLanguage(app) + "&channelNo=Google",
                privacy.getStringExtra("url"));

        // Moves the main looper clock 2.1 seconds forward before another row is tapped, after the
        // repeated privacy tap above started nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        settings.findViewById(R.id.layout_about).performClick();
        Intent about = next(settings, AboutmeActivity.class);
        // Built from the captured intent so the page receives exactly the extras the settings row
        // sent.
        Activity aboutPage = Robolectric.buildActivity(AboutmeActivity.class, about).setup().get();
        assertEquals("V1.3.2", ((TextView) aboutPage.findViewById(cn.jzvd.R.id.text)).getText().toString());
        settings.findViewById(R.id.layout_call).performClick();
        next(settings, CallmeActivity.class);

        settings.findViewById(R.id.button_setup_back).performClick();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void agreementPageShowsTitleAndLoadsUrl() {
        SetUpActivity settings = openSettings();
        settings.findViewById(R.id.layout_user_agreement).performClick();
        Intent agreement = next(settings, WebLoadActivity.class);

        // The page gets the agreement intent's extras, so the title view and the WebView's last
        // loaded URL can be compared with what the row sent.
        WebLoadActivity page = Robolectric.buildActivity(WebLoadActivity.class, agreement).setup().get();
        assertEquals(settings.getString(R.string.str_user_agreement), ((TextView) page.findViewById(R.id.text_title)).getText().toString());
        assertEquals(BASE + "userAgreement?name=fitness&os=android&language=" + ChannelUtil.getLanguage(app) + "&channelNo=Google",
                shadowOf((WebView) page.findViewById(R.id.web)).getLastLoadedUrl());
        page.findViewById(R.id.button_back).performClick();
        assertTrue(page.isFinishing());
    }
}
