/*
 * VideoMenuClickListener wires this to the dialog's no_ view. The adapter argument is accepted but
 * not stored.
 */
package app.status;

import android.app.Dialog;
import android.view.View;

/**
 * "No" button of the delete dialog. It only closes the dialog and leaves the file in place.
 */
public class VideoDismissClickListener implements View.OnClickListener{
    public final Dialog dialog;

    public VideoDismissClickListener(WhatsappVideoStatusFragment.VideoStatusAdapter adapter, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
