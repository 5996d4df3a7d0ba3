package app.ads;

import android.view.View;

import com.pribelio.videomaker.videoediting.Activity.MainActivity;

/**
 * Drawer item handler. It calls openDrawerDelayed first, then rateApp.
 */
public class MainClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public MainClickListener(MainActivity mainActivity) {
        activity = mainActivity;
    }
    @Override
    public void onClick(View view) {
        activity.openDrawerDelayed();
        activity.rateApp();
    }
}
