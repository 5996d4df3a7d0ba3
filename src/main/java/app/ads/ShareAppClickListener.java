/*
 * Builds a plain-text ACTION_SEND intent whose subject is the app name and whose body is the share
 * message followed by the store listing address, then offers it through a chooser.
 */
package app.ads;

import android.content.Intent;
import android.view.View;

import com.pribelio.videomaker.videoediting.Activity.MainActivity;
import com.pribelio.videomaker.videoediting.R;

/**
 * Drawer item that calls closeDrawerDelayed, then offers the app's share text through a system
 * chooser.
 */
public class ShareAppClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public ShareAppClickListener(MainActivity mainActivity) {
        activity = mainActivity;
    }
    @Override
    public void onClick(View view) {
        activity.closeDrawerDelayed();
        // Anything thrown while reading the strings or starting the chooser is caught and
        // discarded, so the tap then only closes the drawer.
        try {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getResources().getString(R.string.app_name));
            sharingIntent.putExtra(Intent.EXTRA_TEXT, activity.getResources().getString(R.string.app_share_msg) + "\n\nhttps://play.google.com/store/apps/details?id=com.pribelio.videomaker.videoediting\n\n");
            activity.startActivity(Intent.createChooser(sharingIntent, "choose one"));
        } catch (Exception unused) {
        }
    }
}
