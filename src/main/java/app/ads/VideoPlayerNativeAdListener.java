/*
 * Renders a loaded Google native ad into the video player's small googleAdContainer. Each load
 * destroys and replaces the stored googleNativeAd, hides adLoadingView, shows the container and
 * inflates small_native_google_ads_layout. It binds the headline, body, icon and call to action
 * before setNativeAd attaches the ad. Unlike the settings version, no media view is set, and the
 * visibility switch runs on every load.
 */
package app.ads;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.pribelio.videomaker.videoediting.Activity.Video_player_activity;
import com.pribelio.videomaker.videoediting.R;

import app.helpers.AdHelper;

public class VideoPlayerNativeAdListener implements NativeAd.OnNativeAdLoadedListener {
    public final Video_player_activity activity;

    public VideoPlayerNativeAdListener(Video_player_activity activity) {
        this.activity = activity;
    }

    @Override // com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener
    public void onNativeAdLoaded(NativeAd nativeAd) {
        NativeAd previousAd = this.activity.googleNativeAd;
        // The previous ad is destroyed before the field is overwritten. On the first load the
        // field is null and nothing is destroyed.
        if (previousAd != null) {
            previousAd.destroy();
        }
        this.activity.googleNativeAd = nativeAd;
        this.activity.adLoadingView.setVisibility(View.GONE);
        this.activity.googleAdContainer.setVisibility(View.VISIBLE);
        // Inflated with no parent and attached only by the final addView.
        NativeAdView nativeAdView = (NativeAdView) this.activity.getLayoutInflater().inflate(R.layout.small_native_google_ads_layout, null);
        nativeAdView.setIconView(nativeAdView.findViewById(R.id.ad_app_icon));
        nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.ad_headline));
        nativeAdView.setBodyView(nativeAdView.findViewById(R.id.ad_body));
        nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.ad_call_to_action));
        // The result of AdHelper.bindHeadline decides the body. A non-null result passes 0, the
        // value of View.VISIBLE, to showBodyView and sets the body text on the view it returns.
        if (AdHelper.bindHeadline(nativeAd, (TextView) nativeAdView.getHeadlineView()) == null) {
            // A missing body uses INVISIBLE, so the row keeps its height.
            nativeAdView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) AdHelper.showBodyView(nativeAdView, 0)).setText(nativeAd.getBody());
        }
        // When getIcon() is null the icon is collapsed (GONE). Otherwise it shows getDrawable() from getIcon().
        if (nativeAd.getIcon() == null) {
            nativeAdView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) nativeAdView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            nativeAdView.getIconView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getCallToAction() == null) {
            nativeAdView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) AdHelper.showCallToActionView(nativeAdView, 0)).setText(nativeAd.getCallToAction());
        }
        nativeAdView.setNativeAd(nativeAd);
        // Clearing first keeps a single ad view in the container across repeated loads.
        this.activity.googleAdContainer.removeAllViews();
        this.activity.googleAdContainer.addView(nativeAdView);
    }
}
