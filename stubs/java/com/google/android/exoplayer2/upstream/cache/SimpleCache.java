// Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer2.upstream.cache.SimpleCache): a plain holder; playback does
// not go through it.
package com.google.android.exoplayer2.upstream.cache;

import com.google.android.exoplayer2.database.DatabaseProvider;

import java.io.File;

public final class SimpleCache implements Cache {

    /**
     * Ignores all arguments and creates no cache files.
     */
    public SimpleCache(File cacheDir, CacheEvictor evictor, DatabaseProvider databaseProvider) {
    }
}
