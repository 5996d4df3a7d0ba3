/*
 * Renders the fallback Google native ad into the video player's adPlaceholder. The activity's
 * nativeAd field owns the current ad: each load destroys and replaces it, hides tempAdFrame and
 * shows the placeholder. Asset views are registered by id on the inflated NativeAdView and then
 * filled or hidden through AdHelper. Finally the ad is bound and the view becomes the
 * placeholder's only child. Every step touches views, so the callback must run on the main thread.
 */
package app.ads;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.pribelio.videomaker.videoediting.Activity.Wp_video_player_activity;
import com.pribelio.videomaker.videoediting.R;

import app.helpers.AdHelper;

/**
 * Shows each newly loaded Google native ad on the video player screen, replacing any ad shown
 * before it.
 */
public class WpVideoGoogleNativeAdListener implements NativeAd.OnNativeAdLoadedListener {
    public final Wp_video_player_activity activity;

    public WpVideoGoogleNativeAdListener(Wp_video_player_activity activity) {
        this.activity = activity;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        // The previous ad is destroyed before its reference is overwritten, because nothing keeps
        // it once it has been replaced.
        if (activity.nativeAd != null) {
            activity.nativeAd.destroy();
        }
        activity.nativeAd = nativeAd;
        // Hide the temporary frame and reveal the placeholder that will hold the ad view.
        activity.tempAdFrame.setVisibility(View.GONE);
        activity.adPlaceholder.setVisibility(View.VISIBLE);

        // Inflated without a parent, so the root's XML layout params are dropped and addView below
        // applies the placeholder's defaults.
        NativeAdView adView = (NativeAdView) activity.getLayoutInflater()
                .inflate(R.layout.small_native_google_ads_layout, null);

        // Any id missing from small_native_google_ads_layout gives null here, and the casts or
        // visibility calls below would then throw.
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));

        // A null bindHeadline result hides the body with INVISIBLE, keeping its space. The literal
        // 0 passed to showBodyView equals View.VISIBLE.
        if (AdHelper.bindHeadline(nativeAd, (TextView) adView.getHeadlineView()) == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) AdHelper.showBodyView(adView, 0)).setText(nativeAd.getBody());
        }

        // Only the icon collapses with GONE; the body and call to action keep their space when
        // hidden.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) AdHelper.showCallToActionView(adView, 0)).setText(nativeAd.getCallToAction());
        }

        // Attach the ad only after every asset view has been registered and filled.
        adView.setNativeAd(nativeAd);
        // Clear the placeholder first so that repeated loads never stack ad views.
        activity.adPlaceholder.removeAllViews();
        activity.adPlaceholder.addView(adView);
    }
}
