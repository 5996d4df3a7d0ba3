/*
 * Completion callback passed to MobileAds.initialize by the fallback path; it holds no state and
 * does nothing, because the fallback request is issued right after initialize returns.
 */
package app.ads;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.pribelio.videomaker.videoediting.Activity.VideoStatusActivity;

public class VideoStatusAdsInitListener implements OnInitializationCompleteListener {
    public VideoStatusAdsInitListener(VideoStatusActivity videoStatusActivity) {
    }

    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {

    }
}
