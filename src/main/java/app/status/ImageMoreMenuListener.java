/*
 * Opens the per-row overflow menu of the image grid, anchored on the row's more-menu icon. The
 * chosen item is handled by the adapter's ImageMenuClickListener, built here with the file path
 * and row index captured when the row was bound.
 */
package app.status;

import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;

import com.pribelio.videomaker.videoediting.R;

import java.io.File;

public class ImageMoreMenuListener implements View.OnClickListener {
    public final ImageStatusFragment.ImageStatusAdapter adapter;
    public final ImageStatusFragment.ImageStatusAdapter.ImageViewHolder viewHolder;
    public final File file;
    public final int position;

    public ImageMoreMenuListener(ImageStatusFragment.ImageStatusAdapter savedImagesAdapter, ImageStatusFragment.ImageStatusAdapter.ImageViewHolder savedImageViewHolder, File file, int position) {
        adapter = savedImagesAdapter;
        viewHolder = savedImageViewHolder;
        this.file = file;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        ImageView anchor = viewHolder.moreMenu;
        String path = file.getPath();
        PopupMenu popupMenu = new PopupMenu(adapter.activity, anchor);
        popupMenu.getMenuInflater().inflate(R.menu.menu_dw_image, popupMenu.getMenu());
        // adapter.new ties the listener to this adapter instance, so it sees that adapter's state.
        popupMenu.setOnMenuItemClickListener(adapter.new ImageMenuClickListener(path, position));
        popupMenu.show();
    }
}
