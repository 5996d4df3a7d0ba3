/*
 * Applies Firebase Remote Config values to the static ad-unit ids and the splash state once a
 * fetch finishes. Only a successful task activates the fetched values and sets
 * SplashActivity.isUpdateChecked. A failed task changes nothing.
 */
package app.ads;

import com.pribelio.videomaker.videoediting.Activity.SplashActivity;

import ads.AppOpenAdHelper;
import app.files.AdUnitIds;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class RemoteConfigFetchListener implements OnCompleteListener<Void> {

    public final SplashActivity activity;

    public RemoteConfigFetchListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<Void> task) {
        if (task.isSuccessful()) {
            FirebaseRemoteConfig remoteConfig = activity.remoteConfig;
            // Activation comes first so that the getString calls below read the newly fetched
            // values rather than the previously active ones.
            remoteConfig.activateFetched();
            SplashActivity.isUpdateChecked = true;
            // Each ad-unit id is replaced only when its remote value is non-empty; otherwise the
            // id already in AdUnitIds stays.
            if (!activity.remoteConfig.getString("GOOGLE_NATIVE_v2").equals("")) {
                AdUnitIds.googleNative = "" + activity.remoteConfig.getString("GOOGLE_NATIVE_v2");
            }
            if (!activity.remoteConfig.getString("GOOGLE_native_banner_v2").equals("")) {
                AdUnitIds.googleNativeBanner = "" + activity.remoteConfig.getString("GOOGLE_native_banner_v2");
            }
            if (!activity.remoteConfig.getString("GOOGLE_INST_v2").equals("")) {
                AdUnitIds.googleInterstitial = "" + activity.remoteConfig.getString("GOOGLE_INST_v2");
            }
            if (!activity.remoteConfig.getString("AppopenAds_v2").equals("")) {
                AdUnitIds.appOpenAd = "" + activity.remoteConfig.getString("AppopenAds_v2");
            }

            // firebaseInter is overwritten even when the remote value is empty. matches needs the
            // whole string to be exactly "yes" before the app-open ad starts loading.
            AdUnitIds.firebaseInter = "" + activity.remoteConfig.getString("firebase_inter");
            if (AdUnitIds.firebaseInter.matches("yes")) {
                AppOpenAdHelper.loadAd(activity);
            }
            // updateRequired and appPackageId are stored unconditionally, empty values included.
            SplashActivity.updateRequired = "" + activity.remoteConfig.getString("app_remove");

            SplashActivity.appPackageId = "" + activity.remoteConfig.getString("next_app_link");
            if (!activity.remoteConfig.getString("FB_NATIVE").equals("")) {
                AdUnitIds.fbNative = "" + activity.remoteConfig.getString("FB_NATIVE");
            }
            if (!activity.remoteConfig.getString("FB_SMALL_NATIVE_BANNER").equals("")) {
                AdUnitIds.fbSmallNativeBanner = "" + activity.remoteConfig.getString("FB_SMALL_NATIVE_BANNER");
            }
            if (!activity.remoteConfig.getString("facebook_banner").equals("")) {
                activity.remoteConfig.getString("facebook_banner");
            }
        }
    }
}
