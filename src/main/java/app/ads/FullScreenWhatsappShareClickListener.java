/*
 * Shares the full-screen image with the app package named in the AdUnitIds.shareFile call. An
 * existing file goes straight to sharing, and a missing one is downloaded first with the
 * "WhatsappShare" tag. Without a network, a toast is shown instead.
 */
package app.ads;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.pribelio.videomaker.videoediting.Activity.FullScreenImageActivity;

import app.files.AdUnitIds;

public class FullScreenWhatsappShareClickListener implements View.OnClickListener {
    public final FullScreenImageActivity activity;
    public final int position;
    public final ImageView imageView;

    public FullScreenWhatsappShareClickListener(FullScreenImageActivity activity, int position, ImageView imageView) {
        this.activity = activity;
        this.position = position;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View v) {
        // The file check comes first, so no network is needed when the image is already saved.
        if (activity.currentFile.exists()) {
            AdUnitIds.shareFile(activity.currentFile.getPath(), "com.whatsapp", "WhatsApp", activity);
        } else if (activity.isNetworkAvailable()) {
            // position must be a valid index into adapter.wallpapers, or get() throws.
            activity.downloadImage(activity.adapter.wallpapers.get(position).large, activity.adapter.wallpapers.get(position).title, imageView, "WhatsappShare");
        } else {
            // Reached only when the file is absent and no connection is reported.
            Toast.makeText(activity, "Please check your internet connection..", Toast.LENGTH_SHORT).show();
        }
    }
}
