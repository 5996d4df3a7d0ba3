/*
 * Share handler for the image viewer. It either shares currentFile at once through
 * AdUnitIds.shareFile or downloads the item first with a share tag. It passes empty strings as
 * shareFile's second and third arguments, where the sibling handler passes a fixed pair.
 */
package app.ads;

import android.view.View;
import android.widget.ImageView;

import com.pribelio.videomaker.videoediting.Activity.Wp_ImageViewActivity;

import java.io.File;

import app.files.AdUnitIds;

public class WpImageShareClickListener implements View.OnClickListener {
    public final Wp_ImageViewActivity activity;
    public final ImageView imageView;
    public final int position;

    public WpImageShareClickListener(Wp_ImageViewActivity activity, int position, ImageView imageView) {
        this.activity = activity;
        this.position = position;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View view) {
        // An existing currentFile is shared at once. Otherwise the item is downloaded first,
        // passing "shareFile" as the third argument instead of the empty tag used by the plain
        // download click.
        if (activity.currentFile.exists()) {
            // The activity is passed as the last argument to shareFile.
            AdUnitIds.shareFile(activity.currentFile.getPath(), "", "", activity);
        } else {
            File file = new File(activity.adapter.items.get(position).small);
            activity.downloadImage(file, imageView, "shareFile");
        }
    }
}
