/*
 * Sets up process-wide state when the app starts: a static reference to itself and one shared
 * ExoPlayer disk cache in the app's cache directory, trimmed least recently used first.
 */
package com.pribelio.videomaker.videoediting;

import android.app.Application;

import com.google.android.exoplayer2.database.ExoDatabaseProvider;

import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

public class MainApp extends Application {

    public static MainApp instance;
    public static SimpleCache cache;
    public LeastRecentlyUsedCacheEvictor cacheEvictor = null;
    public ExoDatabaseProvider databaseProvider = null;
    /**
     * 1048576 * 1024 is 1,073,741,824 bytes (1 GiB), within int range.
     */
    public int cacheSize = 1048576 * 1024;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        if (cacheEvictor == null) {
            this.cacheEvictor = new LeastRecentlyUsedCacheEvictor(this.cacheSize);
        }
        if (databaseProvider == null) {
            this.databaseProvider = new ExoDatabaseProvider(this);
        }
        // SimpleCache allows one instance per folder, so the static cache is created only once per
        // process.
        if (cache == null) {
            cache = new SimpleCache(getApplicationContext().getCacheDir(), this.cacheEvictor, this.databaseProvider);
        }
    }
}
