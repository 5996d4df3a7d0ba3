/*
 * Carries out the deletion that the image viewer's confirm dialog asks for. It closes the dialog
 * and sets the static WhatsappActivity.reloadImageList flag. It then either passes the adapter
 * item to MediaDeleteViewModel.deleteMedia or deletes the captured path and closes the viewer.
 */
package app.ads;

import android.app.Dialog;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.pribelio.videomaker.videoediting.Activity.MainActivity;
import com.pribelio.videomaker.videoediting.Activity.WhatsappActivity;
import com.pribelio.videomaker.videoediting.Activity.Wp_ImageViewActivity;

import app.files.AdUnitIds;
import app.files.MediaDeleteViewModel;

import java.io.File;

/**
 * Confirms deletion of the shown image. How the file is removed depends on the API level.
 */
public class WpImageDeleteConfirmClickListener implements View.OnClickListener {
    public final Wp_ImageViewActivity activity;
    public final Dialog dialog;
    public final String path;

    public WpImageDeleteConfirmClickListener(Wp_ImageViewActivity activity, Dialog dialog, String path) {
        this.activity = activity;
        this.dialog = dialog;
        this.path = path;
    }

    @Override
    public void onClick(View view) {
        // The confirm dialog closes first on both paths.
        dialog.dismiss();
        // On API 30 and above, the item at currentPosition goes to deleteMedia and the
        // activity stays open. Below that, the file at path is deleted directly, the activity
        // finishes and a toast is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // deleteSource is a static field on MainActivity, so this value stays until another
            // caller overwrites it.
            MainActivity.deleteSource = "play_Image";
            WhatsappActivity.reloadImageList = true;
            // This uses currentPosition rather than the path captured when the dialog opened, so
            // the deleted item is whichever one the viewer shows at confirm time.
            MediaDeleteViewModel.deleteMedia(activity.adapter.items.get(activity.currentPosition));
            return;
        }
        // reloadImageList is set on both paths, before the delete.
        WhatsappActivity.reloadImageList = true;
        AdUnitIds.deleteFile(new File(path));
        activity.finish();
        // finish only schedules teardown, so the finishing activity still works as the toast's
        // context here.
        Toast.makeText(activity, "Delete successfully", Toast.LENGTH_SHORT).show();
    }
}
