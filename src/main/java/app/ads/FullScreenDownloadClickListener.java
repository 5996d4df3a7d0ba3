/*
 * Click handler created for one page with its position and ImageView. On click it checks the
 * connection, then passes that wallpaper's large URL and title to downloadImage, or shows a toast
 * when offline.
 */
package app.ads;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.pribelio.videomaker.videoediting.Activity.FullScreenImageActivity;

/**
 * Always downloads the image and never checks for a local copy, so it needs a connection every
 * time.
 */
public class FullScreenDownloadClickListener implements View.OnClickListener {
    public final FullScreenImageActivity activity;
    public final int position;
    public final ImageView imageView;

    public FullScreenDownloadClickListener(FullScreenImageActivity activity, int position, ImageView imageView) {
        this.activity = activity;
        this.position = position;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View v) {
        // The last argument passed to downloadImage here differs from the "wallpaper" tag that the
        // set-wallpaper listener passes to the same method.
        if (activity.isNetworkAvailable()) {
            // position must be a valid index into adapter.wallpapers, or get() throws.
            activity.downloadImage(activity.adapter.wallpapers.get(position).large, activity.adapter.wallpapers.get(position).title, imageView, "");
        } else {
            // An offline tap only shows the toast, and nothing is retried later.
            Toast.makeText(activity, "Please check your internet connection..", Toast.LENGTH_SHORT).show();
        }
    }
}
