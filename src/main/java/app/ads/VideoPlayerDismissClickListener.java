/*
 * Dismiss handler for the player's report dialog: a tap re-enables the layout given at
 * construction, then dismisses the dialog held in the activity's reportDialog field.
 */
package app.ads;

import android.view.View;
import android.widget.LinearLayout;

import com.pribelio.videomaker.videoediting.Activity.Video_player_activity;

public class VideoPlayerDismissClickListener implements View.OnClickListener {
    public final LinearLayout layout;
    public final Video_player_activity activity;
    public VideoPlayerDismissClickListener(Video_player_activity playerActivity, LinearLayout reportLayout) {
        activity = playerActivity;
        layout = reportLayout;
    }
    @Override
    public void onClick(View view) {
        layout.setEnabled(true);
        activity.reportDialog.dismiss();
    }
}
