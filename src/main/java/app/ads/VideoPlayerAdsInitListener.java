/*
 * Supplies the listener argument that MobileAds.initialize requires. The completion body is empty,
 * so finishing initialization changes no state on the video player screen.
 */
package app.ads;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.pribelio.videomaker.videoediting.Activity.Video_player_activity;

/**
 * Completion callback for the MobileAds.initialize call in the video player's error path. It
 * ignores the status and keeps no activity reference.
 */
public class VideoPlayerAdsInitListener implements OnInitializationCompleteListener {
    public VideoPlayerAdsInitListener(Video_player_activity activity) {
    }

    /**
     * Runs when initialization finishes; the per-adapter status it receives is discarded.
     */
    @Override // com.google.android.gms.ads.initialization.OnInitializationCompleteListener
    public void onInitializationComplete(InitializationStatus initializationStatus) {
        // No operation
    }
}
