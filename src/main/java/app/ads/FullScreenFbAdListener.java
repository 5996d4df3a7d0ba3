/*
 * Handles the Facebook native banner on the full-screen image screen and falls back to Google
 * Mobile Ads. onAdLoaded swaps the placeholder layouts, then inflates small_native_fb_ads_layout
 * into nativeAdLayout, adds the AdChoices view, binds the texts through AdHelper and registers the
 * view for clicks. It renders only the banner stored in activity.nativeBannerAd. onError starts a
 * Google native request whose ads go to FullScreenGoogleNativeAdListener and whose load events go
 * to FullScreenAdListener. All the state lives in the activity's public fields.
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
import com.pribelio.videomaker.videoediting.Activity.FullScreenImageActivity;
import com.pribelio.videomaker.videoediting.R;

import java.util.ArrayList;

import app.files.AdUnitIds;
import app.helpers.AdHelper;

/**
 * Facebook native banner listener for FullScreenImageActivity: binds the ad on load and falls back
 * to a Google native ad on error.
 */
public class FullScreenFbAdListener implements NativeAdListener {
    public final FullScreenImageActivity activity;

    public FullScreenFbAdListener(FullScreenImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // The layout switch happens before the identity check, so any loaded ad reveals
        // nativeAdLayout.
        activity.nativeAdLayout.setVisibility(View.VISIBLE);
        activity.tempLayout.setVisibility(View.GONE);
        // adPlaceholder belongs to the Google path, and FullScreenGoogleNativeAdListener sets it
        // visible again.
        activity.adPlaceholder.setVisibility(View.GONE);

        NativeBannerAd nativeBannerAd = activity.nativeBannerAd;
        // Only the ad the activity currently holds is bound; a callback for any other ad object is
        // ignored.
        if (nativeBannerAd == null || nativeBannerAd != ad) {
            return;
        }
        // Inflated with attachToRoot false and added explicitly on the next line, using
        // nativeAdLayout for layout params.
        LinearLayout adView = activity.nativeAdView = (LinearLayout) LayoutInflater.from(activity)
                .inflate(R.layout.small_native_fb_ads_layout, activity.nativeAdLayout, false);
        // nativeAdLayout is not cleared first, so each rendered load adds another child.
        activity.nativeAdLayout.addView(adView);
        LinearLayout adChoicesContainer = (LinearLayout) activity.nativeAdView.findViewById(R.id.ad_choices_container);
        // The AdOptionsView is built against nativeAdLayout, the outer ad layout, while its view
        // goes into the inflated view's ad_choices_container.
        AdOptionsView adOptionsView = new AdOptionsView(activity, nativeBannerAd, activity.nativeAdLayout);
        // Cleared first so a repeated load does not stack AdChoices views.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        MediaView iconView = (MediaView) activity.nativeAdView.findViewById(R.id.native_ad_icon);
        TextView titleView = (TextView) activity.nativeAdView.findViewById(R.id.native_ad_title);
        TextView bodyView = (TextView) activity.nativeAdView.findViewById(R.id.native_ad_body);
        TextView sponsoredView = (TextView) activity.nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        TextView callToActionView = (TextView) activity.nativeAdView.findViewById(R.id.native_ad_call_to_action);
        // buildClickableViews receives View.INVISIBLE when bindBannerTexts returns false, and
        // View.VISIBLE otherwise.
        ArrayList clickableViews = AdHelper.buildClickableViews(callToActionView,
                !AdHelper.bindBannerTexts(nativeBannerAd, titleView, bodyView, sponsoredView) ? View.INVISIBLE : View.VISIBLE,
                nativeBannerAd, titleView, callToActionView);
        // Registers the inflated view, the icon MediaView and the clickable list built above with
        // the ad.
        nativeBannerAd.registerViewForInteraction(activity.nativeAdView, iconView, clickableViews);
    }

    /**
     * Left empty, because a click needs no change to the activity's state.
     */
    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Every Facebook error starts a Google request; the ad request below does not wait for
        // initialization to complete. It uses googleNativeBanner, which remote config may already
        // have replaced.
        MobileAds.initialize(activity, new FullScreenAdsInitListener(activity));
        AdLoader.Builder builderForNativeAd = new AdLoader.Builder(activity, AdUnitIds.googleNativeBanner);
        // Loaded ads go to FullScreenGoogleNativeAdListener, which destroys and replaces any
        // earlier Google ad held by the activity.
        builderForNativeAd.forNativeAd(new FullScreenGoogleNativeAdListener(activity));
        // Each error builds a fresh loader, so repeated Facebook errors each send another request
        // through AdHelper.loadAd.
        AdHelper.loadAd(builderForNativeAd.withAdListener(new FullScreenAdListener(activity)).build());
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
