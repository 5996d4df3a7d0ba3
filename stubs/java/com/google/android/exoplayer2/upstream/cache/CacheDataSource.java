// Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer2.upstream.cache.CacheDataSource): its flag constants.
package com.google.android.exoplayer2.upstream.cache;

public final class CacheDataSource {

    public static final int FLAG_BLOCK_ON_CACHE = 1;
    public static final int FLAG_IGNORE_CACHE_ON_ERROR = 1 << 1;
    public static final int FLAG_IGNORE_CACHE_FOR_UNSET_LENGTH_REQUESTS = 1 << 2;

    private CacheDataSource() {
    }
}
