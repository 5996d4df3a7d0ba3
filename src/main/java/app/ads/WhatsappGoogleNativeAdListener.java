/*
 * Fills a Google native ad view and shows it in WhatsappActivity's adPlaceholderLayout once an ad
 * loads. The activity's nativeAd field keeps a single live ad, and the previous ad is destroyed
 * before it is replaced. Each asset view is registered on the NativeAdView, then bound or hidden
 * according to whether the ad supplies it. setNativeAd runs only after all of that.
 */
package app.ads;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.pribelio.videomaker.videoediting.Activity.WhatsappActivity;
import com.pribelio.videomaker.videoediting.R;

import app.helpers.AdHelper;


public class WhatsappGoogleNativeAdListener implements NativeAd.OnNativeAdLoadedListener {
    public final WhatsappActivity activity;
    public WhatsappGoogleNativeAdListener(WhatsappActivity whatsappActivity) {
        activity = whatsappActivity;
    }
    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        // The earlier ad is destroyed before the field is overwritten; without this, each reload
        // would lose the reference to an ad that was never destroyed.
        NativeAd previousAd = activity.nativeAd;
        if (previousAd != null) {
            previousAd.destroy();
        }
        activity.nativeAd = nativeAd;
        activity.tempLayout.setVisibility(View.GONE);
        activity.adPlaceholderLayout.setVisibility(View.VISIBLE);
        NativeAdView adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.small_native_google_ads_layout, null);
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        // When bindHeadline returns null, the body is made INVISIBLE and keeps its space;
        // otherwise showBodyView is given 0, which is View.VISIBLE, and the view it returns gets
        // the body text.
        if (AdHelper.bindHeadline(nativeAd, (TextView) adView.getHeadlineView()) == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) AdHelper.showBodyView(adView, 0)).setText(nativeAd.getBody());
        }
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
        adView.setNativeAd(nativeAd);
        // Removing old children first means only the newest ad view stays in the placeholder
        // across reloads.
        activity.adPlaceholderLayout.removeAllViews();
        activity.adPlaceholderLayout.addView(adView);
    }
}
