/*
 * Failure listener for the video status screen's fallback Google native ad request; it ignores its
 * activity argument, and a failed load changes nothing.
 */
package app.ads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.pribelio.videomaker.videoediting.Activity.VideoStatusActivity;

public class VideoStatusAdLoadListener extends AdListener {
    public VideoStatusAdLoadListener(VideoStatusActivity videoStatusActivity) {
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {

    }
}
