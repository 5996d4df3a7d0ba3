/*
 * Completion callback passed to MobileAds.initialize in the image viewer's fallback path. It holds
 * no activity reference and does nothing when initialization finishes.
 */
package app.ads;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.pribelio.videomaker.videoediting.Activity.Wp_ImageViewActivity;

public class WpImageAdsInitListener implements OnInitializationCompleteListener {
    public WpImageAdsInitListener(Wp_ImageViewActivity activity) {

    }

    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {

    }
}
