/*
 * Close handler bound to the image viewer instance given at construction. A tap ends that activity
 * through finish, which returns the user to the screen beneath it on the back stack.
 */
package app.ads;

import android.view.View;

import com.pribelio.videomaker.videoediting.Activity.Wp_ImageViewActivity;

/**
 * Finishes the image viewer. The clicked view is not used.
 */
public class WpImageCloseClickListener implements View.OnClickListener {
    public final Wp_ImageViewActivity activity;

    public WpImageCloseClickListener(Wp_ImageViewActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.activity.finish();
    }
}
