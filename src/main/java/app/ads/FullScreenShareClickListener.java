/*
 * Shares the image on the full-screen screen. A file already on disk is shared directly; otherwise
 * the image is downloaded first with the "shareFile" tag when a network is available, and a
 * connectivity toast is shown when not.
 */
package app.ads;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.pribelio.videomaker.videoediting.Activity.FullScreenImageActivity;

import app.files.AdUnitIds;

public class FullScreenShareClickListener implements View.OnClickListener {
    public final FullScreenImageActivity activity;
    public final int position;
    public final ImageView imageView;

    public FullScreenShareClickListener(FullScreenImageActivity activity, int position, ImageView imageView) {
        this.activity = activity;
        this.position = position;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View v) {
        // currentFile is read at click time, so a file saved after this listener was built is
        // shared without downloading it again.
        if (activity.currentFile.exists()) {
            AdUnitIds.shareFile(activity.currentFile.getPath(), "", "", activity);
        } else if (activity.isNetworkAvailable()) {
            // position must be a valid index into adapter.wallpapers, or get() throws.
            activity.downloadImage(activity.adapter.wallpapers.get(position).large, activity.adapter.wallpapers.get(position).title, imageView, "shareFile");
        } else {
            // Reached only when the file is missing and isNetworkAvailable reports no connection.
            Toast.makeText(activity, "Please check your internet connection..", Toast.LENGTH_SHORT).show();
        }
    }
}
