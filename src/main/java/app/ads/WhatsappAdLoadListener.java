/*
 * Failure listener for WhatsappActivity's fallback Google native ad request; it ignores its
 * activity argument, and a failed load changes nothing.
 */
package app.ads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.pribelio.videomaker.videoediting.Activity.WhatsappActivity;

public class WhatsappAdLoadListener extends AdListener {
    public WhatsappAdLoadListener(WhatsappActivity whatsappActivity) {}

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {}
}
