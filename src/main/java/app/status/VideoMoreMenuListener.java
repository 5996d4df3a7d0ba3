/*
 * Opens the popup menu for a video row. A click anchors a PopupMenu on the row's more-menu icon
 * and inflates menu_dw_image into it. Item clicks then go to the adapter's VideoMenuClickListener
 * with the file path and the position captured when the row was bound.
 */
package app.status;

import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;

import com.pribelio.videomaker.videoediting.R;

import java.io.File;

public class VideoMoreMenuListener implements View.OnClickListener {
    public final WhatsappVideoStatusFragment.VideoStatusAdapter adapter;
    public final WhatsappVideoStatusFragment.VideoStatusAdapter.VideoViewHolder viewHolder;
    public final File file;
    public final int position;


    public VideoMoreMenuListener(WhatsappVideoStatusFragment.VideoStatusAdapter adapter, WhatsappVideoStatusFragment.VideoStatusAdapter.VideoViewHolder viewHolder, File file, int position) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
        this.file = file;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ImageView anchor = viewHolder.moreMenu;
        String path = file.getPath();
        PopupMenu popupMenu = new PopupMenu(adapter.context, anchor);
        popupMenu.getMenuInflater().inflate(R.menu.menu_dw_image, popupMenu.getMenu());
        // adapter.new is required because VideoMenuClickListener is an inner class bound to this
        // adapter instance.
        popupMenu.setOnMenuItemClickListener(adapter.new VideoMenuClickListener(path, position));
        popupMenu.show();
    }
}
