// Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer2.upstream.DataSource): here only its Factory is used, to carry
// the HTTP user agent down to the player.
package com.google.android.exoplayer2.upstream;

public interface DataSource {

    interface Factory {
    }
}
