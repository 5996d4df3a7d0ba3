// Stand-in for Google Mobile Ads (com.google.android.gms.ads); not the real SDK. Loads answer locally, no network.
package com.google.android.gms.ads.mediation.customevent;

public interface CustomEvent {
}
