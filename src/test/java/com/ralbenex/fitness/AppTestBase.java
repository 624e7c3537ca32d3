package com.ralbenex.fitness;

import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.belroro.ads.AdsUtils;
import com.ralbenex.fitness.activity.MainActivity;

import app.network.ServerUrls;
import app.util.TrainStore;

/**
 * Robolectric makes a new App for each test but keeps static fields for the whole run:
 * TrainStore's preferences are bound again to this test's App, and cleared after the test, so no
 * test (nor the next App.onCreate, which runs before the rebinding) sees another's data.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    static final String OFFLINE = "http://127.0.0.1:1/";

    protected App app;

    @Before
    public void bindStore() {
        app = (App) RuntimeEnvironment.getApplication();
        TrainStore.prefs = app.getSharedPreferences("data_con", Context.MODE_PRIVATE);
        App.lastRunTime = 0;
        // No test reaches the app's real servers: until a test starts the backend stand-in, every
        // server setting points at a closed port on this machine.
        AdsUtils.setConfigUrl(OFFLINE + "advChannelConfig/findJson");
        MainActivity.reviewConfigUrl = OFFLINE + "goodReputationGui/findJson";
        ServerUrls.trainingCourseUrl = OFFLINE + "fitness/training_course.json";
        ServerUrls.yogaUrl = OFFLINE + "fitness/Yoga/";
        ServerUrls.fitnessUrl = OFFLINE + "fitness/fitness/";
    }

    @After
    public void clearStore() {
        TrainStore.prefs.edit().clear().commit();
    }
}
