package app.common.kit.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import app.uri.UriHandler;

/**
 * Plays short sounds, such as the rep-count sound, one at a time: a new sound cuts off the one
 * still playing.
 */
public class SoundPlayer {

    private static SoundPlayer instance;

    private MediaPlayer player;

    public static synchronized SoundPlayer getInstance() {
        if (instance == null) {
            instance = new SoundPlayer();
        }
        return instance;
    }

    /**
     * Plays uri and, once it started, hands it to handler.openUri with "sound" as the source. A
     * sound that cannot be opened is skipped and the handler is not told.
     */
    public void play(Context context, Uri uri, UriHandler handler) {
        if (player != null) {
            player.release();
            player = null;
        }
        MediaPlayer mp = MediaPlayer.create(context.getApplicationContext(), uri);
        if (mp == null) {
            return;
        }
        player = mp;
        mp.setOnCompletionListener(p -> {
            if (player == p) {
                player = null;
            }
            p.release();
        });
        mp.start();
        if (handler != null) {
            handler.openUri(uri, "sound");
        }
    }
}
