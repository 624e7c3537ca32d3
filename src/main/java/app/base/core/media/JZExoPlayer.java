/*
 * Adapts ExoPlayer to jzvd's JZMediaInterface. The prepare, release and setSurface calls are
 * posted through one main-looper Handler, and the player field and the prepared flag are written
 * there. The start, pause, seek, position, duration and volume calls act on the player field
 * directly and do nothing while it is null. Player events go to whichever jzvd player is current
 * when they arrive.
 */
package app.base.core.media;

import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

import cn.jzvd.JZMediaInterface;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;

/**
 * jzvd media interface over ExoPlayer. jzvd calls prepare, setSurface and release on its media
 * thread, so the player is built, fed and released on the main thread, where its events arrive
 * too: the first READY tells the current jzvd player onPrepared, ENDED onAutoCompletion and an
 * error onError.
 */
public class JZExoPlayer extends JZMediaInterface implements Player.EventListener {

    /**
     * Posts run in order, so a release posted after a prepare runs after it.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private SimpleExoPlayer player;
    private Surface surface;
    private boolean prepared;

    @Override
    public void prepare() {
        mainHandler.post(() -> {
            // Any earlier player is released first, so at most one player is held.
            releasePlayer();
            JZVideoPlayer jzvd = JZVideoPlayerManager.getCurrentJzvd();
            // currentDataSource comes from JZMediaInterface. When it is missing, or no jzvd is
            // current, the player stays null and the later controls do nothing.
            if (jzvd == null || currentDataSource == null) {
                return;
            }
            // Reset for each new player, so that player's first READY reports onPrepared once.
            prepared = false;
            player = new SimpleExoPlayer.Builder(jzvd.getContext()).build();
            player.addListener(this);
            player.setMediaItem(MediaItem.fromUri(currentDataSource.toString()));
            // The surface may have been set before this player existed; the saved one is attached
            // here.
            if (surface != null) {
                player.setVideoSurface(surface);
            }
            player.setPlayWhenReady(true);
            player.prepare();
        });
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        JZVideoPlayer jzvd = JZVideoPlayerManager.getCurrentJzvd();
        if (jzvd == null) {
            return;
        }
        // READY can come again after a seek or rebuffering; the flag keeps those from repeating
        // onPrepared.
        if (state == Player.STATE_READY && !prepared) {
            prepared = true;
            jzvd.onPrepared();
        } else if (state == Player.STATE_ENDED) {
            jzvd.onAutoCompletion();
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        JZVideoPlayer jzvd = JZVideoPlayerManager.getCurrentJzvd();
        if (jzvd != null) {
            // The same pair of codes is passed for every ExoPlaybackException.
            jzvd.onError(1000, 1000);
        }
    }

    @Override
    public void start() {
        if (player != null) {
            player.setPlayWhenReady(true);
        }
    }

    @Override
    public void pause() {
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    @Override
    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    @Override
    public void seekTo(long time) {
        if (player != null) {
            player.seekTo(time);
        }
    }

    @Override
    public void release() {
        // Posted rather than run directly, so it follows any prepare that is already queued.
        mainHandler.post(this::releasePlayer);
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public long getCurrentPosition() {
        // Returns 0 while no player exists; getDuration below does the same.
        return player != null ? player.getCurrentPosition() : 0;
    }

    @Override
    public long getDuration() {
        return player != null ? player.getDuration() : 0;
    }

    @Override
    public void setSurface(Surface surface) {
        // Stored right away, so a prepare that runs later picks up the surface even though this
        // post finds no player.
        this.surface = surface;
        mainHandler.post(() -> {
            if (player != null) {
                player.setVideoSurface(surface);
            }
        });
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        if (player != null) {
            // ExoPlayer takes one volume, so the two channels are averaged; for example 1.0 and
            // 0.0 give 0.5.
            player.setVolume((leftVolume + rightVolume) / 2);
        }
    }
}
