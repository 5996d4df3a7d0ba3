/*
 * Handles callbacks for the image viewer's Facebook native banner ad. On load it reveals
 * nativeAdLayout and hides tempLayout and adPlaceholder. Then, only when the loaded ad is the one
 * stored in the activity, it inflates the small layout, adds the AdChoices view and registers the
 * icon and clickable views. On error it falls back to a Google native ad on googleNativeBanner,
 * which WpImageGoogleNativeAdListener renders into adPlaceholder. The click, impression and media
 * callbacks are empty.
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
import com.pribelio.videomaker.videoediting.Activity.Wp_ImageViewActivity;
import com.pribelio.videomaker.videoediting.R;

import java.util.ArrayList;

import app.files.AdUnitIds;
import app.helpers.AdHelper;

public class WpImageFbAdListener implements NativeAdListener {
    public final Wp_ImageViewActivity activity;

    public WpImageFbAdListener(Wp_ImageViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMediaDownloaded(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Initialization starts here but is not awaited; the load request below is built and sent
        // straight after, on the same thread.
        MobileAds.initialize(activity, new WpImageAdsInitListener(activity));
        AdLoader.Builder builder = new AdLoader.Builder(activity, AdUnitIds.googleNativeBanner);
        builder.forNativeAd(new WpImageGoogleNativeAdListener(activity));
        AdLoader adLoader = builder.withAdListener(new WpImageAdLoadListener(activity)).build();
        // As set on the builder, a loaded ad goes to WpImageGoogleNativeAdListener and a load
        // failure goes to WpImageAdLoadListener.
        AdHelper.loadAd(adLoader);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // The visibility switches happen before the identity check, so even an ignored callback
        // shows nativeAdLayout and hides both of the other containers.
        this.activity.nativeAdLayout.setVisibility(View.VISIBLE);
        this.activity.tempLayout.setVisibility(View.GONE);
        this.activity.adPlaceholder.setVisibility(View.GONE);
        Wp_ImageViewActivity wp_ImageViewActivity = this.activity;
        NativeBannerAd nativeBannerAd = wp_ImageViewActivity.nativeBannerAd;
        // A null stored ad skips binding entirely, and a different ad object returns early, so
        // only the ad the activity currently holds is rendered.
        if (nativeBannerAd != null) {
            if(nativeBannerAd != ad){
                return;
            }
            // Inflated with attachToRoot false and added by hand, so it takes layout params from
            // nativeAdLayout; the reference is stored on the activity as adLayout.
            wp_ImageViewActivity.adLayout = (LinearLayout) LayoutInflater.from(wp_ImageViewActivity).inflate(R.layout.small_native_fb_ads_layout, wp_ImageViewActivity.nativeAdLayout, false);
            wp_ImageViewActivity.nativeAdLayout.addView(wp_ImageViewActivity.adLayout);
            final LinearLayout adChoicesContainer = (LinearLayout) wp_ImageViewActivity.adLayout.findViewById(R.id.ad_choices_container);
            // The AdOptionsView is tied to this ad and to nativeAdLayout. The container is cleared
            // first and the view goes in at index 0, so repeated loads keep a single AdChoices
            // view.
            final AdOptionsView adOptionsView = new AdOptionsView(wp_ImageViewActivity, nativeBannerAd, wp_ImageViewActivity.nativeAdLayout);
            adChoicesContainer.removeAllViews();
            adChoicesContainer.addView(adOptionsView, 0);
            MediaView nativeAdIcon = (MediaView) wp_ImageViewActivity.adLayout.findViewById(R.id.native_ad_icon);
            TextView nativeAdTitle = (TextView) wp_ImageViewActivity.adLayout.findViewById(R.id.native_ad_title);
            TextView nativeAdBody = (TextView) wp_ImageViewActivity.adLayout.findViewById(R.id.native_ad_body);
            TextView sponsoredLabel = (TextView) wp_ImageViewActivity.adLayout.findViewById(R.id.native_ad_sponsored_label);
            TextView nativeAdCallToAction = (TextView) wp_ImageViewActivity.adLayout.findViewById(R.id.native_ad_call_to_action);
            // bindBannerTexts receives the title, body and sponsored-label views. Its boolean
            // result sets the call-to-action visibility: false gives INVISIBLE and true gives
            // VISIBLE.
            boolean hasCallToAction = AdHelper.bindBannerTexts(nativeBannerAd, nativeAdTitle, nativeAdBody, sponsoredLabel);
            ArrayList<View> clickableViews = AdHelper.buildClickableViews(nativeAdCallToAction, !hasCallToAction ? View.INVISIBLE : View.VISIBLE, nativeBannerAd, nativeAdTitle, nativeAdCallToAction);
            // Registration hands the SDK the whole ad layout, the MediaView used as the icon and
            // the clickable list built above.
            nativeBannerAd.registerViewForInteraction(wp_ImageViewActivity.adLayout, nativeAdIcon, clickableViews);
        }
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
