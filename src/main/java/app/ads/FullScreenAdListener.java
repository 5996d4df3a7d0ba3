/*
 * Receives Google ad events for the full-screen image screen; the activity argument is not stored,
 * and a failed load triggers no action.
 */
package app.ads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.pribelio.videomaker.videoediting.Activity.FullScreenImageActivity;

public class FullScreenAdListener extends AdListener {
    public FullScreenAdListener(FullScreenImageActivity activity) {
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
