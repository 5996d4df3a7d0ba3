/*
 * Sits in the platform's own package so lookups by full class name resolve, and getCropHints
 * answers every call with a new empty map.
 */
package android.app.wallpaper;

/**
 * Robolectric 4.18.1's WallpaperManager shadow names this API 36 class, which the SDK 35 jar lacks;
 * without it the first WallpaperManager call fails with NoClassDefFoundError. Test class path only.
 */
public final class WallpaperDescription {
    public android.util.SparseArray<android.graphics.Rect> getCropHints() {
        return new android.util.SparseArray<>();
    }
}
