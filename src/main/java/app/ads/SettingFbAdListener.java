/*
 * Fills the settings screen's Facebook native ad slot and falls back to a Google native ad on
 * failure. When the activity's facebookNativeAd loads, onAdLoaded inflates ads_native_fb into
 * fbAdContainer and binds the advertiser texts and the AdChoices view. It also sizes the media to
 * a fifth of the screen height and registers the title and call to action as click targets.
 * onError instead builds a Google native AdLoader whose ads go to SettingNativeAdListener and
 * whose failures go to SettingAdFailureListener. The listener reads and writes fields of its
 * activity, so that activity must already hold the NativeAd being loaded.
 */
package app.ads;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdLoader;
import com.pribelio.videomaker.videoediting.Activity.SettingActivity;
import com.pribelio.videomaker.videoediting.R;

import java.util.ArrayList;

import app.files.AdUnitIds;
import app.helpers.AdHelper;

public class SettingFbAdListener implements NativeAdListener {
    public final SettingActivity activity;

    public SettingFbAdListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override // com.facebook.ads.AdListener
    public void onAdLoaded(Ad ad) {
        // The placeholder is hidden and the ad container shown for any loaded ad, even one that
        // fails the identity check below.
        this.activity.tempBigLayout.setVisibility(View.GONE);
        this.activity.fbAdContainer.setVisibility(View.VISIBLE);
        SettingActivity settingActivity = this.activity;
        NativeAd nativeAd = settingActivity.facebookNativeAd;
        // Only the ad currently stored in facebookNativeAd is bound; a callback from any other ad
        // instance stops after the visibility switch.
        if (nativeAd != null && nativeAd == ad) {
            // Unregistering first drops views bound by an earlier call before the new layout is
            // registered.
            nativeAd.unregisterView();
            // Inflated with fbAdContainer for its layout params but not attached (false), so the
            // addView on the next line is what places it.
            settingActivity.fbAdView = (LinearLayout) LayoutInflater.from(settingActivity).inflate(R.layout.ads_native_fb, settingActivity.fbAdContainer, false);
            settingActivity.fbAdContainer.addView(settingActivity.fbAdView);
            LinearLayout adChoicesContainer = (LinearLayout) settingActivity.fbAdView.findViewById(R.id.ad_choices_container);
            AdOptionsView adOptionsView = new AdOptionsView(settingActivity, nativeAd, settingActivity.fbAdContainer);
            // The AdChoices holder is cleared before the options view goes in at index 0, so it
            // holds just that one view.
            adChoicesContainer.removeAllViews();
            adChoicesContainer.addView(adOptionsView, 0);
            MediaView iconView = (MediaView) settingActivity.fbAdView.findViewById(R.id.native_ad_icon);
            TextView titleView = (TextView) settingActivity.fbAdView.findViewById(R.id.native_ad_title);
            MediaView mediaView = (MediaView) settingActivity.fbAdView.findViewById(R.id.native_ad_media);
            ViewGroup.LayoutParams layoutParams = mediaView.getLayoutParams();
            // Main media height is one fifth of screenHeight, for example 1920 px gives 384 px.
            layoutParams.height = settingActivity.screenHeight / 5;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            mediaView.setLayoutParams(layoutParams);
            TextView socialContextView = (TextView) settingActivity.fbAdView.findViewById(R.id.native_ad_social_context);
            TextView bodyView = (TextView) settingActivity.fbAdView.findViewById(R.id.native_ad_body);
            TextView sponsoredView = (TextView) settingActivity.fbAdView.findViewById(R.id.native_ad_sponsored_label);
            TextView callToActionView = (TextView) settingActivity.fbAdView.findViewById(R.id.native_ad_call_to_action);
            titleView.setText(nativeAd.getAdvertiserName());
            bodyView.setText(nativeAd.getAdBodyText());
            socialContextView.setText(nativeAd.getAdSocialContext());
            // The call to action is INVISIBLE when the ad has none, but its text is still
            // assigned.
            callToActionView.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            callToActionView.setText(nativeAd.getAdCallToAction());
            sponsoredView.setText(nativeAd.getSponsoredTranslation());
            // Only the title and call to action are clickable; the body, social context and
            // sponsored label are not passed.
            ArrayList<View> clickableViews = new ArrayList<>();
            clickableViews.add(titleView);
            clickableViews.add(callToActionView);
            // mediaView is the main media and iconView is the icon, in that argument order.
            nativeAd.registerViewForInteraction(settingActivity.fbAdView, mediaView, iconView, clickableViews);
        }
    }

    @Override // com.facebook.ads.AdListener
    public void onMediaDownloaded(Ad ad) {
        // No operation
    }

    @Override // com.facebook.ads.AdListener
    public void onError(Ad ad, AdError adError) {
        SettingActivity settingActivity = this.activity;
        // Fallback load: a Google native ad for AdUnitIds.googleNative is built here and handed to
        // AdHelper.loadAd. On success SettingNativeAdListener renders it; on failure nothing
        // further is tried.
        AdLoader.Builder builder = new AdLoader.Builder(settingActivity, AdUnitIds.googleNative);
        builder.forNativeAd(new SettingNativeAdListener(settingActivity));
        AdHelper.loadAd(builder.withAdListener(new SettingAdFailureListener(settingActivity)).build());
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
