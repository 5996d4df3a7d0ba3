/*
 * Routes a click on the video status screen's back control to the activity's onBackPressed, so it
 * acts like the system back action.
 */
package app.ads;

import android.view.View;

import com.pribelio.videomaker.videoediting.Activity.VideoStatusActivity;

public class VideoStatusBackClickListener implements View.OnClickListener {
    public final VideoStatusActivity activity;

    public VideoStatusBackClickListener(VideoStatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
