/*
 * Walks through the onboarding screens under Robolectric: the splash's delayed start, the six-step
 * chain with its input checks and stored weight, the option toggles, and how result code 111
 * closes the chain. Each step is built from the intent the previous step started. Results are
 * handed back by hand with receiveResult, because each screen here is built on its own and nothing
 * links them. Clicks go through next, which zeroes App.lastRunTime so the one-second tap guard
 * never swallows a click.
 */
package com.ralbenex.fitness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ralbenex.fitness.activity.LaunchActivity_1;
import com.ralbenex.fitness.activity.LaunchActivity_2;
import com.ralbenex.fitness.activity.LaunchActivity_3;
import com.ralbenex.fitness.activity.LaunchActivity_4;
import com.ralbenex.fitness.activity.LaunchActivity_5;
import com.ralbenex.fitness.activity.LaunchActivity_6;
import com.ralbenex.fitness.activity.MainActivity;
import com.ralbenex.fitness.activity.StartPageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.util.ToastUtil;
import app.util.TrainStore;

public class OnboardingTest extends AppTestBase {

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Taps Next a second after the last tap (the steps ignore taps within a second). */
    private static Intent next(Activity a, int id) {
        // lastRunTime is static and read by the steps' tap guard, so zeroing it makes the click
        // count however recently the last one ran.
        App.lastRunTime = 0;
        a.findViewById(id).performClick();
        // Returns null when the step refused to move on, which the check test relies on.
        return shadowOf(a).getNextStartedActivity();
    }

    private static String target(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void splashTriesAdAfterTwoSecondsThenOpensOnboardingOnce() {
        StartPageActivity splash = Robolectric.buildActivity(StartPageActivity.class).setup().get();
        // 1.9 s of looper time is short of the two-second delay, so nothing has started yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // Another 0.2 s passes the mark and the onboarding start is taken from the queue. The next
        // poll then shows there is no second start.
        assertEquals(LaunchActivity_1.class.getName(), target(shadowOf(splash).getNextStartedActivity()));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void onboardingStoresWeightOpensMainAndClosesChain() {
        // steps[i] is the i-th screen, and opened[i] is the intent that started steps[i], kept so
        // its result can be returned to steps[i - 1]. opened[0] stays unused.
        Activity[] steps = new Activity[5];
        Intent[] opened = new Intent[5];
        steps[0] = Robolectric.buildActivity(LaunchActivity_1.class).setup().get();
        type(steps[0], R.id.edit_name, "Ann");
        type(steps[0], R.id.edit_age, "30");
        Intent intent = opened[1] = next(steps[0], R.id.next_btn);
        assertEquals(LaunchActivity_2.class.getName(), target(intent));
        steps[1] = Robolectric.buildActivity(LaunchActivity_2.class, intent).setup().get();
        type(steps[1], R.id.height_ed, "170");
        type(steps[1], R.id.w_1_ed, "80");
        // w_1_ed is checked as waist and w_2_ed as weight, as the toast cases below show, so 72 is
        // the weight that gets stored.
        type(steps[1], R.id.w_2_ed, "72");
        intent = opened[2] = next(steps[1], R.id.next_btn);
        assertEquals(72, TrainStore.getWeight());
        Class<?>[] later = {LaunchActivity_3.class, LaunchActivity_4.class, LaunchActivity_5.class, MainActivity.class};
        // Steps 3 to 5 use next_button. The intent from step 5 opens MainActivity, so it is not
        // kept in opened.
        for (int i = 2; i < 5; i++) {
            assertEquals(later[i - 2].getName(), target(intent));
            steps[i] = Robolectric.buildActivity(later[i - 2].asSubclass(Activity.class), intent).setup().get();
            intent = next(steps[i], R.id.next_button);
            if (i < 4) opened[i + 1] = intent;
        }
        assertEquals(MainActivity.class.getName(), target(intent));
        // Finishing the chain clears the first-run flag.
        assertFalse(TrainStore.isFirst());
        // Unwinds from step 5: each step finishes with 111, and handing 111 to the step before
        // makes that one finish too, down to step 1.
        for (int i = 4; i > 0; i--) {
            assertTrue(steps[i].isFinishing());
            assertEquals(111, shadowOf(steps[i]).getResultCode());
            shadowOf(steps[i - 1]).receiveResult(opened[i], 111, null);
        }
        assertTrue(steps[0].isFinishing());

        // A new first step now skips straight to MainActivity because the first-run flag is off.
        Activity again = Robolectric.buildActivity(LaunchActivity_1.class).setup().get();
        assertEquals(MainActivity.class.getName(), target(shadowOf(again).getNextStartedActivity()));
        assertTrue(again.isFinishing());
    }

    @Test
    public void stepChecksShowTheirToastsAndStayOpen() {
        // Clears the static toast so a toast left from another test is not in play.
        ToastUtil.toast = null;
        Activity first = Robolectric.buildActivity(LaunchActivity_1.class).setup().get();
        // Each row is name, age and the expected string name. An age of 0 counts as missing.
        String[][] firstCases = {{"", "30", "please_your_name"}, {"Ann", "", "please_your_age"}, {"Ann", "0", "please_your_age"}};
        for (String[] c : firstCases) {
            type(first, R.id.edit_name, c[0]);
            type(first, R.id.edit_age, c[1]);
            // A refused step starts nothing, so next returns null and the screen stays open.
            assertNull(next(first, R.id.next_btn));
            assertEquals(toast(c[2]), ShadowToast.getTextOfLatestToast());
        }
        Activity second = Robolectric.buildActivity(LaunchActivity_2.class).setup().get();
        // Rows are height, waist, weight and the expected message. A waist of 10 and a weight of
        // 30 are rejected, while 80 and 72 pass.
        String[][] secondCases = {{"", "80", "72", "please_your_height"}, {"0", "80", "72", "please_your_height"},
                {"170", "10", "72", "please_your_waist"}, {"170", "80", "30", "please_your_weight"}, {"170", "80", "", "please_your_weight"}};
        for (String[] c : secondCases) {
            type(second, R.id.height_ed, c[0]);
            type(second, R.id.w_1_ed, c[1]);
            type(second, R.id.w_2_ed, c[2]);
            assertNull(next(second, R.id.next_btn));
            assertEquals(toast(c[3]), ShadowToast.getTextOfLatestToast());
        }
        // No case passed, so the weight is still 45, the value read here with nothing saved.
        assertEquals(45, TrainStore.getWeight());
        ToastUtil.toast = null;
    }

    private String toast(String name) {
        // Looks up the string resource by its name, so the cases can list names instead of ids.
        return app.getString(app.getResources().getIdentifier(name, "string", app.getPackageName()));
    }

    @Test
    public void genderAndOptionsToggle() {
        Activity first = Robolectric.buildActivity(LaunchActivity_1.class).setup().get();
        // Male is selected by default. Clicking either side selects that side's icon and label and
        // clears the other side's.
        assertTrue(first.findViewById(R.id.male).isSelected());
        first.findViewById(R.id.ll_right).performClick();
        assertTrue(first.findViewById(R.id.female).isSelected() && first.findViewById(R.id.text_2).isSelected());
        assertFalse(first.findViewById(R.id.male).isSelected() || first.findViewById(R.id.text_1).isSelected());
        first.findViewById(R.id.ll_left).performClick();
        assertTrue(first.findViewById(R.id.male).isSelected() && !first.findViewById(R.id.female).isSelected());
        // On steps 3 to 5 the options act as toggles: selecting option2 leaves option1 unselected,
        // and a second tap deselects option2.
        Class<?>[] steps = {LaunchActivity_3.class, LaunchActivity_4.class, LaunchActivity_5.class};
        for (Class<?> step : steps) {
            Activity a = Robolectric.buildActivity(step.asSubclass(Activity.class)).setup().get();
            View option = a.findViewById(R.id.option2);
            option.performClick();
            assertTrue(option.isSelected());
            assertFalse(a.findViewById(R.id.option1).isSelected());
            option.performClick();
            assertFalse(option.isSelected());
        }
    }

    @Test
    public void singleStepOpensMainAndReturns111() {
        Activity page = Robolectric.buildActivity(LaunchActivity_6.class).setup().get();
        // The standalone last step shows progress 6/6 and ends with result 111, like the chain's
        // steps.
        assertEquals("6/6", ((TextView) page.findViewById(R.id.progress_text)).getText().toString());
        assertEquals(MainActivity.class.getName(), target(next(page, R.id.next_button)));
        assertEquals(111, shadowOf(page).getResultCode());
        assertTrue(page.isFinishing());
    }
}
