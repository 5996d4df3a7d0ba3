/*
 * Receives the settings screen's Google native ad load failures and ignores them, so whatever the
 * screen showed before the load stays as it was.
 */
package app.ads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.pribelio.videomaker.videoediting.Activity.SettingActivity;

public class SettingAdFailureListener extends AdListener {
    public SettingAdFailureListener(SettingActivity settingActivity) {
    }

    @Override // com.google.android.gms.ads.AdListener
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // No operation
    }
}
