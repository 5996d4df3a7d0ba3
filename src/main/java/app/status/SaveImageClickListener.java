package app.status;

import android.media.MediaScannerConnection;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

import app.files.AdUnitIds;

public class SaveImageClickListener implements View.OnClickListener {
    public final SavedImagesScreen.SavedImagesAdapter sourceClass;
    public final int index;
    public final SavedImagesScreen.SavedImagesAdapter.SavedImageViewHolder viewHolder;

    public SaveImageClickListener(SavedImagesScreen.SavedImagesAdapter savedImagesAdapter, int index, SavedImagesScreen.SavedImagesAdapter.SavedImageViewHolder savedImageViewHolder) {
        sourceClass = savedImagesAdapter;
        this.index = index;
        viewHolder = savedImageViewHolder;
    }

    @Override
    public void onClick(View view) {
        SavedImagesScreen.SavedImagesAdapter adapter = sourceClass;
        File file = new File(sourceClass.items.get(index).small);
        ImageView saveButton = viewHolder.saveButton;
        try {
            file.getPath();
            file.getName();
            AdUnitIds.copyFile(file, new File(adapter.savePath + file.getName()), adapter.mContext);
            MediaScannerConnection.scanFile(adapter.mContext, new String[]{adapter.savePath + file.getName()}, null, new ScanCompletedListener(adapter));
            if (new File(adapter.savePath + file.getName()).exists()) {
                saveButton.setVisibility(8);
            } else {
                saveButton.setVisibility(0);
            }
            Toast.makeText(adapter.mContext, "Save Image Successfully.", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
