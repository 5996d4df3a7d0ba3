/*
 * The MainActivity argument is not stored, so this listener changes no screen state when the
 * status fallback load fails.
 */
package app.ads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.pribelio.videomaker.videoediting.Activity.MainActivity;

/**
 * Listener for the fallback Google load. Failures are ignored.
 */
public class MainStatusAdFailureListener extends AdListener {
    public MainStatusAdFailureListener(MainActivity mainActivity) {}

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {}
}
