/*
 * Receives the Mobile Ads initialization-complete callback for the wallpaper video player. The
 * constructor drops its activity, and the initialization status is ignored.
 */
package app.ads;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.pribelio.videomaker.videoediting.Activity.Wp_video_player_activity;

public class WpVideoAdsInitListener implements OnInitializationCompleteListener {
    public WpVideoAdsInitListener(Wp_video_player_activity videoPlayerActivity) {
    }

    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {
    }
}
