// Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer2.upstream.cache.CacheDataSource): its flag constant.
package com.google.android.exoplayer2.upstream.cache;

public final class CacheDataSource {

    public static final int FLAG_IGNORE_CACHE_ON_ERROR = 1 << 1;

    private CacheDataSource() {
    }
}
