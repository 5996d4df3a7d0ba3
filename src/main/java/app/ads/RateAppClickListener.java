/*
 * Forwards a drawer tap to MainActivity. Both calls run on the stored activity, on the thread that
 * delivers the click.
 */
package app.ads;

import android.view.View;

import com.pribelio.videomaker.videoediting.Activity.MainActivity;

/**
 * Drawer item handler. It calls closeDrawerDelayed first, then rateApp.
 */
public class RateAppClickListener implements View.OnClickListener {
    /**
     * Fixed at construction and held while the listener stays attached to a view.
     */
    public final MainActivity activity;
    public RateAppClickListener(MainActivity mainActivity) {
        activity = mainActivity;
    }
    @Override
    public void onClick(View view) {
        activity.closeDrawerDelayed();
        activity.rateApp();
    }
}
