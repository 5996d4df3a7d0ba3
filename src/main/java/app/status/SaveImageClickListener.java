/*
 * Saves one status image to the adapter's save folder when its button is clicked. The source is
 * the item's small path, and the copy keeps the same file name under adapter.path. The media
 * scanner is then asked to index the new file. The holder's playButton is hidden once the copy
 * exists.
 */
package app.status;

import android.media.MediaScannerConnection;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

import app.files.AdUnitIds;

public class SaveImageClickListener implements View.OnClickListener {
    public final ImageStatusFragment.ImageStatusAdapter adapter;
    public final int index;
    public final ImageStatusFragment.ImageStatusAdapter.ImageViewHolder viewHolder;

    public SaveImageClickListener(ImageStatusFragment.ImageStatusAdapter savedImagesAdapter, int index, ImageStatusFragment.ImageStatusAdapter.ImageViewHolder savedImageViewHolder) {
        adapter = savedImagesAdapter;
        this.index = index;
        viewHolder = savedImageViewHolder;
    }

    @Override
    public void onClick(View view) {
        // index is fixed when the listener is built, so it points into adapter.items as that list
        // stood at bind time.
        File file = new File(adapter.items.get(index).small);
        ImageView saveButton = viewHolder.playButton;
        try {
            // adapter.path is joined to the name with no separator, so it must end in one (e.g.
            // "/x/Saved/" + "a.jpg"). An IOException here skips the scan, button and toast and
            // only prints the trace.
            AdUnitIds.copyFile(file, new File(adapter.path + file.getName()), adapter.activity);
            MediaScannerConnection.scanFile(adapter.activity, new String[]{adapter.path + file.getName()}, null, new ScanCompletedListener(adapter));
            // The button state follows whether the copy is really on disk, not whether copyFile
            // returned.
            if (new File(adapter.path + file.getName()).exists()) {
                saveButton.setVisibility(View.GONE);
            } else {
                saveButton.setVisibility(View.VISIBLE);
            }
            Toast.makeText(adapter.activity, "Save Image Successfully.", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
