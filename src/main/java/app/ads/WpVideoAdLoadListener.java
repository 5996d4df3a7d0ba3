/*
 * Failure listener for the video player's fallback Google native ad loader built in
 * WpVideoFbAdListener.onError. No retry or further fallback follows a failure.
 */
package app.ads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.pribelio.videomaker.videoediting.Activity.Wp_video_player_activity;

/**
 * Load failures are ignored, and this listener changes no layout.
 */
public class WpVideoAdLoadListener extends AdListener {
    public WpVideoAdLoadListener(Wp_video_player_activity activity) {
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
