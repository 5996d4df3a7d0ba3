// Stand-in for Facebook Audience Network (com.facebook.ads); not the real SDK. Loads answer locally, no network.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeAd extends NativeAdBase {
    public NativeAd(Context context, String placementId) {
        super(context, placementId);
    }

    /**
     * Only colours the two media views; unlike the SDK, it wires no clicks.
     */
    public void registerViewForInteraction(View view, MediaView mediaView, MediaView adIconView, List<View> clickableViews) {
        fill(mediaView, 0xFF9E9E9E);
        fill(adIconView, 0xFF1877F2);
    }
}
