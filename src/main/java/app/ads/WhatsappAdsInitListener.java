/*
 * Completion callback passed to MobileAds.initialize on WhatsappFbAdListener's error path; it
 * holds no state, because the fallback request is issued right after initialize returns.
 */
package app.ads;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.pribelio.videomaker.videoediting.Activity.WhatsappActivity;

public class WhatsappAdsInitListener implements OnInitializationCompleteListener {
    public WhatsappAdsInitListener(WhatsappActivity whatsappActivity) {
    }

    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {

    }
}
