/*
 * Keeps at most one loaded app-open ad in a static field that every screen shares. initialize must
 * run first, because it starts the Mobile Ads SDK and creates the instance that loadAd hands to
 * the load callback. loadAd requests a portrait ad only while none is held. onAdLoaded stores the
 * result and attaches an AdDisplayCallback. showAd shows the ad unless
 * AppOpenManagerNew.isShowingAd is set, and onAdShown sets that flag and clears the field so a
 * later loadAd fetches a fresh ad.
 */
package ads;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.pribelio.videomaker.videoediting.AppOpenManagerNew;

import app.files.AdDisplayCallback;
import app.files.AdUnitIds;

/**
 * Holds one app-open ad, loaded on request (remote-config flag) and shown once by the screens
 * that ask for it.
 */
public class AppOpenAdHelper {

    public static AppOpenAd appOpenAd;
    public static AppOpenAdHelper instance;

    public static void initialize(Context context) {
        MobileAds.initialize(context);
        instance = new AppOpenAdHelper();
    }

    public static void loadAd(Context context) {
        // Only appOpenAd is checked, so calls made while a load is still pending each start
        // another request, and the last one to finish is kept.
        if (appOpenAd == null) {
            AppOpenAd.load(context, AdUnitIds.appOpenAd, new AdRequest.Builder().build(),
                    AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, new AppOpenLoadListener(instance));
        }
    }

    public static void showAd(Activity activity) {
        if (appOpenAd != null && !AppOpenManagerNew.isShowingAd) {
            appOpenAd.show(activity);
        }
    }

    /**
     * owner is never read. The method changes only static state.
     */
    public static void onAdShown(AppOpenAdHelper owner) {
        AppOpenManagerNew.isShowingAd = true;
        appOpenAd = null;
    }

    public static class AppOpenLoadListener extends AppOpenAd.AppOpenAdLoadCallback {

        public final AppOpenAdHelper owner;

        public AppOpenLoadListener(AppOpenAdHelper owner) {
            this.owner = owner;
        }

        @Override
        public void onAdLoaded(AppOpenAd ad) {
            appOpenAd = ad;
            ad.setFullScreenContentCallback(new AdDisplayCallback(this));
        }

        /**
         * A failed load leaves appOpenAd null, so the next loadAd call tries again.
         */
        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
        }
    }
}
