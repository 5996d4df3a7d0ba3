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

        NativeBannerAd nativeBannerAd = activity.nativeBannerAd;
        // Only the ad currently held by the activity is bound; a callback for a different ad
        // object is ignored.
        if (nativeBannerAd == null || nativeBannerAd != ad) {
            return;
        }
        Wp_video_player_activity videoPlayerActivity = activity;
        // Inflated with attachToRoot false and then added by hand, taking layout params from
        // nativeAdLayout.
        LinearLayout adView = videoPlayerActivity.nativeAdView = (LinearLayout) LayoutInflater.from(videoPlayerActivity)
                .inflate(R.layout.small_native_fb_ads_layout, videoPlayerActivity.nativeAdLayout, false);
        videoPlayerActivity.nativeAdLayout.addView(adView);
        LinearLayout adChoicesContainer = (LinearLayout) videoPlayerActivity.nativeAdView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(videoPlayerActivity, nativeBannerAd, videoPlayerActivity.nativeAdLayout);
        // Cleared first so repeated loads never leave two AdChoices views.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        MediaView iconView = (MediaView) videoPlayerActivity.nativeAdView.findViewById(R.id.native_ad_icon);
        TextView titleView = (TextView) videoPlayerActivity.nativeAdView.findViewById(R.id.native_ad_title);
        TextView bodyView = (TextView) videoPlayerActivity.nativeAdView.findViewById(R.id.native_ad_body);
        TextView sponsoredView = (TextView) videoPlayerActivity.nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        TextView callToActionView = (TextView) videoPlayerActivity.nativeAdView.findViewById(R.id.native_ad_call_to_action);
        // When bindBannerTexts returns false, buildClickableViews is given View.INVISIBLE; otherwise
        // it gets View.VISIBLE.
        ArrayList clickableViews = AdHelper.buildClickableViews(callToActionView,
                !AdHelper.bindBannerTexts(nativeBannerAd, titleView, bodyView, sponsoredView) ? View.INVISIBLE : View.VISIBLE,
                nativeBannerAd, titleView, callToActionView);
        // The inflated view, icon MediaView and clickable list are registered with the ad
        // together.
        nativeBannerAd.registerViewForInteraction(videoPlayerActivity.nativeAdView, iconView, clickableViews);
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Wp_video_player_activity videoPlayerActivity = activity;
        Wp_video_player_activity videoPlayerActivity2 = Wp_video_player_activity.activityInstance;
        // Every Facebook error triggers a Google native request on googleNativeBanner; the request
        // is made without waiting for initialization.
        MobileAds.initialize(videoPlayerActivity, new WpVideoAdsInitListener(videoPlayerActivity));
        AdLoader.Builder builderForNativeAd = new AdLoader.Builder(videoPlayerActivity, AdUnitIds.googleNativeBanner);
        builderForNativeAd.forNativeAd(new WpVideoGoogleNativeAdListener(videoPlayerActivity));
        AdHelper.loadAd(builderForNativeAd.withAdListener(new WpVideoAdLoadListener(videoPlayerActivity)).build());
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }

}
