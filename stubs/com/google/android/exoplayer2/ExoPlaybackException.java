// Stand-in (stubs/) for ExoPlayer's ExoPlaybackException (media engine: plain stand-in).
package com.google.android.exoplayer2;

public class ExoPlaybackException extends Exception {

    public ExoPlaybackException(String message, Throwable cause) {
        super(message, cause);
    }
}
