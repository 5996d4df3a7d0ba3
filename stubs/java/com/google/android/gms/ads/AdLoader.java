// Stand-in for Google Mobile Ads (com.google.android.gms.ads); not the real SDK. Loads answer locally, no network.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.nativead.NativeAd;

public class AdLoader {
    private final String adUnitId;
    private final NativeAd.OnNativeAdLoadedListener nativeAdLoadedListener;
    private final AdListener adListener;

    AdLoader(Builder builder) {
        this.adUnitId = builder.adUnitId;
        this.nativeAdLoadedListener = builder.nativeAdLoadedListener;
        this.adListener = builder.adListener;
    }

    public void loadAd(AdRequest adRequest) {
        // Answers on the main thread with no network request: an empty ad unit id fails with code
        // 1, and any other id always gets the fixed TestNativeAd, unlike the SDK, which fetches an
        // ad from its server and can fail for no fill or network errors.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(adUnitId)) {
                    if (adListener != null) {
                        adListener.onAdFailedToLoad(new LoadAdError(1, "Invalid request: empty ad unit id.", "com.google.android.gms.ads"));
                    }
                } else if (nativeAdLoadedListener != null) {
                    nativeAdLoadedListener.onNativeAdLoaded(new TestNativeAd());
                }
            }
        });
    }

    public static class Builder {
        final String adUnitId;
        NativeAd.OnNativeAdLoadedListener nativeAdLoadedListener;
        AdListener adListener;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            this.nativeAdLoadedListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }

    /** The ad a load hands out: plain text assets and a solid-colour icon. */
    private static final class TestNativeAd extends NativeAd {
        private final NativeAd.Image icon = new NativeAd.Image() {
            private final Drawable drawable = new ColorDrawable(0xFF3F51B5);

            @Override
            public Drawable getDrawable() {
                return drawable;
            }
        };

        @Override
        public String getHeadline() {
            return "Test ad";
        }

        @Override
        public String getBody() {
            return "Test ad body";
        }

        @Override
        public String getCallToAction() {
            return "Install";
        }

        @Override
        public NativeAd.Image getIcon() {
            return icon;
        }

        @Override
        public void destroy() {
        }
    }
}
