/*
 * Fills the exit dialog's ad area with the Facebook native ad held in MainActivity.dialogFbAd, or
 * falls back to Google on error. onAdLoaded swaps dialogBigLayout for dialogNativeAdLayout,
 * inflates ads_native_fb into it, adds AdChoices, sizes the media to a fifth of dialogHeight,
 * fills the texts and registers the title and call to action as clickable. onError builds a loader
 * on the googleNative unit. Its ads go to MainExitNativeAdListener, and its failure hides
 * dialogAdsContainer through MainExitAdFailureListener.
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
import com.pribelio.videomaker.videoediting.Activity.MainActivity;
import com.pribelio.videomaker.videoediting.R;

import java.util.ArrayList;

import app.files.AdUnitIds;
import app.helpers.AdHelper;

public class MainExitFbAdListener implements NativeAdListener {
    public final MainActivity activity;

    public MainExitFbAdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        AdLoader.Builder builder = new AdLoader.Builder(activity, AdUnitIds.googleNative);
        builder.forNativeAd(new MainExitNativeAdListener(activity));
        AdLoader adLoader = builder.withAdListener(new MainExitAdFailureListener(activity)).build();
        AdHelper.loadAd(adLoader);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // The layouts switch before the ad is checked, so a callback for another ad, or one that
        // arrives while dialogFbAd is null, still reveals the empty native layout.
        this.activity.dialogBigLayout.setVisibility(View.GONE);
        this.activity.dialogNativeAdLayout.setVisibility(View.VISIBLE);
        MainActivity mainActivity = this.activity;
        NativeAd nativeAd = mainActivity.dialogFbAd;
        if (nativeAd != null) {
            // Only the ad held in dialogFbAd is rendered, and a callback for any other ad returns
            // here.
            if(nativeAd != ad){
                return;
            }
            // Drops any earlier view registration for this ad before the new container is
            // registered below.
            nativeAd.unregisterView();
            mainActivity.dialogAdContainer = (LinearLayout) LayoutInflater.from(mainActivity).inflate(R.layout.ads_native_fb, mainActivity.dialogNativeAdLayout, false);
            // dialogNativeAdLayout is not cleared, so each rendered load adds another container.
            mainActivity.dialogNativeAdLayout.addView(mainActivity.dialogAdContainer);
            final LinearLayout ad_choices_container = (LinearLayout) mainActivity.dialogAdContainer.findViewById(R.id.ad_choices_container);
            final AdOptionsView adOptionsView = new AdOptionsView(mainActivity, nativeAd, mainActivity.dialogNativeAdLayout);
            ad_choices_container.removeAllViews();
            ad_choices_container.addView(adOptionsView, 0);
            MediaView nativeAdIcon = (MediaView) mainActivity.dialogAdContainer.findViewById(R.id.native_ad_icon);
            TextView nativeAdTitle = (TextView) mainActivity.dialogAdContainer.findViewById(R.id.native_ad_title);
            MediaView nativeAdMedia = (MediaView) mainActivity.dialogAdContainer.findViewById(R.id.native_ad_media);
            ViewGroup.LayoutParams layoutParams = nativeAdMedia.getLayoutParams();
            // Integer division means a dialogHeight of 1000 gives 200, and any value under 5 gives
            // 0.
            layoutParams.height = mainActivity.dialogHeight / 5;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            nativeAdMedia.setLayoutParams(layoutParams);
            TextView nativeAdSocialContext = (TextView) mainActivity.dialogAdContainer.findViewById(R.id.native_ad_social_context);
            TextView nativeAdBody = (TextView) mainActivity.dialogAdContainer.findViewById(R.id.native_ad_body);
            TextView sponsoredLabel = (TextView) mainActivity.dialogAdContainer.findViewById(R.id.native_ad_sponsored_label);
            TextView nativeAdCallToAction = (TextView) mainActivity.dialogAdContainer.findViewById(R.id.native_ad_call_to_action);
            nativeAdTitle.setText(nativeAd.getAdvertiserName());
            nativeAdBody.setText(nativeAd.getAdBodyText());
            nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
            // INVISIBLE keeps the button's space, and its text is set in either case.
            nativeAdCallToAction.setVisibility(!nativeAd.hasCallToAction() ? View.INVISIBLE : View.VISIBLE);
            nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
            sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
            ArrayList<View> clickableViews = new ArrayList<>();
            clickableViews.add(nativeAdTitle);
            clickableViews.add(nativeAdCallToAction);
            // The media and icon views go in as their own arguments, and only the title and call
            // to action are in the clickable list.
            nativeAd.registerViewForInteraction(mainActivity.dialogAdContainer, nativeAdMedia, nativeAdIcon, clickableViews);
        }
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
