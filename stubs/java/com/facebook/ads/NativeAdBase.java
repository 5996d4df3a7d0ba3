// Stand-in for Facebook Audience Network (com.facebook.ads); not the real SDK. Loads answer locally, no network.
package com.facebook.ads;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

/** A load with a non-empty placement id gives an ad with plain text assets; an empty one gives an error. */
public abstract class NativeAdBase implements Ad {
    private final String placementId;
    private boolean loaded;

    public NativeAdBase(Context context, String placementId) {
        this.placementId = placementId;
    }

    public NativeAdLoadConfigBuilder buildLoadAdConfig() {
        return new NativeAdLoadConfigBuilder();
    }

    /**
     * Answers on a later main-looper turn with no network: a null or empty placement id gives
     * onError with code 1002, any other gives onAdLoaded, whereas the SDK requests a real ad.
     */
    public void loadAd(NativeLoadAdConfig config) {
        final NativeAdListener listener = config.listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(placementId)) {
                    if (listener != null) {
                        listener.onError(NativeAdBase.this, new AdError(1002, "Ad was re-loaded too frequently or placement id is empty"));
                    }
                    return;
                }
                loaded = true;
                if (listener != null) {
                    listener.onAdLoaded(NativeAdBase.this);
                }
            }
        });
    }

    /**
     * Fixed text after a successful load and null before, instead of the ad's own assets.
     */
    public String getAdvertiserName() {
        return loaded ? "Test ad" : null;
    }

    public String getAdBodyText() {
        return loaded ? "Test ad body" : null;
    }

    public String getAdSocialContext() {
        return loaded ? "Free" : null;
    }

    public String getSponsoredTranslation() {
        return loaded ? "Sponsored" : null;
    }

    public String getAdCallToAction() {
        return loaded ? "Install" : null;
    }

    public boolean hasCallToAction() {
        return loaded;
    }

    public void unregisterView() {
    }

    /** Like the SDK, fills a registered MediaView with the ad's image. */
    static void fill(MediaView mediaView, int color) {
        if (mediaView != null) {
            ImageView image = new ImageView(mediaView.getContext());
            image.setImageDrawable(new ColorDrawable(color));
            mediaView.removeAllViews();
            mediaView.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public static class NativeAdLoadConfigBuilder {
        private NativeAdListener listener;

        NativeAdLoadConfigBuilder() {
        }

        public NativeAdLoadConfigBuilder withAdListener(NativeAdListener listener) {
            this.listener = listener;
            return this;
        }

        public NativeLoadAdConfig build() {
            return new NativeLoadAdConfig(listener);
        }
    }

    public static class NativeLoadAdConfig {
        final NativeAdListener listener;

        NativeLoadAdConfig(NativeAdListener listener) {
            this.listener = listener;
        }
    }
}
