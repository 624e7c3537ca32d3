/*
 * Plays videos through VideoPlayActivity and the jzvd player, with Robolectric's ShadowMediaPlayer
 * behind MediaPlayer. Each test first registers media info for the exact data source the player
 * will open, since the shadow does not know other sources. play builds the activity with a path
 * extra, hands the player a surface and settles both loopers. Positions are then read while the
 * fake main clock advances, and stop plus destroy followed by settle must leave no current player.
 */
package com.ralbenex.fitness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.ralbenex.fitness.activity.VideoPlayActivity;
import com.ralbenex.fitness.widget.MyVideoPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.time.Duration;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;

public class VideoPlayTest extends AppTestBase {

    private ActivityController<VideoPlayActivity> play(String path) {
        ActivityController<VideoPlayActivity> c = Robolectric.buildActivity(VideoPlayActivity.class,
                new Intent(app, VideoPlayActivity.class).putExtra("path", path)).setup();
        // what the host does once the player's TextureView is on screen: it hands over a surface
        JZMediaManager.textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 360);
        settle();
        return c;
    }

    /** jzvd prepares and releases on its media thread, JZExoPlayer and MediaPlayer answer on the main one. */
    private void settle() {
        // Three rounds let work pass from the media thread to main and back again; anything that
        // needs more hops stays queued until the next settle.
        for (int i = 0; i < 3; i++) {
            shadowOf(JZMediaManager.instance().mMediaHandlerThread.getLooper()).idle();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static int state(ActivityController<VideoPlayActivity> c) {
        return ((MyVideoPlayer) c.get().findViewById(R.id.video_player)).currentState;
    }

    @Test
    public void bundledVideoPlaysPausesWithScreenAndIsReleased() {
        Uri raw = Uri.parse("android.resource://" + app.getPackageName() + "/" + R.raw.video1);
        // MediaInfo(8000, 0) gives an 8000 ms duration and no preparation delay. It is keyed by
        // the android.resource URI while play gets a rawresource path, so preparing succeeds only
        // if the player opens the raw resource under that URI.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, raw), new ShadowMediaPlayer.MediaInfo(8000, 0));
        ActivityController<VideoPlayActivity> c = play("rawresource:///" + R.raw.video1);
        MyVideoPlayer player = c.get().findViewById(R.id.video_player);
        assertEquals(View.GONE, player.fullscreenButton.getVisibility());
        assertEquals(JZVideoPlayer.CURRENT_STATE_PLAYING, player.currentState);
        assertEquals(8000, JZMediaManager.getDuration());
        // The shadow advances the position with the main looper clock, so 2 s of fake time gives
        // about 2000 ms; the upper bound allows less than 100 ms extra.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        long played = JZMediaManager.getCurrentPosition();
        assertTrue(played >= 2000 && played < 2100);

        // Pausing the activity pauses playback, so another 2 s of fake time moves the position by
        // less than 100 ms.
        c.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(JZVideoPlayer.CURRENT_STATE_PAUSE, player.currentState);
        assertTrue(JZMediaManager.getCurrentPosition() < played + 100);

        // Release runs on the media thread, so settle is needed before checking that no player
        // remains and that the duration reads 0.
        c.stop().destroy();
        settle();
        assertNull(JZVideoPlayerManager.getCurrentJzvd());
        assertEquals(0, JZMediaManager.getDuration());
    }

    @Test
    public void onlineVideoPlaysCachedCopyAndSeeksToTheEndAndUnknownOneFails() throws Exception {
        String url = "http://127.0.0.1:8080/fitness/fitness/course_core.mp4";
        // The cache name is the URL's MD5 as 32 hex digits; %032x restores leading zeros that
        // BigInteger drops, so a digest starting with byte 0x0a still gives "0a...".
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"))));
        File cached = new File(app.getCacheDir(), "video-cache/" + md5 + ".mp4");
        cached.getParentFile().mkdirs();
        // The shadow never reads this empty file. The media info below is keyed by its file URI,
        // so playing the URL succeeds only if the player opens this cached copy.
        cached.createNewFile();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.fromFile(cached)), new ShadowMediaPlayer.MediaInfo(3000, 0));

        ActivityController<VideoPlayActivity> c = play(url);
        assertEquals(JZVideoPlayer.CURRENT_STATE_PLAYING, state(c));
        // Seeking to 2500 of 3000 ms and then running 1 s of fake time passes the end, so the
        // player reaches AUTO_COMPLETE.
        JZMediaManager.seekTo(2500);
        shadowOf(Looper.getMainLooper()).idle();
        long at = JZMediaManager.getCurrentPosition();
        assertTrue(at >= 2500 && at < 2600);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        settle();
        assertEquals(JZVideoPlayer.CURRENT_STATE_AUTO_COMPLETE, state(c));
        c.pause().stop().destroy();
        settle();

        // No cached file or media info exists for this URL, and the test expects the player to end
        // in the error state.
        c = play("http://127.0.0.1:8080/fitness/fitness/missing.mp4");
        assertEquals(JZVideoPlayer.CURRENT_STATE_ERROR, state(c));
        c.pause().stop().destroy();
        settle();
    }
}
