// Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory): a cache over an
// upstream factory; reads go to the upstream.
package com.google.android.exoplayer2.upstream.cache;

import com.google.android.exoplayer2.upstream.DataSource;

public final class CacheDataSourceFactory implements DataSource.Factory {

    private final DataSource.Factory upstreamFactory;

    public CacheDataSourceFactory(Cache cache, DataSource.Factory upstreamFactory, int flags) {
        // Ignores cache and flags, unlike ExoPlayer, which caches reads.
        this.upstreamFactory = upstreamFactory;
    }

    public DataSource.Factory getUpstreamFactory() {
        return upstreamFactory;
    }
}
