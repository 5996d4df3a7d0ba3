/*
 * Confirms deletion of one saved image from the image grid's dialog, using the adapter, dialog,
 * row index and file path captured when the dialog was built. The click goes either through
 * MediaDeleteViewModel, which refreshes the grid through ImageStatusFragment.instance, or through
 * a direct file delete that edits the adapter list in place.
 */
package app.status;

import android.app.Dialog;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.pribelio.videomaker.videoediting.Activity.MainActivity;
import com.pribelio.videomaker.videoediting.Activity.WhatsappActivity;

import java.io.File;

import app.files.AdUnitIds;
import app.files.MediaDeleteViewModel;

public class ImageDeleteClickListener implements View.OnClickListener {
    public final ImageStatusFragment.ImageStatusAdapter adapter;
    public final Dialog dialog;
    public final int position;
    public final String path;

    public ImageDeleteClickListener(ImageStatusFragment.ImageStatusAdapter adapter, Dialog dialog, int position, String path) {
        this.adapter = adapter;
        this.dialog = dialog;
        this.position = position;
        this.path = path;
    }

    @Override
    public void onClick(View view) {
        // Dismissed first, so the dialog closes on both paths.
        dialog.dismiss();
        // On API 30 and above, deletion goes through MediaDeleteViewModel after two static
        // values are set, and the list is not changed here. Below that, the file is deleted
        // directly, and the row is removed and announced.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WhatsappActivity.selectedTab = 1;
            MainActivity.deleteSource = "Image";

            // position must still index adapter.items. The item's small path and videoid drive the
            // MediaStore delete.
            MediaDeleteViewModel.deleteMedia(adapter.items.get(position));
        } else {
            AdUnitIds.deleteFile(new File(path));
            adapter.items.remove(position);
            // The single removal is announced, then a full refresh follows, so every visible row
            // is bound again with its new index.
            adapter.notifyItemRangeRemoved(position, 1);
            adapter.notifyDataSetChanged();
            Toast.makeText(adapter.activity, "Delete successfully", Toast.LENGTH_SHORT).show();
        }
    }
}
