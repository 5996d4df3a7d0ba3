/*
 * Closes the full-screen image screen when the bound view is clicked, by finishing the activity
 * passed to the constructor.
 */
package app.ads;

import android.view.View;

import com.pribelio.videomaker.videoediting.Activity.FullScreenImageActivity;

public class FullScreenCloseClickListener implements View.OnClickListener {
    public final FullScreenImageActivity activity;

    public FullScreenCloseClickListener(FullScreenImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
