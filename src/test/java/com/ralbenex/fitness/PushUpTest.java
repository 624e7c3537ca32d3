/*
 * Exercises Push_upActivity's free, timed and training modes, along with their running screens and
 * result screens. The workout clocks run on RxJava's computation scheduler, which setUp swaps for
 * a TestScheduler. tick advances that clock by whole seconds and then drains the main looper,
 * while the training rest countdown moves only with looper time through idleFor. follow registers
 * a proximity sensor on each running screen's sensor manager, and readings feeds it values where a
 * near reading (0) followed by a far one (5) makes one rep. Media players are counted as they are
 * created to check the sounds.
 */
package com.ralbenex.fitness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.ralbenex.fitness.activity.PushUpFreeDetailActivity;
import com.ralbenex.fitness.activity.PushUpFreeModeActivity;
import com.ralbenex.fitness.activity.PushUpTimeDetailActivity;
import com.ralbenex.fitness.activity.PushUpTimeDetailActivity2;
import com.ralbenex.fitness.activity.PushUpTimeModeActivity;
import com.ralbenex.fitness.activity.PushUpTrainModeActivity;
import com.ralbenex.fitness.activity.PushUpTrainModeDetailActivity;
import com.ralbenex.fitness.activity.Push_upActivity;
import com.ralbenex.fitness.fragment.PushUpFreeModePage;
import com.ralbenex.fitness.fragment.PushUpTimeModePage;
import com.ralbenex.fitness.fragment.PushUpTrainModePage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import app.util.ToastUtil;
import app.util.TrainStore;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.TestScheduler;

public class PushUpTest extends AppTestBase {

    /**
     * A virtual clock for every computation-scheduler timer. Time moves only when tick calls
     * advanceTimeBy.
     */
    private final TestScheduler clock = new TestScheduler();
    /**
     * The number of MediaPlayer instances created during the test, next to the shadow of the
     * newest one.
     */
    private int sounds;
    private ShadowMediaPlayer lastSound;
    private Push_upActivity host;

    @Before
    public void setUp() {
        // Installed before host is built, so every timer the screens create uses clock. tearDown
        // resets it.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        ToastUtil.toast = null;
        // Gives every data source a default MediaInfo, so the shadow player accepts any sound the
        // screens load.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            sounds++;
            lastSound = shadow;
        });
        // The mode pages are fragments in the host's pager, and page() finds their views.
        host = Robolectric.buildActivity(Push_upActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        ToastUtil.toast = null;
    }

    private View page(Class<? extends Fragment> type) {
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            // Returns the view of the first fragment of the given type, and fails if the host has
            // none.
            if (type.isInstance(f)) return f.getView();
        }
        throw new AssertionError(type);
    }

    private void type(View page, int input, String text) {
        ((EditText) page.findViewById(input)).setText(text);
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private String text(Activity a, int id) {
        // Searches from the decor view, so ids anywhere in the window are found.
        return text(a.getWindow().getDecorView(), id);
    }

    private void tick(long seconds) {
        // Moves the Rx clock, then idles the looper so UI updates posted by the timers run.
        clock.advanceTimeBy(seconds, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts what the last screen started for a result, with a proximity sensor on its manager. */
    private <T extends Activity> T follow(Activity from, Class<T> type) {
        // Takes the next for-result start from the screen. The class check fails the test if a
        // different screen was started.
        Intent intent = shadowOf(from).getNextStartedActivityForResult().intent;
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> c = Robolectric.buildActivity(type, intent);
        // The sensor is added before setup, so it is already present while setup runs the screen's
        // lifecycle.
        shadowOf((SensorManager) c.get().getSystemService(Context.SENSOR_SERVICE))
                .addSensor(ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY));
        T a = c.setup().get();
        // tick(0) runs tasks already due on the clock and drains the looper.
        tick(0);
        return a;
    }

    /** Sends proximity readings to whoever listens on the screen's sensor manager. */
    private void readings(Activity a, float... values) {
        ShadowSensorManager sm = shadowOf((SensorManager) a.getSystemService(Context.SENSOR_SERVICE));
        for (float v : values) {
            // Each value goes to every registered listener as a separate event, so repeated values
            // arrive as separate readings.
            sm.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY))
                    .setValues(new float[]{v}).build());
        }
    }

    /** Hands a result screen's code back to the screen that started it. */
    private void returnResult(Activity from, Activity detail) {
        // Uses the detail screen's own intent as the request, with its result code and no data
        // intent.
        shadowOf(from).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), null);
    }

    @Test
    public void tabsAndVoiceToggle() {
        TabLayout tabs = host.findViewById(R.id.layout_tab);
        // There are three tabs, with training mode at index 2, and selecting a tab moves the pager
        // to it.
        assertEquals(3, tabs.getTabCount());
        assertEquals(app.getString(R.string.str_training_mode), tabs.getTabAt(2).getText().toString());
        tabs.getTabAt(1).select();
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) host.findViewById(R.id.view_pager)).getCurrentItem());

        ImageView voice = host.findViewById(R.id.button_mode);
        // Voice starts on. Each tap flips the stored flag and swaps the icon.
        assertTrue(TrainStore.isVoice());
        voice.performClick();
        assertFalse(TrainStore.isVoice());
        assertEquals(R.mipmap.ic_voice_cancel, shadowOf(voice.getDrawable()).getCreatedFromResId());
        voice.performClick();
        assertTrue(TrainStore.isVoice());
        assertEquals(R.mipmap.ic_volme, shadowOf(voice.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void freeModeCountsToTargetThenAgainRestartsWithSameCount() {
        View page = page(PushUpFreeModePage.class);
        type(page, R.id.timesInput, "2");
        page.findViewById(R.id.doButton).performClick();
        PushUpFreeModeActivity mode = follow(host, PushUpFreeModeActivity.class);
        // Three seconds of clock time, shown as minutes and seconds.
        tick(3);
        assertEquals("00:03", text(mode, R.id.time_text));
        readings(mode, 5, 0, 0, 5, 5);        // near then far: one rep, repeated readings count once
        assertEquals("1", text(mode, R.id.count_text));
        readings(mode, 0, 5);                 // second rep reaches the target
        // Two players have been created by now, and the last one is playing the rep beep resource
        // while voice is on.
        assertEquals(2, sounds);
        assertEquals(ShadowMediaPlayer.State.STARTED, lastSound.getState());
        assertEquals(DataSource.toDataSource(app, Uri.parse("android.resource://" + app.getPackageName()
                + "/" + R.raw.rep_beep)), lastSound.getDataSource());

        // Reaching the target starts the result screen for a result.
        PushUpFreeDetailActivity detail = follow(mode, PushUpFreeDetailActivity.class);
        assertEquals("2", text(detail, R.id.count_text));
        assertEquals("00:03", text(detail, R.id.time_text));
        // 0.67 is 2 reps over 3 s, 0.666… rounded to two places.
        assertEquals("0.67/s", text(detail, R.id.speed_text));
        // After more_btn, the mode screen finishes and passes the result on, and the host starts
        // the mode again with the same times extra of 2.
        detail.findViewById(R.id.more_btn).performClick();
        returnResult(mode, detail);
        assertTrue(mode.isFinishing());
        returnResult(host, mode);
        Intent again = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(PushUpFreeModeActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(2, again.getIntExtra("times", 0));
    }

    @Test
    public void timeModeCountsDownToZeroWithVoiceOff() {
        View page = page(PushUpTimeModePage.class);
        // The time input is in minutes: 1 shows as 01:00 and counts down.
        type(page, R.id.timeInput, "1");
        page.findViewById(R.id.doButton).performClick();
        PushUpTimeModeActivity mode = follow(host, PushUpTimeModeActivity.class);
        assertEquals("01:00", text(mode, R.id.time_text));
        // This toggle writes the same stored voice flag as the host's button, and with it off no
        // player is created.
        mode.findViewById(R.id.btn_toggle).performClick();
        assertFalse(TrainStore.isVoice());
        tick(20);
        assertEquals("00:40", text(mode, R.id.time_text));
        readings(mode, 0, 5, 0, 5, 0, 5);
        assertEquals("3", text(mode, R.id.count_text));
        assertEquals(0, sounds);
        // The remaining 40 s bring the countdown to zero, which starts the result screen.
        tick(40);

        PushUpTimeDetailActivity detail = follow(mode, PushUpTimeDetailActivity.class);
        assertEquals("3", text(detail, R.id.count_text));
        // The result time is 1:00, and 3 reps over 60 s gives a speed of 0.05.
        assertEquals("1:00", text(detail, R.id.time_text));
        assertEquals("0.05/s", text(detail, R.id.speed_text));
        // Pressing back also returns a result that makes the mode screen finish.
        detail.onBackPressed();
        returnResult(mode, detail);
        assertTrue(mode.isFinishing());
    }

    @Test
    public void trainModeRestsBetweenGroupsThenShowsResult() {
        View page = page(PushUpTrainModePage.class);
        // Two reps per group, two groups, and a rest input of 1, which shows as a 1:00 rest.
        type(page, R.id.timesInput, "2");
        type(page, R.id.groupInput, "2");
        type(page, R.id.reactInput, "1");
        page.findViewById(R.id.doButton).performClick();
        PushUpTrainModeActivity mode = follow(host, PushUpTrainModeActivity.class);
        // Shows finished groups over the total.
        assertEquals("0/2", text(mode, R.id.group_tips));
        tick(4);
        readings(mode, 0, 5, 0, 5);           // group 1 done: rest starts
        assertEquals("1/2", text(mode, R.id.group_tips));
        assertEquals(app.getString(R.string.rest_start), ShadowToast.getTextOfLatestToast());
        assertEquals("1:00", text(mode, R.id.relax_time_text));

        // The rest countdown moves with looper time, not with the Rx clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        // Advancing the Rx clock during the rest leaves the workout time at 00:04.
        tick(30);                              // rest time is not counted
        assertEquals("0:30", text(mode, R.id.relax_time_text));
        assertEquals("00:04", text(mode, R.id.time_text));
        // Readings are ignored during the rest, so the count for the new group stays 0.
        readings(mode, 0, 5);                 // sensor is off while resting
        assertEquals("0", text(mode, R.id.count_text));

        // The other 30 s end the rest and bring the start toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(app.getString(R.string.exercise_start), ShadowToast.getTextOfLatestToast());
        // tick(0) runs any clock task due right after the rest, then 2 s of group two pass.
        tick(0);
        tick(2);
        readings(mode, 0, 5, 0, 5);           // last group ends the session

        PushUpTrainModeDetailActivity detail = follow(mode, PushUpTrainModeDetailActivity.class);
        // The time 00:06 is the 4 s of group one plus the 2 s of group two, with the rest left
        // out.
        assertEquals("2", text(detail, R.id.text_num));
        assertEquals("2", text(detail, R.id.text_group));
        assertEquals("00:06", text(detail, R.id.text_time));
        assertEquals("0.67/s", text(detail, R.id.text_speed));
        // Retry returns a result that the host uses to restart training with the same group and
        // relax extras.
        detail.findViewById(R.id.button_retry).performClick();
        returnResult(mode, detail);
        returnResult(host, mode);
        Intent again = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(2, again.getIntExtra("group", 0));
        assertEquals(1, again.getIntExtra("relax", 0));
    }

    @Test
    public void durationResultShowsTrainTime() {
        PushUpTimeDetailActivity2 a = Robolectric.buildActivity(PushUpTimeDetailActivity2.class,
                new Intent(app, PushUpTimeDetailActivity2.class).putExtra("trainTimeSec", 125L)).setup().get();
        assertEquals("02:05", text(a, R.id.time_text));
    }

    @Test
    public void inputsStopAtBoundsAndHintInOrder() {
        View free = page(PushUpFreeModePage.class);
        // The rep count stops at 9999 and at 0: add and subtract leave a bound unchanged, and
        // starting with 0 shows the count hint.
        type(free, R.id.timesInput, "9999");
        free.findViewById(R.id.addButton).performClick();
        assertEquals("9999", text(free, R.id.timesInput));
        type(free, R.id.timesInput, "0");
        free.findViewById(R.id.subButton).performClick();
        assertEquals("0", text(free, R.id.timesInput));
        free.findViewById(R.id.doButton).performClick();
        assertEquals(app.getString(R.string.scoreInputHint), ShadowToast.getTextOfLatestToast());

        View time = page(PushUpTimeModePage.class);
        // The minutes field stops at 999 and at 0.
        type(time, R.id.timeInput, "999");
        time.findViewById(R.id.addButton).performClick();
        assertEquals("999", text(time, R.id.timeInput));
        type(time, R.id.timeInput, "0");
        time.findViewById(R.id.subButton).performClick();
        time.findViewById(R.id.doButton).performClick();
        assertEquals("0", text(time, R.id.timeInput));
        assertEquals(app.getString(R.string.timeInputHint), ShadowToast.getTextOfLatestToast());

        View train = page(PushUpTrainModePage.class);
        type(train, R.id.timesInput, "9999");
        type(train, R.id.groupInput, "999");
        type(train, R.id.reactInput, "0");
        train.findViewById(R.id.timesAddButton).performClick();
        train.findViewById(R.id.groupAddButton).performClick();
        train.findViewById(R.id.relaxSubButton).performClick();
        assertEquals("9999 999 0", text(train, R.id.timesInput) + " " + text(train, R.id.groupInput)
                + " " + text(train, R.id.reactInput));
        // Rows set reps (0 or 3) and groups (empty or 2), with rest still 0. The hint shown is for
        // the first field that fails, checked in the order reps, groups, rest.
        int[][] cases = {{0, 0, R.string.scoreInputHint}, {1, 0, R.string.groupsInputHint}, {1, 1, R.string.unitTimeInputHint}};
        for (int[] c : cases) {
            type(train, R.id.timesInput, c[0] == 0 ? "0" : "3");
            type(train, R.id.groupInput, c[1] == 0 ? "" : "2");
            train.findViewById(R.id.doButton).performClick();
            assertEquals(app.getString(c[2]), ShadowToast.getTextOfLatestToast());
        }
        // None of the invalid starts opened a mode screen.
        assertEquals(null, shadowOf(host).getNextStartedActivityForResult());
    }
}
