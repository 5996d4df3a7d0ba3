// Stand-in for an internal class of Google Mobile Ads (not the real SDK): the request-builder state
// that the leftover com.google.android.gms.ads.search.zzc fills. The SDK gives it no public name.
package r5;

import android.os.Bundle;

import com.google.android.gms.ads.mediation.NetworkExtras;
import com.google.android.gms.ads.mediation.customevent.CustomEvent;

import java.util.ArrayList;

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
