/*
 * Drives MainActivity under Robolectric against a local HTTP backend started for each test from
 * the backend data directory. It checks tab switching, the ad banner, the rating dialog and the
 * home, plan, courses and history tabs. startBackend starts the server on a free port and points
 * the static URLs in MainActivity and ServerUrls at it. stopBackend stops the server, puts back
 * the URLs saved in urls when the instance was built, and clears the static ad state. Work from
 * other threads reaches the UI only through the main looper, so tests wait with waitFor, which
 * sleeps and idles the looper in turn. startMain returns only after the activity has written a new
 * log entry under the ad tag, so each test begins with that ad attempt finished.
 */
package com.ralbenex.fitness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belroro.ads.AdsUtils;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.necer.calendar.Miui10Calendar;
import com.necer.enumeration.CalendarState;
import com.ralbenex.fitness.activity.FoodActivity;
import com.ralbenex.fitness.activity.MainActivity;
import com.ralbenex.fitness.activity.ProteinChartActivity;
import com.ralbenex.fitness.activity.Push_upActivity;
import com.ralbenex.fitness.activity.SetUpActivity;
import com.ralbenex.fitness.activity.TrainChartActivity;
import com.ralbenex.fitness.activity.VideoPlayActivity;
import com.ralbenex.fitness.activity.WaterChartActivity;
import com.ralbenex.fitness.activity.WeightChartActivity;
import com.ralbenex.fitness.activity.YogaCourseActivity;
import com.ralbenex.fitness.adapter.BasePageAdapter;
import com.ralbenex.fitness.model.TrainModel;
import com.sun.net.httpserver.HttpServer;

import org.joda.time.LocalDate;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.network.ServerUrls;
import app.util.TrainStore;

/** Main screen (PLAN job 5) and its four tabs (jobs 6 to 9), against the backend stand-in. */
public class MainScreenTest extends AppTestBase {

    private HttpServer server;
    private String base;
    /**
     * Read when the test instance is constructed, before startBackend rewrites them. stopBackend
     * copies them back by index, so the order here must match that method.
     */
    private final String[] urls = {MainActivity.reviewConfigUrl, AdsUtils.getConfigUrl(),
            ServerUrls.trainingCourseUrl, ServerUrls.fitnessUrl, ServerUrls.yogaUrl};

    @Before
    public void startBackend() throws Exception {
        // Port 0 lets the system pick a free port, and base is built from the port actually bound.
        server = backend.BackendServer.start(0, Paths.get("stubs/backend/data").toAbsolutePath());
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        // These URLs are static, so they stay rewritten for every later test until stopBackend
        // restores them.
        MainActivity.reviewConfigUrl = base + "/goodReputationGui/findJson";
        ServerUrls.trainingCourseUrl = base + "/fitness/training_course.json";
        ServerUrls.fitnessUrl = base + "/fitness/fitness/";
        ServerUrls.yogaUrl = base + "/fitness/Yoga/";
    }

    @After
    public void stopBackend() throws Exception {
        // stop(0) closes the server at once without waiting for open exchanges to finish.
        server.stop(0);
        MainActivity.reviewConfigUrl = urls[0];
        AdsUtils.setConfigUrl(urls[1]);
        ServerUrls.trainingCourseUrl = urls[2];
        ServerUrls.fitnessUrl = urls[3];
        ServerUrls.yogaUrl = urls[4];
        AdsUtils.setDebug(false);
        // remoteConfig is static, so set takes null as the target object. Clearing it, the ad list
        // and the debug flag keeps ad state from one test leaking into the next.
        adConfig().set(null, null);
        AdsUtils.INSTANCE.getAdsByType().clear();
    }

    private static Field adConfig() throws NoSuchFieldException {
        // Looks up the private static field by reflection, and setAccessible lets get and set
        // reach it.
        Field config = AdsUtils.class.getDeclaredField("remoteConfig");
        config.setAccessible(true);
        return config;
    }

    /** Idles the main looper until the condition holds (work from other threads posts to it). */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        // Runs at most 200 rounds, each a 25 ms real sleep plus 20 ms of looper time: about 5 s of
        // real time and 4 s on the looper clock. The sleep gives other threads time to post, and
        // the idle runs what they posted.
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // Checked once more after the loop, so a timeout fails the test instead of returning
        // quietly.
        assertTrue(done.call());
    }

    private MainActivity startMain() throws Exception {
        // Counting before the start means log entries from earlier starts in the same test cannot
        // satisfy the wait.
        int before = ShadowLog.getLogsForTag("穿山甲广告").size();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> ShadowLog.getLogsForTag("穿山甲广告").size() > before);
        return main;
    }

    private void tab(MainActivity main, int itemId) {
        main.findViewById(itemId).performClick();
        // One second of looper time lets the work posted by the click run before the test reads
        // the page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private String nextStarted(String extra) {
        // Takes the intent off the application's queue of started activities, so each call sees
        // the next one. It throws NullPointerException if nothing was started.
        Intent next = shadowOf(app).getNextStartedActivity();
        String name = next.getComponent().getClassName();
        // With an extra name, appends that string extra, so one assertEquals checks both the
        // screen and its argument.
        return extra == null ? name : name + " " + next.getStringExtra(extra);
    }

    private static TrainModel.DataBean bean(int value) {
        TrainModel.DataBean bean = new TrainModel.DataBean();
        bean.value = value;
        return bean;
    }

    private static void saveDay(LocalDate day, int protein, int water, int train) {
        TrainModel model = new TrainModel();
        model.timeString = day.toString();
        // Splits protein over two entries, for example 100 → 50 + 50 and 101 → 50 + 51, so a
        // screen that sums the list sees the full amount.
        model.proteinDataList.add(bean(protein / 2));
        model.proteinDataList.add(bean(protein - protein / 2));
        model.waterdataList.add(bean(water));
        model.trainDataList.add(bean(train));
        // The day is stored under LocalDate.toString(), the ISO year-month-day form.
        TrainStore.saveTrain(model);
    }

    @Test
    public void mainSwitchesTabsShowsBannerAndRatingDialog() throws Exception {
        // The ad config comes from the local server and is filled asynchronously, so the test
        // waits for remoteConfig before starting the activity.
        AdsUtils.setConfigUrl(base + "/advChannelConfig/findJson");
        App.initAd(app);
        Field config = adConfig();
        waitFor(() -> config.get(null) != null);

        MainActivity main = startMain();
        ViewPager pager = main.findViewById(R.id.streak_view_pager);
        BottomNavigationView bar = main.findViewById(R.id.bottom_navigation);
        tab(main, R.id.nav_courses);
        assertEquals(2, pager.getCurrentItem());
        // Setting the pager directly must also move the bottom bar, so the link between them is
        // checked in both directions.
        pager.setCurrentItem(3);
        assertEquals(R.id.nav_history, bar.getSelectedItemId());
        // Waits until the banner frame holds exactly one child view.
        waitFor(() -> ((FrameLayout) main.findViewById(R.id.ad_frame_view)).getChildCount() == 1);

        // the first start fetched and stored the switch; the dialog shows from the next start on
        assertNull(ShadowDialog.getLatestDialog());
        // The first start's review fetch stored the switch as on with probability 100. Every later
        // start shows the dialog until the comment flag is set.
        assertTrue(TrainStore.getOpen());
        assertEquals(100, TrainStore.getProbability());
        startMain();
        // The first button dismisses the dialog without setting the comment flag, so the next
        // start shows it again.
        press(ShadowDialog.getLatestDialog(), "以后再说");
        assertFalse(TrainStore.isCommentFlag());
        startMain();
        press(ShadowDialog.getLatestDialog(), "去好评");
        assertTrue(TrainStore.isCommentFlag());
        // reset forgets the latest dialog, so the null check below sees only what the fourth start
        // does.
        ShadowDialog.reset();
        startMain();
        // With the comment flag set, the dialog stays away even though the switch is still on.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void reviewConfigNotFoundStoresNothing() throws Exception {
        // The server does not serve this path, so the fetch fails and the stored switch keeps its
        // defaults, false and 0.
        MainActivity.reviewConfigUrl = base + "/goodReputationGui/none";
        startMain();
        assertFalse(TrainStore.getOpen());
        assertEquals(0, TrainStore.getProbability());
    }

    private static void press(Dialog dialog, String text) {
        assertTrue(dialog.isShowing());
        ArrayList<View> found = new ArrayList<>();
        // Searches the dialog's whole window for views whose text matches, clicks the first match,
        // and then requires the dialog to be dismissed.
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void homeShowsGoalsAndOpensEachScreen() throws Exception {
        // Goals are set before the activity starts, so the home page reads them when it binds.
        TrainStore.setProtein(120);
        TrainStore.setWater(64);
        TrainStore.setTrain(45);
        TrainStore.setWeight(70);
        MainActivity main = startMain();
        assertEquals("目标 120g", ((TextView) main.findViewById(R.id.food_value_text)).getText().toString());
        assertEquals("目标 64oz", ((TextView) main.findViewById(R.id.water_value_text)).getText().toString());
        assertEquals("目标 45min", ((TextView) main.findViewById(R.id.train_value_text)).getText().toString());
        assertEquals("目标 70kg", ((TextView) main.findViewById(R.id.weight_value_text)).getText().toString());
        // views and screens are parallel arrays: clicking views[i] must start screens[i].
        int[] views = {R.id.push_up_text, R.id.protein_card, R.id.water_card, R.id.start_train_card, R.id.weight_card, R.id.food_card, R.id.settings_btn};
        Class<?>[] screens = {Push_upActivity.class, ProteinChartActivity.class, WaterChartActivity.class, TrainChartActivity.class, WeightChartActivity.class, FoodActivity.class, SetUpActivity.class};
        for (int i = 0; i < views.length; i++) {
            // Clicks within a second of the last run are ignored, so the shared timestamp is
            // zeroed before each click.
            App.lastRunTime = 0;
            main.findViewById(views[i]).performClick();
            assertEquals(screens[i].getName(), nextStarted(null));
        }
    }

    @Test
    public void planShowsPickedDaySumsAndPages() throws Exception {
        // A week back puts the saved day outside the current week, so it shows only after prevBtn.
        LocalDate lastWeek = new LocalDate().minusWeeks(1);
        saveDay(lastWeek, 100, 40, 30);
        MainActivity main = startMain();
        tab(main, R.id.nav_plan);
        Miui10Calendar calendar = main.findViewById(R.id.calendar);
        TextView title = main.findViewById(R.id.titleText);
        View expand = main.findViewById(R.id.expandBtn);
        // The calendar opens folded to one week. The title uses year-month from getMonthOfYear, so
        // months below 10 have no leading zero.
        assertEquals(CalendarState.WEEK, calendar.getCalendarState());
        assertEquals(new LocalDate().getYear() + "-" + new LocalDate().getMonthOfYear(), title.getText().toString());
        // Today has no saved data, so progress is 0% while the goal texts show the default goals.
        assertEquals("0%", ((TextView) main.findViewById(R.id.percentText)).getText().toString());
        assertEquals("目标 100g", ((TextView) main.findViewById(R.id.gramsText)).getText().toString());
        assertEquals("目标 80oz", ((TextView) main.findViewById(R.id.ozText)).getText().toString());
        assertEquals("目标 30分钟", ((TextView) main.findViewById(R.id.timeText)).getText().toString());

        main.findViewById(R.id.prevBtn).performClick();
        assertEquals(lastWeek.getYear() + "-" + lastWeek.getMonthOfYear(), title.getText().toString());
        // Day cells carry their LocalDate as a tag, which is how the test finds last week's cell.
        calendar.findViewWithTag(lastWeek).performClick();
        // The two protein entries written by saveDay sum back to 100.
        assertEquals("100g", ((TextView) main.findViewById(R.id.carbText)).getText().toString());
        assertEquals("40oz", ((TextView) main.findViewById(R.id.fatText)).getText().toString());
        assertEquals("30分钟", ((TextView) main.findViewById(R.id.minutesText)).getText().toString());
        // 83 equals the mean of 100/100, 40/80 and 30/30, (1 + 0.5 + 1) / 3 = 0.833, as a whole
        // percent. The seek bar shows the same value.
        assertEquals("83%", ((TextView) main.findViewById(R.id.percentText)).getText().toString());
        assertEquals(83, ((SeekBar) main.findViewById(R.id.progressBar)).getProgress());

        main.findViewById(R.id.nextBtn).performClick();
        // nextBtn brings the current week back, so today's cell exists again.
        assertTrue(calendar.findViewWithTag(new LocalDate()) != null);
        main.findViewById(R.id.todayBtn).performClick();
        assertEquals("0g", ((TextView) main.findViewById(R.id.carbText)).getText().toString());
        // Each tap toggles between month and week view and turns the arrow to 180 degrees or back
        // to 0.
        expand.performClick();
        assertEquals(CalendarState.MONTH, calendar.getCalendarState());
        assertEquals(180f, expand.getRotation(), 0f);
        expand.performClick();
        assertEquals(CalendarState.WEEK, calendar.getCalendarState());
        assertEquals(0f, expand.getRotation(), 0f);
    }

    @Test
    public void coursesLoadFromBackendAndOpenVideos() throws Exception {
        // Starts with a course URL the server does not have, so the first load fails.
        ServerUrls.trainingCourseUrl = base + "/fitness/none.json";
        MainActivity main = startMain();
        View more = main.findViewById(R.id.moreButton);
        // courseList is a container whose first child is the RecyclerView.
        RecyclerView list = (RecyclerView) ((ViewGroup) main.findViewById(R.id.courseList)).getChildAt(0);
        // Clicked without tab()'s one-second idle, so the button can be seen disabled while the
        // first fetch is still in flight.
        main.findViewById(R.id.nav_courses).performClick();
        assertFalse(more.isEnabled());
        waitFor(more::isEnabled);
        // Nothing is listening on this port, so this round tests a failed connection rather than a
        // missing file.
        ServerUrls.trainingCourseUrl = "http://127.0.0.1:1/fitness/training_course.json";
        more.performClick();
        waitFor(more::isEnabled);
        // After a failure the list stays empty and the button stays visible for another try.
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, more.getVisibility());
        ServerUrls.trainingCourseUrl = base + "/app/privacy"; // a page, not the course JSON
        more.performClick();
        waitFor(more::isEnabled);
        assertEquals(0, list.getAdapter().getItemCount());

        // With the right URL the three courses load. The button is disabled during the fetch and
        // hidden once it succeeds.
        ServerUrls.trainingCourseUrl = base + "/fitness/training_course.json";
        more.performClick();
        assertFalse(more.isEnabled());
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertTrue(more.isEnabled());
        assertEquals(View.GONE, more.getVisibility());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Position 1 plays a video from fitnessUrl, passed in the path extra.
        assertEquals(VideoPlayActivity.class.getName() + " " + ServerUrls.fitnessUrl + "course_core.mp4", nextStarted("path"));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Position 0 opens the yoga course screen instead of a video.
        assertEquals(YogaCourseActivity.class.getName(), nextStarted(null));
        int[] cards = {R.id.videoCard1, R.id.videoCard2, R.id.videoCard3, R.id.videoCard4, R.id.videoCard5};
        int[] raws = {R.raw.video1, R.raw.video2, R.raw.video3, R.raw.video4, R.raw.video5};
        for (int i = 0; i < cards.length; i++) {
            main.findViewById(cards[i]).performClick();
            assertEquals(VideoPlayActivity.class.getName() + " rawresource:///" + raws[i], nextStarted("path"));
        }

        // the page goes after the fetch has posted its result: the result is dropped
        shadowOf(Looper.getMainLooper()).idle();
        // Idling first empties the queue, so the poll below can only see what this new fetch
        // posts.
        more.performClick();
        // Polls in real time until the looper holds a pending task, the fetch's result, and leaves
        // that task unrun.
        for (int i = 0; i < 200 && shadowOf(Looper.getMainLooper()).isIdle(); i++) Thread.sleep(25);
        assertFalse(shadowOf(Looper.getMainLooper()).isIdle());
        // commitNow removes the courses fragment, index 2 in the adapter's static list, before the
        // queued result runs. The final idle must then finish without error.
        main.getSupportFragmentManager().beginTransaction().remove(BasePageAdapter.fragments.get(2)).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void historyChartsLastSevenDaysAndHighlightsTappedDay() throws Exception {
        // Four days back falls at index 2 of the seven-day range, which ends with today at index
        // 6.
        saveDay(new LocalDate().minusDays(4), 50, 80, 0);
        MainActivity main = startMain();
        tab(main, R.id.nav_history);
        LineChart chart = main.findViewById(R.id.chart);
        // his_date_recycler wraps the date strip, and its first child is the RecyclerView.
        RecyclerView strip = (RecyclerView) ((ViewGroup) main.findViewById(R.id.his_date_recycler)).getChildAt(0);
        assertEquals(7, chart.getLineData().getDataSetByIndex(0).getEntryCount());
        Entry day = chart.getLineData().getDataSetByIndex(0).getEntryForIndex(2);
        assertEquals(2f, day.getX(), 0f);
        // 0.5 agrees with the mean of 50/100, 80/80 and 0/30 under the default goals shown in the
        // plan test.
        assertEquals(0.5f, day.getY(), 0.001f);
        assertEquals(7, strip.getAdapter().getItemCount());
        // Tapping a date highlights the matching chart point once the looper is idled.
        strip.findViewHolderForAdapterPosition(2).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2f, chart.getHighlighted()[0].getX(), 0f);
        TextView picked = strip.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.date_text);
        TextView today = strip.findViewHolderForAdapterPosition(6).itemView.findViewById(R.id.date_text);
        assertEquals(new LocalDate().minusDays(4).toString("MM/dd"), picked.getText().toString());
        // The picked date uses the primary colour, and the others, here today, use the grey from
        // the calendar library.
        assertEquals(app.getResources().getColor(R.color.colorPrimary), picked.getCurrentTextColor());
        assertEquals(app.getResources().getColor(com.necer.R.color._D8D8D8), today.getCurrentTextColor());

        // a pager that keeps fewer pages makes History's view anew: the new chart gets the data too
        ((ViewPager) main.findViewById(R.id.streak_view_pager)).setOffscreenPageLimit(1);
        // With a limit of 1, moving to Home at page 0 destroys History's view at page 3, so coming
        // back rebuilds it.
        tab(main, R.id.nav_home);
        tab(main, R.id.nav_history);
        assertEquals(7, ((LineChart) main.findViewById(R.id.chart)).getLineData().getDataSetByIndex(0).getEntryCount());
    }
}
