/*
 * Receives failures of the video player's Google native banner load and ignores them, so the
 * loading view and containers keep the visibility they had before.
 */
package app.ads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.pribelio.videomaker.videoediting.Activity.Video_player_activity;

public class VideoPlayerAdFailureListener extends AdListener {
    public VideoPlayerAdFailureListener(Video_player_activity activity) {
    }

    @Override // com.google.android.gms.ads.AdListener
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // No operation
    }
}
