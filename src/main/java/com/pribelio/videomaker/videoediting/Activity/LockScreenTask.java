/*
 * Decodes the saved image and sets it as the lock-screen wallpaper on the main thread. It then
 * dismisses the activity's wallpaper dialog, whether or not setting worked.
 */
package com.pribelio.videomaker.videoediting.Activity;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.widget.Toast;

public class LockScreenTask implements Runnable {

    public final LockScreenClickListener listener;

    public LockScreenTask(LockScreenClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        Wp_ImageViewActivity activity = listener.activity;
        String imagePath = listener.imagePath;

        final WallpaperManager myWallpaperManager
                = WallpaperManager.getInstance(activity.getApplicationContext());

        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);

        try {
            // FLAG_LOCK from API 24 changes only the lock screen. Below that version there is no
            // lock-only call, so the ordinary wallpaper is set.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                myWallpaperManager.setBitmap(bitmap, null, true,
                        WallpaperManager.FLAG_LOCK);
            } else {
                myWallpaperManager.setBitmap(bitmap);
            }
            Toast.makeText(activity, "Wallpaper applied to Lock Screen !", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            // Unlike the IOException-only catch in the other two tasks, any exception is caught
            // here, and its own message is shown instead of a fixed text.
            Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
        }

        activity.wallpaperDialog.dismiss();
    }
}
