// Stand-in for Google Mobile Ads (com.google.android.gms.ads); not the real SDK. Loads answer locally, no network.
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
