/*
 * Receives Google ad events for the wallpaper screen; the activity argument is not stored, and a
 * failed load gets no handling.
 */
package app.ads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.pribelio.videomaker.videoediting.Activity.WallpaperActivity;

public class WallpaperAdListener extends AdListener {
    public WallpaperAdListener(WallpaperActivity activity) {
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
