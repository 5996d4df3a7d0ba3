/*
 * AdListener for the image viewer's fallback Google ad loader. A failed load is received and
 * ignored, so no further fallback follows it.
 */
package app.ads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.pribelio.videomaker.videoediting.Activity.Wp_ImageViewActivity;

public class WpImageAdLoadListener extends AdListener {
    public WpImageAdLoadListener(Wp_ImageViewActivity activity) {}

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {}
}
