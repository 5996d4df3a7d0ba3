/*
 * Performs the confirmed delete of one saved video, choosing by platform level between a
 * MediaStore delete with consent handling and a direct file delete. On the MediaStore path the
 * list is refreshed later by WhatsappVideoStatusFragment.loadVideos, which MediaDeleteViewModel
 * calls for any deleteSource other than the image ones.
 */
package app.status;

import android.app.Dialog;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.pribelio.videomaker.videoediting.Activity.MainActivity;
import com.pribelio.videomaker.videoediting.Activity.WhatsappActivity;

import app.files.AdUnitIds;
import app.files.MediaDeleteViewModel;

import java.io.File;

/**
 * "Yes" button of the delete dialog. position is the index captured when the row was bound.
 */
public class VideoDeleteClickListener implements View.OnClickListener{
    public final WhatsappVideoStatusFragment.VideoStatusAdapter adapter;
    public final Dialog dialog;
    public final int position;
    public final String path;

    public VideoDeleteClickListener(WhatsappVideoStatusFragment.VideoStatusAdapter adapter, Dialog dialog, int position, String path) {
        this.adapter = adapter;
        this.dialog = dialog;
        this.position = position;
        this.path = path;
    }

    @Override
    public void onClick(View v) {
        // The dialog closes first in both branches.
        dialog.dismiss();
        // API 30+ removes the item through MediaDeleteViewModel; older versions delete the file directly
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // This branch does not change the list here. The tab and "Video" value are set before
            // the item is handed on.
            WhatsappActivity.selectedTab = 0;
            MainActivity.deleteSource = "Video";
            // position must still index adapter.items, and the item's videoid must match its
            // MediaStore row for the delete to remove anything.
            MediaDeleteViewModel.deleteMedia(adapter.items.get(position));
        } else {
            // The file is deleted by path and the entry at the bound position is dropped from the
            // list.
            AdUnitIds.deleteFile(new File(path));
            adapter.items.remove(position);
            adapter.notifyItemRangeRemoved(position, 1);
            // The full refresh after the range notice rebinds the rows, giving each one a listener
            // with its new index.
            adapter.notifyDataSetChanged();
            Toast.makeText(adapter.context, "Delete successfully", Toast.LENGTH_SHORT).show();
        }
    }
}
