/*
 * Decodes the saved image and sets it through the single-argument setBitmap with no flag, for both
 * home and lock screen, then toasts and closes the activity's wallpaper dialog.
 */
package com.pribelio.videomaker.videoediting.Activity;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import java.io.IOException;

public class LockHomeWallpaperRunnable implements Runnable {

    public final LockHomeWallpaperClick click;

    public LockHomeWallpaperRunnable(LockHomeWallpaperClick click) {
        this.click = click;
    }

    @Override
    public void run() {
        FullScreenImageActivity activity = click.activity;
        String path = click.path;
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(activity.getApplicationContext());
        try {
            wallpaperManager.setBitmap(bitmap);
            Toast.makeText(activity, "Wallpaper applied to Home and Lock Screens !", Toast.LENGTH_SHORT).show();

        } catch (IOException e) {
            Toast.makeText(activity, "Error!", Toast.LENGTH_SHORT).show();
        }
        // Runs after success and after an IOException alike, so the dialog always closes.
        activity.wallpaperDialog.dismiss();
    }
}
