/*
 * Receives the Mobile Ads initialization-complete callback for the full-screen image screen. The
 * constructor drops its activity argument, and the callback ignores the initialization status.
 */
package app.ads;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.pribelio.videomaker.videoediting.Activity.FullScreenImageActivity;

public class FullScreenAdsInitListener implements OnInitializationCompleteListener {
    public FullScreenAdsInitListener(FullScreenImageActivity fullScreenImageActivity) {
    }

    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {
    }
}
