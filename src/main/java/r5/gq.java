package r5;

import android.os.Bundle;

import com.google.android.gms.ads.mediation.NetworkExtras;
import com.google.android.gms.ads.mediation.customevent.CustomEvent;

import java.util.ArrayList;

/**
 * The ads SDK's internal request-builder state that zzc fills (it has no public name): network
 * extras, adapter bundles and custom-event bundles.
 */
public class gq {
    public final Bundle b = new Bundle();
    public final Bundle c = new Bundle();
    public final ArrayList<NetworkExtras> d = new ArrayList<>();

    public void a(NetworkExtras networkExtras) {
        d.add(networkExtras);
    }

    public void b(Class<? extends CustomEvent> cls, Bundle bundle) {
        c.putBundle(cls.getName(), bundle);
    }
}
