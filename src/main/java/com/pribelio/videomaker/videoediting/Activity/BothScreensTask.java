/*
 * Runs on the main thread after the both-screens tap. It decodes the saved image file and sets it
 * with the flagless WallpaperManager.setBitmap, which covers both home and lock screens where the
 * device has both. It then reports the outcome by toast.
 */
package com.pribelio.videomaker.videoediting.Activity;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import java.io.IOException;

public class BothScreensTask implements Runnable {

    public final BothScreensClickListener listener;

    public BothScreensTask(BothScreensClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        Wp_ImageViewActivity activity = listener.activity;
        String imagePath = listener.imagePath;

        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);

        final WallpaperManager myWallpaperManager
                = WallpaperManager.getInstance(activity.getApplicationContext());
        try {
            myWallpaperManager.setBitmap(bitmap);
            Toast.makeText(activity, "Wallpaper applied to Home and Lock Screens !", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Toast.makeText(activity, "Error!", Toast.LENGTH_SHORT).show();
        }

        // Dismissal follows success and IOException alike, so the progress layout never stays on
        // screen after either path.
        activity.wallpaperDialog.dismiss();
    }
}
