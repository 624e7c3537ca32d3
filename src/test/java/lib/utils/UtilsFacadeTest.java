/*
 * Checks UtilsFacade's calls in the order a caller makes them. Initialising the application sets
 * the application and package tag, queued tasks run in order, and a delayed post follows the main
 * looper's fake clock. An activity is added to and removed from ActivitySetup.ACTIVITIES, and
 * destroying the application clears the application and the tag. contentEquals is checked
 * separately, including nulls and mixed String and StringBuilder arguments.
 */
package lib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class UtilsFacadeTest {

    @Test
    public void callerSequenceRunsOnThisHost() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        UtilsFacade.initApplication(application);
        assertSame(application, UtilsFacade.getApplication());
        assertEquals("com.ralbenex.fitness", UtilsFacade.getPackageTag());
        assertEquals("Utils", UtilsFacade.getLogConfig().tag);

        List<String> order = new CopyOnWriteArrayList<>();
        CountDownLatch done = new CountDownLatch(1);
        // The last task counts down the latch, so await returning true means all three ran. The
        // list is thread-safe in case the tasks run off the test thread.
        UtilsFacade.executeAll(() -> order.add("first"), () -> order.add("second"), done::countDown);
        UtilsFacade.runMainTasks();
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals(List.of("first", "second"), order);

        boolean[] posted = {false};
        UtilsFacade.postDelayed(() -> posted[0] = true, 500);
        // 400 ms is short of the 500 ms delay; the next 200 ms brings the clock to 600 ms, past
        // it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertFalse(posted[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(posted[0]);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UtilsFacade.initActivity(activity);
        assertTrue(ActivitySetup.ACTIVITIES.contains(activity));
        UtilsFacade.releaseActivity(activity);
        // After release the same activity instance must be gone from the shared list.
        assertFalse(ActivitySetup.ACTIVITIES.contains(activity));

        UtilsFacade.destroyApplication(application);
        assertNull(UtilsFacade.getApplication());
        assertEquals("", UtilsFacade.getPackageTag());
    }

    @Test
    public void contentEqualsKeepsCharSequenceRules() {
        // Two nulls count as equal and one null does not; otherwise lengths and then characters
        // are compared, whatever the CharSequence types.
        assertTrue(UtilsFacade.contentEquals(null, null));
        assertFalse(UtilsFacade.contentEquals("a", null));
        assertFalse(UtilsFacade.contentEquals(null, "a"));
        assertFalse(UtilsFacade.contentEquals("ab", "abc"));
        assertTrue(UtilsFacade.contentEquals("abc", new String("abc")));
        assertTrue(UtilsFacade.contentEquals("abc", new StringBuilder("abc")));
        assertFalse(UtilsFacade.contentEquals(new StringBuilder("abd"), "abc"));
    }
}
