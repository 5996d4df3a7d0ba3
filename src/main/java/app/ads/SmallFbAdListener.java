/*
 * Fills the video player's small Facebook native banner slot and falls back to a Google native
 * banner on error. onAdLoaded switches the player to fbAdContainer, hiding the loading view and
 * the Google container. It then binds the activity's nativeBannerAd into
 * small_native_fb_ads_layout with AdChoices, texts and click targets built through AdHelper.
 * onError initializes Mobile Ads and requests a Google native ad for AdUnitIds.googleNativeBanner,
 * which VideoPlayerNativeAdListener renders.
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
import com.pribelio.videomaker.videoediting.Activity.Video_player_activity;
import com.pribelio.videomaker.videoediting.R;

import java.util.ArrayList;

import app.files.AdUnitIds;
import app.helpers.AdHelper;

public class SmallFbAdListener implements NativeAdListener {
    public final Video_player_activity activity;

    public SmallFbAdListener(Video_player_activity activity) {
        this.activity = activity;
    }

    @Override // com.facebook.ads.AdListener
    public void onAdLoaded(Ad ad) {
        // The visibility switch runs for any loaded ad, before the identity check.
        this.activity.fbAdContainer.setVisibility(View.VISIBLE);
        this.activity.adLoadingView.setVisibility(View.GONE);
        this.activity.googleAdContainer.setVisibility(View.GONE);
        NativeBannerAd bannerAd = activity.nativeBannerAd;
        // A callback for an ad other than the stored nativeBannerAd leaves the container visible
        // but adds no layout to it.
        if (bannerAd != null && bannerAd == ad) {
            // Inflated against fbAdContainer for its layout params without attaching; the addView
            // on the next line attaches it.
            activity.fbAdView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.small_native_fb_ads_layout, activity.fbAdContainer, false);
            activity.fbAdContainer.addView(activity.fbAdView);
            LinearLayout adChoicesContainer = (LinearLayout) activity.fbAdView.findViewById(R.id.ad_choices_container);
            AdOptionsView adOptionsView = new AdOptionsView(activity, bannerAd, activity.fbAdContainer);
            // The AdChoices holder is emptied first, so only the new options view sits at index 0.
            adChoicesContainer.removeAllViews();
            adChoicesContainer.addView(adOptionsView, 0);
            // The MediaView found by native_ad_icon is what registerViewForInteraction receives as
            // the banner's icon view.
            MediaView mediaView = (MediaView) activity.fbAdView.findViewById(R.id.native_ad_icon);
            TextView titleView = (TextView) activity.fbAdView.findViewById(R.id.native_ad_title);
            TextView bodyView = (TextView) activity.fbAdView.findViewById(R.id.native_ad_body);
            TextView sponsoredLabel = (TextView) activity.fbAdView.findViewById(R.id.native_ad_sponsored_label);
            TextView callToActionView = (TextView) activity.fbAdView.findViewById(R.id.native_ad_call_to_action);
            // The call to action is VISIBLE when bindBannerTexts returns true, otherwise INVISIBLE,
            // which keeps its space in the row.
            ArrayList clickableViews = AdHelper.buildClickableViews(callToActionView, AdHelper.bindBannerTexts(bannerAd, titleView, bodyView, sponsoredLabel) ? View.VISIBLE : View.INVISIBLE, bannerAd, titleView, callToActionView);
            bannerAd.registerViewForInteraction(activity.fbAdView, mediaView, clickableViews);
        }
    }

    @Override // com.facebook.ads.AdListener
    public void onMediaDownloaded(Ad ad) {
        // No operation
    }

    @Override // com.facebook.ads.AdListener
    public void onError(Ad ad, AdError adError) {
        // MobileAds.initialize is called on each Facebook error. The Google load starts right
        // after it, without waiting for the VideoPlayerAdsInitListener callback. A failed Google
        // load goes to VideoPlayerAdFailureListener, which does nothing.
        MobileAds.initialize(activity, new VideoPlayerAdsInitListener(activity));
        AdLoader.Builder builder = new AdLoader.Builder(activity, AdUnitIds.googleNativeBanner);
        builder.forNativeAd(new VideoPlayerNativeAdListener(activity));
        AdHelper.loadAd(builder.withAdListener(new VideoPlayerAdFailureListener(activity)).build());
    }

    @Override // com.facebook.ads.AdListener
    public void onAdClicked(Ad ad) {
        // No operation
    }

    @Override // com.facebook.ads.AdListener
    public void onLoggingImpression(Ad ad) {
        // No operation
    }
}
