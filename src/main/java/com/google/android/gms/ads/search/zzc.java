/*
 * Gathers request options through chained setters: each call updates the delegate held in a, or
 * the string in b, and returns this same instance so the calls can be strung together.
 */
package com.google.android.gms.ads.search;

import android.os.Bundle;

import com.google.android.gms.ads.mediation.MediationAdapter;
import com.google.android.gms.ads.mediation.NetworkExtras;
import com.google.android.gms.ads.mediation.customevent.CustomEvent;

import r5.gq;

public final class zzc {
    public String b;
    public final gq a = new gq();

    public final zzc zza(NetworkExtras networkExtras) {
        this.a.a(networkExtras);
        return this;
    }

    public final zzc zzb(Class<? extends MediationAdapter> cls, Bundle bundle) {
        gq delegate = this.a;
        // Keyed by the adapter class's full name, so a later call for the same class replaces the
        // earlier bundle.
        delegate.b.putBundle(cls.getName(), bundle);
        return this;
    }

    public final zzc zzc(Class<? extends CustomEvent> cls, Bundle bundle) {
        this.a.b(cls, bundle);
        return this;
    }

    public final zzc zzd(String str) {
        this.b = str;
        return this;
    }
}
