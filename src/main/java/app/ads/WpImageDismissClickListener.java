/*
 * Cancel handler for the image viewer's delete dialog. A tap closes the dialog without touching
 * the file and leaves the viewer as it was.
 */
package app.ads;

import android.app.Dialog;
import android.view.View;

import com.pribelio.videomaker.videoediting.Activity.Wp_ImageViewActivity;

/**
 * Dismisses the dialog it was given. The activity argument is accepted but never stored.
 */
public class WpImageDismissClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public WpImageDismissClickListener(Wp_ImageViewActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
