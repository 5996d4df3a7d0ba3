/*
 * Click handler created for one page with its position and ImageView. It tries
 * activity.currentFile first and opens the wallpaper dialog for that path. Otherwise it downloads
 * the page's large image with the "wallpaper" tag when online, or shows a toast when offline.
 */
package app.ads;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.pribelio.videomaker.videoediting.Activity.FullScreenImageActivity;

/**
 * Opens the wallpaper, downloading it first when no local copy exists.
 */
public class FullScreenSetWallpaperClickListener implements View.OnClickListener {
    public final FullScreenImageActivity activity;
    public final int position;
    public final ImageView imageView;

    public FullScreenSetWallpaperClickListener(FullScreenImageActivity activity, int position, ImageView imageView) {
        this.activity = activity;
        this.position = position;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View v) {
        // An existing local file opens without a connection. Only a missing file needs the
        // network.
        if (activity.currentFile.exists()) {
            // currentFile is read at click time and is not tied to this listener's position, so it
            // is whatever file the activity points at right now.
            activity.showWallpaperDialog(activity.currentFile.getPath());
        } else if (activity.isNetworkAvailable()) {
            // position must be a valid index into adapter.wallpapers, or get() throws.
            activity.downloadImage(activity.adapter.wallpapers.get(position).large, activity.adapter.wallpapers.get(position).title, imageView, "wallpaper");
        } else {
            Toast.makeText(activity, "Please check your internet connection..", Toast.LENGTH_SHORT).show();
        }
    }
}
