// Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer2.upstream.DefaultDataSourceFactory): holds the user agent,
// which SimpleExoPlayer hands to MediaPlayer as the User-Agent header.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public final class DefaultDataSourceFactory implements DataSource.Factory {

    private final String userAgent;

    public DefaultDataSourceFactory(Context context, String userAgent) {
        // Ignores context; ExoPlayer uses it for local content.
        this.userAgent = userAgent;
    }

    public String getUserAgent() {
        return userAgent;
    }
}
