package app.status;

import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;

import com.pribelio.videomaker.videoediting.R;

import java.io.File;

public class MoreMenuClickListener implements View.OnClickListener {
    public final SavedImagesScreen.SavedImagesAdapter adapter;
    public final SavedImagesScreen.SavedImagesAdapter.SavedImageViewHolder viewHolder;
    public final File file;
    public final int position;

    public MoreMenuClickListener(SavedImagesScreen.SavedImagesAdapter savedImagesAdapter, SavedImagesScreen.SavedImagesAdapter.SavedImageViewHolder savedImageViewHolder, File file, int position) {
        adapter = savedImagesAdapter;
        viewHolder = savedImageViewHolder;
        this.file = file;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        ImageView anchor = viewHolder.moreMenu;
        String path = file.getPath();
        int itemPosition = position;
        PopupMenu popupMenu = new PopupMenu(adapter.mContext, anchor);
        popupMenu.getMenuInflater().inflate(R.menu.menu_dw_image, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(adapter.new MenuItemListener(path, itemPosition));
        popupMenu.show();
    }
}
