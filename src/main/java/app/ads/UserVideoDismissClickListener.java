/*
 * Handles the dismiss button of a dialog on the user video screen; every tap closes the stored
 * dialog and does nothing else.
 */
package app.ads;

import android.app.Dialog;
import android.view.View;

import com.pribelio.videomaker.videoediting.Activity.UserVideoActivity;

/**
 * Closes the dialog when tapped. The activity argument is accepted but not kept.
 */
public class UserVideoDismissClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public UserVideoDismissClickListener(UserVideoActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Calling dismiss on a dialog that is already closed has no effect.
        dialog.dismiss();
    }
}
