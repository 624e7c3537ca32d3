// Stand-in (stubs/) for ExoPlayer's SimpleExoPlayer (media engine: plain stand-in): keeps source, state and position and plays through the platform MediaPlayer.
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import java.util.ArrayList;
import java.util.List;

/**
 * Use it from one thread with a Looper; listeners hear state changes and errors on that thread.
 * "rawresource:///<id>" URIs are opened from the app's raw resources.
 */
public class SimpleExoPlayer implements Player {

    private final Context context;
    private final Handler handler;
    private final List<EventListener> listeners = new ArrayList<>();
    private MediaItem mediaItem;
    private MediaPlayer mediaPlayer;
    private Surface surface;
    private float volume = 1f;
    private boolean playWhenReady;
    private int state = STATE_IDLE;
    private long position;

    private SimpleExoPlayer(Context context) {
        this.context = context.getApplicationContext();
        Looper looper = Looper.myLooper();
        handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    public static final class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public SimpleExoPlayer build() {
            return new SimpleExoPlayer(context);
        }
    }

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public void setMediaItem(MediaItem item) {
        // Only stored: an open MediaPlayer keeps the old item, since prepare returns early while
        // one exists, whereas ExoPlayer loads a new item set on a prepared player.
        mediaItem = item;
        position = 0;
    }

    /** Opens the media item; READY is reported once it can play, ENDED at its end. */
    public void prepare() {
        if (mediaItem == null || mediaPlayer != null) {
            return;
        }
        setState(STATE_BUFFERING);
        final MediaPlayer mp = new MediaPlayer();
        mediaPlayer = mp;
        mp.setOnPreparedListener(p -> {
            if (position > 0) {
                p.seekTo((int) position);
            }
            setState(STATE_READY);
            if (playWhenReady) {
                p.start();
            }
        });
        mp.setOnCompletionListener(p -> {
            position = p.getDuration();
            // ExoPlayer leaves playWhenReady set at the end; here it is cleared, so seeking back
            // leaves playback paused.
            playWhenReady = false;
            setState(STATE_ENDED);
        });
        mp.setOnErrorListener((p, what, extra) -> {
            fail(new ExoPlaybackException("MediaPlayer error " + what + "/" + extra, null));
            return true;
        });
        try {
            Uri uri = mediaItem.uri;
            if ("rawresource".equals(uri.getScheme())) {
                uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + uri.getLastPathSegment());
            }
            mp.setDataSource(context, uri);
            if (surface != null) {
                mp.setSurface(surface);
            }
            mp.setVolume(volume, volume);
            mp.prepareAsync();
        } catch (Exception e) {
            final ExoPlaybackException error = new ExoPlaybackException("Cannot open " + mediaItem.uri, e);
            handler.post(() -> fail(error));
        }
    }

    private void fail(ExoPlaybackException error) {
        releasePlayer();
        setState(STATE_IDLE);
        for (EventListener l : new ArrayList<>(listeners)) {
            l.onPlayerError(error);
        }
    }

    private void setState(int newState) {
        if (state == newState) {
            return;
        }
        state = newState;
        for (EventListener l : new ArrayList<>(listeners)) {
            l.onPlaybackStateChanged(newState);
        }
    }

    public void setPlayWhenReady(boolean play) {
        playWhenReady = play;
        if (state == STATE_READY) {
            if (play) {
                mediaPlayer.start();
            } else if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        }
    }

    public boolean isPlaying() {
        return state == STATE_READY && playWhenReady;
    }

    /** Seeking from the end goes back to READY. */
    public void seekTo(long positionMs) {
        position = Math.max(0, positionMs);
        if (state == STATE_READY || state == STATE_ENDED) {
            mediaPlayer.seekTo((int) position);
            setState(STATE_READY);
        }
    }

    public long getCurrentPosition() {
        return state == STATE_READY ? mediaPlayer.getCurrentPosition() : position;
    }

    /** The duration in ms, or 0 while unknown. */
    public long getDuration() {
        // ExoPlayer gives C.TIME_UNSET, not 0, while the duration is unknown.
        return state == STATE_READY || state == STATE_ENDED ? mediaPlayer.getDuration() : 0;
    }

    public void setVideoSurface(Surface surface) {
        this.surface = surface;
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    public void setVolume(float volume) {
        // Passed on unclamped; ExoPlayer limits the volume to 0..1.
        this.volume = volume;
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(volume, volume);
        }
    }

    public void release() {
        releasePlayer();
        listeners.clear();
        state = STATE_IDLE;
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
