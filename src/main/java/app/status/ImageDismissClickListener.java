/*
 * Pairs with ImageDeleteClickListener on the image delete dialog; choosing it leaves the file and
 * the grid untouched.
 */
package app.status;

import android.app.Dialog;
import android.view.View;

/**
 * Only closes the given dialog; the adapter argument is not kept.
 */
public class ImageDismissClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public ImageDismissClickListener(ImageStatusFragment.ImageStatusAdapter adapter, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
