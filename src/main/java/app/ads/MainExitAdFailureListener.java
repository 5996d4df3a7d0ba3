/*
 * Used as the AdListener for the exit dialog's Google native fallback. When that load fails, it
 * hides dialogAdsContainer so no empty ad area is left.
 */
package app.ads;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.pribelio.videomaker.videoediting.Activity.MainActivity;

public class MainExitAdFailureListener extends AdListener {
    public final MainActivity activity;

    public MainExitAdFailureListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        this.activity.dialogAdsContainer.setVisibility(View.GONE);
    }
}
