// Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer2.ExoPlaybackException): a playback error reported to
// Player.EventListener.onPlayerError.
package com.google.android.exoplayer2;

import java.io.IOException;

public final class ExoPlaybackException extends Exception {

    private ExoPlaybackException(Throwable cause) {
        super(cause);
    }

    public static ExoPlaybackException createForSource(IOException cause) {
        // Records no error type, unlike ExoPlayer's TYPE_SOURCE.
        return new ExoPlaybackException(cause);
    }
}
