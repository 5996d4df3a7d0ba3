// Stand-in for Facebook Audience Network (com.facebook.ads); not the real SDK. Loads answer locally, no network.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeBannerAd extends NativeAdBase {
    public NativeBannerAd(Context context, String placementId) {
        super(context, placementId);
    }

    /**
     * Only colours the icon view; unlike the SDK, it wires no clicks.
     */
    public void registerViewForInteraction(View view, MediaView adIconView, List<View> clickableViews) {
        fill(adIconView, 0xFF1877F2);
    }
}
