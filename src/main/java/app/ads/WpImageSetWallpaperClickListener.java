/*
 * Set-wallpaper handler for the image viewer. It checks activity.currentFile to see whether the
 * image is already on disk, but it builds the download source from the adapter item at position.
 * Both must refer to the same image for the shortcut to match the download path.
 */
package app.ads;

import android.view.View;
import android.widget.ImageView;

import com.pribelio.videomaker.videoediting.Activity.Wp_ImageViewActivity;

import java.io.File;

/**
 * Opens the wallpaper dialog when the current file already exists. Otherwise it starts a download.
 */
public class WpImageSetWallpaperClickListener implements View.OnClickListener {
    public final Wp_ImageViewActivity activity;
    public final ImageView imageView;
    public final int position;

    public WpImageSetWallpaperClickListener(Wp_ImageViewActivity activity, int position, ImageView imageView) {
        this.activity = activity;
        this.position = position;
        this.imageView = imageView;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Existence is checked at click time, so a file downloaded earlier skips the download.
        if (this.activity.currentFile.exists()) {
            // The wallpaper dialog receives currentFile's path as a string.
            activity.showWallpaperDialog(activity.currentFile.getPath());
            return;
        }
        // The download target is built from the item's small string at position, with the literal
        // "wallpaper" passed along.
        this.activity.downloadImage(new File(this.activity.adapter.items.get(this.position).small), this.imageView, "wallpaper");
    }
}
