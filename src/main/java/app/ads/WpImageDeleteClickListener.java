/*
 * Builds and shows a delete confirmation dialog for one item in the image viewer's adapter. The
 * item's small path is captured at click time and passed to WpImageDeleteConfirmClickListener,
 * while the cancel button gets WpImageDismissClickListener. Both listeners share the same Dialog,
 * so either one can close it.
 */
package app.ads;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.pribelio.videomaker.videoediting.Activity.Wp_ImageViewActivity;
import com.pribelio.videomaker.videoediting.R;

/**
 * Opens a confirmation dialog for deleting the image at position.
 */
public class WpImageDeleteClickListener implements View.OnClickListener {
    public final Wp_ImageViewActivity activity;
    public final int position;

    public WpImageDeleteClickListener(Wp_ImageViewActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The path is read when the click happens, not at construction. A position outside items
        // throws here.
        String path = activity.adapter.items.get(this.position).small;
        // A new dialog is built on every click, and nothing keeps it beyond the two listeners
        // attached below.
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.delete_done);
        // The transparent window background lets the delete_done layout's own shape show in place
        // of the default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView textView = (TextView) dialog.findViewById(R.id.delete_);
        ((TextView) dialog.findViewById(R.id.no_)).setOnClickListener(new WpImageDismissClickListener(activity, dialog));
        textView.setOnClickListener(new WpImageDeleteConfirmClickListener(activity, dialog, path));
        // With cancel disabled, only the two buttons can close the dialog.
        dialog.setCancelable(false);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }
}
