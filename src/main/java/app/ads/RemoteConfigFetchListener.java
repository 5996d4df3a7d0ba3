package app.ads;

import com.pribelio.videomaker.videoediting.Activity.SplashActivity;

import app.admanager.AppOpenAdHelper;
import app.files.AdUnitIds;
import r5.bp2;
import s8.a_2;
import s8.d_2;
import t8.e_2;
import t8.f_2;
import y5.c_2;
import y5.h_2;

/**
 * Runs when the Remote Config fetch finishes: activates newly fetched values, then copies ad unit
 * IDs and app flags into static fields.
 */
public class RemoteConfigFetchListener implements c_2<Void> {

    public final SplashActivity activity;

    public RemoteConfigFetchListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(h_2<Void> task) {
        // On a failed task nothing is changed: isUpdateChecked and all ad IDs keep their current
        // values.
        if (task.l()) {
            d_2 remoteConfig = activity.remoteConfig;
            f_2 fetchedConfig = remoteConfig.c.c();
            if (fetchedConfig != null) {
                f_2 activatedConfig = remoteConfig.d.c();
                // Activate the fetched config only when it differs from the active one
                boolean changed = activatedConfig == null || !fetchedConfig.d.equals(activatedConfig.d);
                if (changed) {
                    e_2 activatedCache = remoteConfig.d;
                    // The cache field is written while holding the activated cache's own lock.
                    synchronized (activatedCache) {
                        activatedCache.e = bp2.d(fetchedConfig);
                    }
                    activatedCache.e(fetchedConfig, false).d(remoteConfig.b, new a_2(remoteConfig));
                }
            }
            // Set for every successful task, whether or not new values were activated.
            SplashActivity.isUpdateChecked = true;
            // An empty value leaves the current ad unit ID in place, so a blank config entry never
            // clears an ID.
            if (!activity.remoteConfig.a("GOOGLE_NATIVE_v2").equals("")) {
                AdUnitIds.googleNative = "" + activity.remoteConfig.a("GOOGLE_NATIVE_v2");
            }
            if (!activity.remoteConfig.a("GOOGLE_native_banner_v2").equals("")) {
                AdUnitIds.googleNativeBanner = "" + activity.remoteConfig.a("GOOGLE_native_banner_v2");
            }
            if (!activity.remoteConfig.a("GOOGLE_INST_v2").equals("")) {
                AdUnitIds.googleInterstitial = "" + activity.remoteConfig.a("GOOGLE_INST_v2");
            }
            if (!activity.remoteConfig.a("AppopenAds_v2").equals("")) {
                AdUnitIds.appOpenAd = "" + activity.remoteConfig.a("AppopenAds_v2");
            }

            // Unlike the IDs above, these three are copied even when empty. matches("yes") has no
            // pattern characters, so only the exact string "yes" loads the app-open ad.
            AdUnitIds.firebaseInter = "" + activity.remoteConfig.a("firebase_inter");
            if (AdUnitIds.firebaseInter.matches("yes")) {
                AppOpenAdHelper.loadAd(activity);
            }
            SplashActivity.updateRequired = "" + activity.remoteConfig.a("app_remove");

            SplashActivity.appPackageId = "" + activity.remoteConfig.a("next_app_link");
            // Same rule as the Google IDs: empty values keep the current ID.
            if (!activity.remoteConfig.a("FB_NATIVE").equals("")) {
                AdUnitIds.fbNative = "" + activity.remoteConfig.a("FB_NATIVE");
            }
            if (!activity.remoteConfig.a("FB_SMALL_NATIVE_BANNER").equals("")) {
                AdUnitIds.fbSmallNativeBanner = "" + activity.remoteConfig.a("FB_SMALL_NATIVE_BANNER");
            }
            if (!activity.remoteConfig.a("facebook_banner").equals("")) {
                activity.remoteConfig.a("facebook_banner");
            }
        }
    }
}
