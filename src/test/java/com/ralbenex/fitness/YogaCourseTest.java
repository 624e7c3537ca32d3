/*
 * Serves yoga images from the backend on a free local port and checks the yoga grid end to end.
 * Entries stored in TrainStore become two grid cells, Glide loads both images over HTTP, and
 * tapping a cell starts VideoPlayActivity with the video's URL. The test rewrites the ServerUrls
 * statics to point at the running server. restore sets the captured values back and stops the
 * server after each test.
 */
package com.ralbenex.fitness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ralbenex.fitness.activity.VideoPlayActivity;
import com.ralbenex.fitness.activity.YogaCourseActivity;
import com.ralbenex.fitness.model.TrainCourseBean;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.network.ServerUrls;
import app.util.TrainStore;

public class YogaCourseTest extends AppTestBase {

    private final String yogaUrl = ServerUrls.yogaUrl, fitnessUrl = ServerUrls.fitnessUrl;
    private HttpServer server;

    @After
    public void restore() {
        ServerUrls.yogaUrl = yogaUrl;
        ServerUrls.fitnessUrl = fitnessUrl;
        server.stop(0);
    }

    @Test
    public void gridShowsStoredEntriesWithImagesFromBackendAndTapPlaysVideo() throws Exception {
        Path data = Paths.get("stubs/backend/data").toAbsolutePath();
        // Port 0 lets the system pick a free port, which is read back from the server address
        // below.
        server = backend.BackendServer.start(0, data);
        // notes who asks for each yoga image, then answers it from the stand-in's files as it does
        List<String> asked = new CopyOnWriteArrayList<>();
        // HttpServer sends each request to the context with the longest matching path prefix, so
        // this context takes yoga images ahead of the server's catch-all "/" context.
        server.createContext("/fitness/Yoga/", ex -> {
            asked.add(ex.getRequestURI().getPath() + " " + ex.getRequestHeaders().getFirst("User-Agent"));
            byte[] png = Files.readAllBytes(data.resolve("static" + ex.getRequestURI().getPath()));
            ex.sendResponseHeaders(200, png.length);
            ex.getResponseBody().write(png);
            ex.close();
        });
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/fitness/";
        ServerUrls.yogaUrl = base + "Yoga/";
        ServerUrls.fitnessUrl = base + "fitness/";
        TrainStore.setYoga(Arrays.asList(new Gson().fromJson("[{image:'yoga_morning.png',name:'yoga_morning.mp4'},"
                + "{image:'yoga_stretch.png',name:'yoga_stretch.mp4'}]", TrainCourseBean.YogaBean[].class)));

        YogaCourseActivity activity = Robolectric.buildActivity(YogaCourseActivity.class).setup().get();
        // The grid is the first child of the activity's recyclerView view, not that view itself.
        RecyclerView grid = (RecyclerView) activity.recyclerView.getChildAt(0);
        assertEquals(2, grid.getChildCount());
        ImageView second = grid.getChildAt(1).findViewById(R.id.course_image);
        // A left edge above 0 shows the second cell sits beside the first, in the same row.
        assertTrue(second.getLeft() > 0);
        // Glide fetches and decodes on its own threads and sets the image on the main thread
        for (int i = 0; i < 100 && (second.getDrawable() == null || asked.size() < 2); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The User-Agent shows the images were fetched through OkHttp.
        assertTrue(asked.contains("/fitness/Yoga/yoga_morning.png okhttp/4.12.0"));
        assertTrue(asked.contains("/fitness/Yoga/yoga_stretch.png okhttp/4.12.0"));
        assertTrue(second.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);

        grid.getChildAt(1).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        // The path joins fitnessUrl with the tapped entry's name.
        assertEquals(base + "fitness/yoga_stretch.mp4", play.getStringExtra("path"));
    }
}
