// Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer2.source.TrackGroupArray): only passed to listeners.
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {
}
