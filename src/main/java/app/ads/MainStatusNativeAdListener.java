/*
 * Handles each Google native ad for the status slot, and MainStatusFbAdListener uses it as its
 * fallback. The previous activity.nativeAd is destroyed and replaced, and ads_native_google is
 * inflated with its icon, headline, body, media and call-to-action views registered. Each asset is
 * then filled or hidden, the ad is attached, and the new view replaces whatever nativeAdContainer
 * held. It differs from MainExitNativeAdListener only in its fields and in having no hierarchy
 * listener on the media view.
 */
package app.ads;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.pribelio.videomaker.videoediting.Activity.MainActivity;
import com.pribelio.videomaker.videoediting.R;

import app.helpers.AdHelper;

/**
 * Renders the main screen's first Mobile Ads native slot into nativeAdContainer.
 */
public final class MainStatusNativeAdListener implements NativeAd.OnNativeAdLoadedListener {
    public final MainActivity activity;

    public MainStatusNativeAdListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        MainActivity mainActivity = this.activity;
        NativeAd previousAd = mainActivity.nativeAd;
        // The previous ad is destroyed before the reference is replaced, so this slot keeps only
        // one live ad.
        if (previousAd != null) {
            previousAd.destroy();
        }
        mainActivity.nativeAd = nativeAd;
        // The loading view is hidden only on the first fill, while the container is still GONE.
        // Later reloads leave visibility alone.
        if (mainActivity.nativeAdContainer.getVisibility() == View.GONE) {
            mainActivity.nativeAdContainer.setVisibility(View.VISIBLE);
            // statusBigLayout is also hidden by MainStatusFbAdListener.onAdLoaded, so either
            // source removes the loading view.
            mainActivity.statusBigLayout.setVisibility(View.GONE);
        }
        // With a null parent, the root's XML layout params are not applied, and addView later
        // gives it the container's defaults.
        NativeAdView nativeAdView = (NativeAdView) mainActivity.getLayoutInflater().inflate(R.layout.ads_native_google, (ViewGroup) null);
        nativeAdView.setIconView(nativeAdView.findViewById(R.id.ad_app_icon));
        nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.ad_headline));
        nativeAdView.setBodyView(nativeAdView.findViewById(R.id.ad_body));
        MediaView mediaView = (MediaView) nativeAdView.findViewById(R.id.ad_media);
        ViewGroup.LayoutParams layoutParams = mediaView.getLayoutParams();
        // Media height is one fifth of statusHeight, for example 1920 px gives 384 px. Width is
        // MATCH_PARENT.
        layoutParams.height = mainActivity.statusHeight / 5;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mediaView.setLayoutParams(layoutParams);
        // No hierarchy listener is set on this media view, unlike the one in the exit slot.
        nativeAdView.setMediaView(mediaView);
        nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.ad_call_to_action));
        NativeAd.Image icon = nativeAd.getIcon();
        // When the icon is null it is collapsed (GONE). Otherwise it shows its drawable.
        if (icon == null) {
            nativeAdView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) nativeAdView.getIconView()).setImageDrawable(icon.getDrawable());
            nativeAdView.getIconView().setVisibility(View.VISIBLE);
        }
        // A null result from bindHeadline hides the body. Otherwise showBodyView receives 0, the
        // value of View.VISIBLE.
        if (AdHelper.bindHeadline(nativeAd, (TextView) nativeAdView.getHeadlineView()) == null) {
            // A missing body or call to action uses INVISIBLE rather than GONE, so the layout
            // keeps its height.
            nativeAdView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) AdHelper.showBodyView(nativeAdView, 0)).setText(nativeAd.getBody());
        }
        // showCallToActionView also receives 0, which is View.VISIBLE.
        if (nativeAd.getCallToAction() == null) {
            nativeAdView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) AdHelper.showCallToActionView(nativeAdView, 0)).setText(nativeAd.getCallToAction());
        }
        // This is called after every asset view is registered and filled.
        nativeAdView.setNativeAd(nativeAd);
        // Clearing first leaves only the newest ad view in the container.
        mainActivity.nativeAdContainer.removeAllViews();
        mainActivity.nativeAdContainer.addView(nativeAdView);
    }
}
