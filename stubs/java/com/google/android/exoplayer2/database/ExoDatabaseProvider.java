// Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer2.database.ExoDatabaseProvider): a plain holder.
package com.google.android.exoplayer2.database;

import android.content.Context;

public final class ExoDatabaseProvider implements DatabaseProvider {

    /**
     * Opens no database, unlike ExoPlayer.
     */
    public ExoDatabaseProvider(Context context) {
    }
}
