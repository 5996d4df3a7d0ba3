// Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer2.PlaybackParameters): only passed to
// Player.EventListener.
package com.google.android.exoplayer2;

public final class PlaybackParameters {
}
