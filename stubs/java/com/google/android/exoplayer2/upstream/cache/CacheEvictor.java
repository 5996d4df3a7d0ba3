// Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer2.upstream.cache.CacheEvictor).
package com.google.android.exoplayer2.upstream.cache;

public interface CacheEvictor {
}
