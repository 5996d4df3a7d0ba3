/*
 * Renders the image viewer's fallback Google native ad into adPlaceholder. It destroys the
 * activity's previous nativeAd, stores the new one, hides tempLayout and inflates the small native
 * layout. It registers and fills the headline, body, icon and call to action through AdHelper. It
 * then attaches the ad and makes it the placeholder's only child.
 */
package app.ads;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.pribelio.videomaker.videoediting.Activity.Wp_ImageViewActivity;
import com.pribelio.videomaker.videoediting.R;

import app.helpers.AdHelper;

public class WpImageGoogleNativeAdListener implements NativeAd.OnNativeAdLoadedListener {
    public final Wp_ImageViewActivity activity;
    public WpImageGoogleNativeAdListener(Wp_ImageViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        NativeAd previousAd = this.activity.nativeAd;
        // The old ad is destroyed before the field is replaced, because once the field is
        // overwritten nothing could release it.
        if (previousAd != null) {
            previousAd.destroy();
        }
        activity.nativeAd = nativeAd;
        activity.tempLayout.setVisibility(View.GONE);
        this.activity.adPlaceholder.setVisibility(View.VISIBLE);
        NativeAdView adView = (NativeAdView) this.activity.getLayoutInflater().inflate(R.layout.small_native_google_ads_layout, null);
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        // A null bindHeadline result hides the body with INVISIBLE, so the row keeps its height.
        if (AdHelper.bindHeadline(nativeAd, (TextView) adView.getHeadlineView()) == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) AdHelper.showBodyView(adView, 0)).setText(nativeAd.getBody());
        }
        NativeAd.Image icon = nativeAd.getIcon();
        if (icon == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) AdHelper.showCallToActionView(adView, 0)).setText(nativeAd.getCallToAction());
        }
        // setNativeAd runs only after every asset view has been registered and filled.
        adView.setNativeAd(nativeAd);
        // Clearing before addView leaves exactly one ad view in the placeholder across repeated
        // loads.
        this.activity.adPlaceholder.removeAllViews();
        this.activity.adPlaceholder.addView(adView);
    }

}
