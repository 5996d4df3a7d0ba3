/*
 * Reacts to a full-screen ad's display events for an app-open load listener. On dismissal it
 * clears the shared isShowingAd flag in AppOpenManagerNew. Once the ad appears it hands the
 * listener's owner to AppOpenAdHelper.onAdShown.
 */
package app.files;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.pribelio.videomaker.videoediting.AppOpenManagerNew;

import ads.AppOpenAdHelper;
import ads.AppOpenAdHelper.AppOpenLoadListener;

public class AdDisplayCallback extends FullScreenContentCallback {

    public final AppOpenLoadListener target;

    public AdDisplayCallback(AppOpenLoadListener target) {
        this.target = target;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        AppOpenManagerNew.isShowingAd = false;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        String msg = "ad failed to show." + adError;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        AppOpenAdHelper.onAdShown(target.owner);
    }
}
