/*
 * Drives the main screen's status ad from the Facebook native ad in activity.statusFbAd.
 * onAdLoaded swaps statusBigLayout for statusAdLayout. It then inflates ads_native_fb into
 * statusAdLayout, stores it as activity.adContainer, adds AdChoices, sizes the media from
 * statusHeight, fills the texts and registers the container. onError hands over to a Google native
 * loader whose ads go to MainStatusNativeAdListener. The Facebook ad must be stored in statusFbAd
 * before it loads, or the callback renders nothing.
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

import app.files.AdUnitIds;
import app.helpers.AdHelper;

import java.util.ArrayList;

/**
 * Shows a Facebook native ad in MainActivity's status area. If that ad fails, it loads a Google ad
 * from the full native unit, not the small unit the other screens use.
 */
public class MainStatusFbAdListener implements NativeAdListener {
    public final MainActivity activity;
    public MainStatusFbAdListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onMediaDownloaded(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Fall back to a Google native ad when the Facebook ad fails
        AdLoader.Builder adLoader = new AdLoader.Builder(activity, AdUnitIds.googleNative);
        adLoader.forNativeAd(new MainStatusNativeAdListener(activity));
        // MainStatusAdFailureListener does nothing on failure, so statusBigLayout stays visible
        // when both sources fail.
        AdHelper.loadAd(adLoader.withAdListener(new MainStatusAdFailureListener(activity)).build());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // The layouts swap before the ad check, so the big status layout hides even for a callback
        // about another ad.
        activity.statusBigLayout.setVisibility(View.GONE);
        activity.statusAdLayout.setVisibility(View.VISIBLE);
        NativeAd nativeAd = activity.statusFbAd;
        // Only the ad held in statusFbAd is rendered. A callback for any other ad, or when none is
        // held, stops here.
        if (nativeAd == null || nativeAd != ad) {
            return;
        }
        // Drops any earlier view registration for this ad before a new layout is registered.
        nativeAd.unregisterView();
        activity.adContainer = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.ads_native_fb, activity.statusAdLayout, false);
        // statusAdLayout is not cleared, so each rendered load adds another container beside any
        // earlier one.
        activity.statusAdLayout.addView(activity.adContainer);
        LinearLayout adChoicesContainer = activity.adContainer.findViewById(R.id.ad_choices_container);
        // The AdOptionsView is built against statusAdLayout, the outer layout, while its view goes
        // into the container's ad_choices_container.
        AdOptionsView adOptionsView = new AdOptionsView(activity, nativeAd, activity.statusAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        MediaView nativeAdIcon = activity.adContainer.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = activity.adContainer.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = activity.adContainer.findViewById(R.id.native_ad_media);
        // Media height is statusHeight / 5 with integer division: 1000 gives 200, and anything
        // under 5 gives 0.
        ViewGroup.LayoutParams layoutParams = nativeAdMedia.getLayoutParams();
        layoutParams.height = activity.statusHeight / 5;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        nativeAdMedia.setLayoutParams(layoutParams);
        TextView nativeAdSocialContext = activity.adContainer.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = activity.adContainer.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = activity.adContainer.findViewById(R.id.native_ad_sponsored_label);
        TextView nativeAdCallToAction = activity.adContainer.findViewById(R.id.native_ad_call_to_action);
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // A hidden button keeps its space, and its text is set either way.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        // The sponsored label takes the ad's own translated text rather than a fixed string.
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
        // Only the title and the call-to-action are in the clickable list. Media and icon go in as
        // separate arguments.
        ArrayList<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeAd.registerViewForInteraction(activity.adContainer, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
