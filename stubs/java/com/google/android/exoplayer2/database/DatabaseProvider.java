// Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer2.database.DatabaseProvider).
package com.google.android.exoplayer2.database;

public interface DatabaseProvider {
}
