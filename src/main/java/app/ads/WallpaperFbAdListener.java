/*
 * Shows a Facebook native banner ad on the wallpaper screen and falls back to a Google native ad
 * on error. On load, it reveals the ad container, inflates the banner layout into it, adds the ad
 * options view and binds the texts and clickable views through AdHelper before registering them.
 * On error, it initializes mobile ads and builds an AdLoader that reports to the wallpaper Google
 * listeners.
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
import com.pribelio.videomaker.videoediting.Activity.WallpaperActivity;
import com.pribelio.videomaker.videoediting.R;

import app.files.AdUnitIds;
import app.helpers.AdHelper;

import java.util.ArrayList;

public class WallpaperFbAdListener implements NativeAdListener {
    public final WallpaperActivity activity;

    public WallpaperFbAdListener(WallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        activity.nativeAdContainer.setVisibility(View.VISIBLE);
        activity.tempLayout.setVisibility(View.GONE);
        activity.adPlaceholderLayout.setVisibility(View.GONE);

        NativeBannerAd nativeBannerAd = activity.nativeBannerAd;
        // A callback for any other ad, or when the activity holds no ad, returns without inflating
        // the layout.
        if (nativeBannerAd == null || nativeBannerAd != ad) {
            return;
        }
        activity.bannerLayout = (LinearLayout) LayoutInflater.from(activity)
                .inflate(R.layout.small_native_fb_ads_layout, activity.nativeAdContainer, false);
        // The layout is inflated with attachToRoot set to false so the container's layout params
        // apply, and is then added explicitly.
        activity.nativeAdContainer.addView(activity.bannerLayout);

        LinearLayout adChoicesContainer = activity.bannerLayout.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(activity, nativeBannerAd, activity.nativeAdContainer);
        // Clearing the container first leaves a single options view at index 0.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        MediaView nativeAdIcon = activity.bannerLayout.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = activity.bannerLayout.findViewById(R.id.native_ad_title);
        TextView nativeAdBody = activity.bannerLayout.findViewById(R.id.native_ad_body);
        TextView nativeAdSponsored = activity.bannerLayout.findViewById(R.id.native_ad_sponsored_label);
        TextView nativeAdCallToAction = activity.bannerLayout.findViewById(R.id.native_ad_call_to_action);

        // Chosen by the text check and passed on as a visibility.
        int visibility = !AdHelper.bindBannerTexts(nativeBannerAd, nativeAdTitle, nativeAdBody, nativeAdSponsored) ? View.INVISIBLE : View.VISIBLE;
        // For example, bindBannerTexts returning false yields View.INVISIBLE, which
        // buildClickableViews receives together with the call-to-action view as its first
        // argument.
        ArrayList<View> clickableViews = AdHelper.buildClickableViews(nativeAdCallToAction, visibility, nativeBannerAd, nativeAdTitle, nativeAdCallToAction);
        // The icon MediaView is passed separately from the clickable views, as the ad's icon view.
        nativeBannerAd.registerViewForInteraction(activity.bannerLayout, nativeAdIcon, clickableViews);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // The Google fallback starts only from this error callback, once per Facebook load error.
        MobileAds.initialize(activity, new WallpaperAdsInitListener(activity));
        AdLoader.Builder builderForNativeAd = new AdLoader.Builder(activity, AdUnitIds.googleNative);
        builderForNativeAd.forNativeAd(new WallpaperGoogleNativeAdListener(activity));
        AdHelper.loadAd(builderForNativeAd.withAdListener(new WallpaperAdListener(activity)).build());
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }
}
