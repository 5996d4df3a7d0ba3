/*
 * Each instance is bound to one MainActivity for its lifetime; a tap asks that activity to close
 * its drawer first, then starts the more-apps screen with an explicit intent.
 */
package app.ads;

import android.content.Intent;
import android.view.View;

import com.pribelio.videomaker.videoediting.Activity.MainActivity;
import com.pribelio.videomaker.videoediting.Activity.MoreAppActivity;

/**
 * Drawer item that calls closeDrawerDelayed, then starts MoreAppActivity from MainActivity.
 */
public class MoreAppsClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public MoreAppsClickListener(MainActivity mainActivity) {
        activity = mainActivity;
    }
    @Override
    public void onClick(View view) {
        activity.closeDrawerDelayed();
        activity.startActivity(new Intent(activity, MoreAppActivity.class));
    }
}
