/*
 * Serves as the completion callback for the mobile ads initialization started from the wallpaper
 * screen; it keeps no reference to the activity and does nothing once initialization ends.
 */
package app.ads;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.pribelio.videomaker.videoediting.Activity.WallpaperActivity;

public class WallpaperAdsInitListener implements OnInitializationCompleteListener {
    public WallpaperAdsInitListener(WallpaperActivity activity) {
    }

    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {
    }
}
