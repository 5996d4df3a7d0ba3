// Stand-in for Facebook Audience Network (com.facebook.ads); not the real SDK. Loads answer locally, no network.
package com.facebook.ads;

public class AdError {
    /**
     * Drops both arguments; the SDK's AdError keeps them for getErrorCode and getErrorMessage.
     */
    public AdError(int errorCode, String errorMessage) {
    }
}
