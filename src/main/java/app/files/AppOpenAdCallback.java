/*
 * Tracks an app-open ad through AppOpenManagerNew's static state. Showing sets isShowingAd, and
 * dismissal drops the used ad, clears the flag and asks the manager to load a replacement.
 */
package app.files;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.pribelio.videomaker.videoediting.AppOpenManagerNew;

public class AppOpenAdCallback extends FullScreenContentCallback {
    public final AppOpenManagerNew manager;

    public AppOpenAdCallback(AppOpenManagerNew manager) {
        this.manager = manager;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        AppOpenManagerNew.appOpenAd = null;
        AppOpenManagerNew.isShowingAd = false;
        // Runs after the reset, so the new load starts with no ad stored and the flag cleared.
        manager.loadAd();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    @Override
    public void onAdShowedFullScreenContent() {
        AppOpenManagerNew.isShowingAd = true;
    }
}
