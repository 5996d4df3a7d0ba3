/*
 * Gathers small binding steps that the native-ad listeners repeat for both ad SDKs. These steps
 * issue a default load request, copy headline, body and banner texts into views, toggle optional
 * views, and collect the views that should register clicks. Each method returns what the caller
 * still needs, such as the body text or the toggled view, so the calls chain into the next binding
 * step.
 */
package app.helpers;

import android.view.View;
import android.widget.TextView;

import com.facebook.ads.NativeAdBase;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.ArrayList;

/**
 * Small steps shared by the native-ad listeners.
 */
public class AdHelper {

    /**
     * A new default request with nothing added is built on every call.
     */
    public static void loadAd(AdLoader adLoader) {
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    // Sets the headline and returns the body, which callers hide when it is null.
    public static String bindHeadline(NativeAd nativeAd, TextView headline) {
        headline.setText(nativeAd.getHeadline());
        return nativeAd.getBody();
    }

    /**
     * The ad view must already have a body view registered, since its visibility is set without a
     * null check.
     */
    public static View showBodyView(NativeAdView adView, int visibility) {
        View body = adView.getBodyView();
        body.setVisibility(visibility);
        return body;
    }

    public static View showCallToActionView(NativeAdView adView, int visibility) {
        View callToAction = adView.getCallToActionView();
        callToAction.setVisibility(visibility);
        return callToAction;
    }

    // Fills the banner texts and tells whether the ad has a call to action.
    public static boolean bindBannerTexts(NativeAdBase ad, TextView title, TextView body, TextView sponsored) {
        title.setText(ad.getAdvertiserName());
        body.setText(ad.getAdBodyText());
        sponsored.setText(ad.getSponsoredTranslation());
        return ad.hasCallToAction();
    }

    /**
     * The list holds title first, then clickableCallToAction. callToAction itself is clickable
     * only if it is also passed as that argument.
     */
    public static ArrayList<View> buildClickableViews(TextView callToAction, int visibility, NativeAdBase ad, View title, View clickableCallToAction) {
        callToAction.setVisibility(visibility);
        callToAction.setText(ad.getAdCallToAction());
        ArrayList<View> clickableViews = new ArrayList<>();
        clickableViews.add(title);
        clickableViews.add(clickableCallToAction);
        return clickableViews;
    }
}
