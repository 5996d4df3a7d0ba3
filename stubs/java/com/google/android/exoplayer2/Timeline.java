// Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer2.Timeline): only passed to Player.EventListener.
package com.google.android.exoplayer2;

public abstract class Timeline {
}
