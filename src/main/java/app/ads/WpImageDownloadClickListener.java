/*
 * Download button handler for the image viewer. It turns the adapter item's small string into a
 * File and passes it to the activity's downloadImage, along with the icon view and an empty tag.
 */
package app.ads;

import android.view.View;
import android.widget.ImageView;

import com.pribelio.videomaker.videoediting.Activity.Wp_ImageViewActivity;

import java.io.File;

/**
 * Click handler that saves the image at position; imageView is the download icon it updates.
 */
public class WpImageDownloadClickListener implements View.OnClickListener {
    public final Wp_ImageViewActivity activity;
    public final ImageView imageView;
    public final int position;

    public WpImageDownloadClickListener(Wp_ImageViewActivity activity, int position, ImageView imageView) {
        this.activity = activity;
        this.position = position;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View view) {
        // position must still be a valid index into adapter.items when the click arrives; the path
        // comes from the item's small field.
        File file = new File(activity.adapter.items.get(position).small);
        // The empty third argument is what separates a plain download from the wallpaper and share
        // handlers, which pass their own tags to the same method.
        activity.downloadImage(file, imageView, "");
    }
}
