/*
 * Shows the Facebook native banner on WhatsappActivity and falls back to a Google native ad when
 * that banner fails. On success the banner is built inside the activity's nativeAdContainer, and
 * tempLayout and adPlaceholderLayout are hidden. On error a Google load starts, with
 * WhatsappGoogleNativeAdListener and WhatsappAdLoadListener as its callbacks. The views and the
 * current ad live in the shared activity's fields, and the Google path also writes to them.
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
import com.pribelio.videomaker.videoediting.Activity.WhatsappActivity;
import com.pribelio.videomaker.videoediting.R;

import app.files.AdUnitIds;
import app.helpers.AdHelper;

public class WhatsappFbAdListener implements NativeAdListener {
    public final WhatsappActivity activity;
    public WhatsappFbAdListener(WhatsappActivity whatsappActivity) {
        activity = whatsappActivity;
    }

    @Override
    public void onMediaDownloaded(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Fall back to a Google native ad when the Facebook ad fails
        MobileAds.initialize(activity, new WhatsappAdsInitListener(activity));
        // The loader is built as soon as initialize returns, without waiting for the empty init
        // callback; a loaded ad is handed to the Google listener, which fills adPlaceholderLayout.
        AdLoader.Builder adLoader = new AdLoader.Builder(activity, AdUnitIds.googleNativeBanner);
        adLoader.forNativeAd(new WhatsappGoogleNativeAdListener(activity));
        AdHelper.loadAd(adLoader.withAdListener(new WhatsappAdLoadListener(activity)).build());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        activity.nativeAdContainer.setVisibility(View.VISIBLE);
        activity.tempLayout.setVisibility(View.GONE);
        activity.adPlaceholderLayout.setVisibility(View.GONE);
        NativeBannerAd nativeBannerAd = activity.nativeBannerAd;
        // Visibility changes before this check, so a stale callback for an ad other than the
        // activity's current nativeBannerAd still shows the empty container; only the current ad
        // gets a layout.
        if (nativeBannerAd == null || nativeBannerAd != ad) {
            return;
        }
        // Inflated against the container for layout params but not attached, so it is added by
        // hand next; the reference is kept in the activity's adLayout field.
        activity.adLayout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.small_native_fb_ads_layout, activity.nativeAdContainer, false);
        activity.nativeAdContainer.addView(activity.adLayout);
        LinearLayout adChoicesContainer = activity.adLayout.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(activity, nativeBannerAd, activity.nativeAdContainer);
        // Cleared first so the choices container holds just this AdOptionsView, at index 0.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        MediaView nativeAdIcon = activity.adLayout.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = activity.adLayout.findViewById(R.id.native_ad_title);
        TextView nativeAdBody = activity.adLayout.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = activity.adLayout.findViewById(R.id.native_ad_sponsored_label);
        TextView nativeAdCallToAction = activity.adLayout.findViewById(R.id.native_ad_call_to_action);
        // The boolean from bindBannerTexts picks VISIBLE or INVISIBLE for buildClickableViews,
        // whose result is registered together with the layout and the icon MediaView.
        nativeBannerAd.registerViewForInteraction(activity.adLayout, nativeAdIcon, AdHelper.buildClickableViews(nativeAdCallToAction, AdHelper.bindBannerTexts(nativeBannerAd, nativeAdTitle, nativeAdBody, sponsoredLabel) ? View.VISIBLE : View.INVISIBLE, nativeBannerAd, nativeAdTitle, nativeAdCallToAction));
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
