// Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor): a plain
// holder; SimpleCache stores nothing to evict.
package com.google.android.exoplayer2.upstream.cache;

public final class LeastRecentlyUsedCacheEvictor implements CacheEvictor {

    /**
     * Ignores maxBytes; nothing is evicted.
     */
    public LeastRecentlyUsedCacheEvictor(long maxBytes) {
    }
}
