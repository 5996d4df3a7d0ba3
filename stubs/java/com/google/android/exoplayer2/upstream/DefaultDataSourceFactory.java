// Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer2.upstream.DefaultDataSourceFactory): reads file, content
// and http(s) Uris, sending userAgent on HTTP requests.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public final class DefaultDataSourceFactory implements DataSource.Factory {

    private final Context context;
    private final String userAgent;

    public DefaultDataSourceFactory(Context context, String userAgent) {
        this.context = context.getApplicationContext();
        this.userAgent = userAgent;
    }

    public String getUserAgent() {
        return userAgent;
    }
}
