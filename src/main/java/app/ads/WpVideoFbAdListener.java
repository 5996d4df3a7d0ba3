/*
 * Drives the video player's native banner slot. onAdLoaded switches the three containers. Then,
 * only for the ad the activity currently holds, it inflates the Facebook banner layout into
 * nativeAdLayout, adds the AdChoices view and registers the views for interaction. onError issues
 * a Google request, and WpVideoGoogleNativeAdListener renders its result into adPlaceholder, which
 * onAdLoaded had hidden. The activity's nativeBannerAd, nativeAdView, nativeAdLayout, tempAdFrame
 * and adPlaceholder fields are the shared state. Every callback here touches views, so all of them
 * must run on the main thread.
 */
package app.ads;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.MobileAds;
import com.pribelio.videomaker.videoediting.Activity.Wp_video_player_activity;
import com.pribelio.videomaker.videoediting.R;

import java.util.ArrayList;

import app.files.AdUnitIds;
import app.helpers.AdHelper;

/**
 * Facebook native banner listener for Wp_video_player_activity: binds the ad on load and falls
 * back to a Google native ad on error.
 */
public class WpVideoFbAdListener implements NativeAdListener {
    /**
     * Held for the listener's lifetime; every callback reads and writes fields of this activity.
     */
    public final Wp_video_player_activity activity;

    public WpVideoFbAdListener(Wp_video_player_activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // These views are switched before the identity check, so any loaded ad shows
        // nativeAdLayout.
        activity.nativeAdLayout.setVisibility(View.VISIBLE);
        activity.tempAdFrame.setVisibility(View.GONE);
        activity.adPlaceholder.setVisibility(View.GONE);

        // Read once into a local, so the check and the binding below use the same object.
        NativeBannerAd nativeBannerAd = activity.nativeBannerAd;
        // Only the ad currently held by the activity is bound; a callback for a different ad
        // object is ignored.
        if (nativeBannerAd == null || nativeBannerAd != ad) {
            return;
        }
        // Inflated with attachToRoot false and then added by hand, taking layout params from
        // nativeAdLayout.
        LinearLayout adView = activity.nativeAdView = (LinearLayout) LayoutInflater.from(activity)
                .inflate(R.layout.small_native_fb_ads_layout, activity.nativeAdLayout, false);
        activity.nativeAdLayout.addView(adView);
        // Lookups go through activity.nativeAdView, the field just assigned, which is the same
        // view as the local adView.
        LinearLayout adChoicesContainer = (LinearLayout) activity.nativeAdView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(activity, nativeBannerAd, activity.nativeAdLayout);
        // Cleared first so repeated loads never leave two AdChoices views.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        // The icon must be a MediaView, because registerViewForInteraction takes it as the icon
        // argument.
        MediaView iconView = (MediaView) activity.nativeAdView.findViewById(R.id.native_ad_icon);
        TextView titleView = (TextView) activity.nativeAdView.findViewById(R.id.native_ad_title);
        TextView bodyView = (TextView) activity.nativeAdView.findViewById(R.id.native_ad_body);
        TextView sponsoredView = (TextView) activity.nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        TextView callToActionView = (TextView) activity.nativeAdView.findViewById(R.id.native_ad_call_to_action);
        // When bindBannerTexts returns false, buildClickableViews is given View.INVISIBLE; otherwise
        // it gets View.VISIBLE.
        ArrayList clickableViews = AdHelper.buildClickableViews(callToActionView,
                !AdHelper.bindBannerTexts(nativeBannerAd, titleView, bodyView, sponsoredView) ? View.INVISIBLE : View.VISIBLE,
                nativeBannerAd, titleView, callToActionView);
        // The inflated view, icon MediaView and clickable list are registered with the ad
        // together.
        nativeBannerAd.registerViewForInteraction(activity.nativeAdView, iconView, clickableViews);
    }

    /**
     * Clicks, impressions and media downloads need no handling here.
     */
    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Every Facebook error triggers a Google native request on googleNativeBanner; the request
        // is made without waiting for initialization.
        MobileAds.initialize(activity, new WpVideoAdsInitListener(activity));
        // As set on the builder, a loaded ad goes to WpVideoGoogleNativeAdListener and a failure
        // goes to WpVideoAdLoadListener.
        AdLoader.Builder builderForNativeAd = new AdLoader.Builder(activity, AdUnitIds.googleNativeBanner);
        builderForNativeAd.forNativeAd(new WpVideoGoogleNativeAdListener(activity));
        AdHelper.loadAd(builderForNativeAd.withAdListener(new WpVideoAdLoadListener(activity)).build());
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }

}
