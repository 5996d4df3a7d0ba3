/*
 * Decodes the saved image and sets it as the home-screen wallpaper on the main thread. It reports
 * success or an IOException by toast and then dismisses the activity's current wallpaper dialog.
 */
package com.pribelio.videomaker.videoediting.Activity;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.widget.Toast;

import java.io.IOException;

public class HomeScreenTask implements Runnable {

    public final HomeScreenClickListener listener;

    public HomeScreenTask(HomeScreenClickListener listener) {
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
            // From API 24, FLAG_SYSTEM limits the change to the home screen; the null crop hint
            // means the whole bitmap is used, and true allows the wallpaper to be backed up. Older
            // versions have only the flagless call, which sets the single wallpaper.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                myWallpaperManager.setBitmap(bitmap, null, true,
                        WallpaperManager.FLAG_SYSTEM);
            } else {
                myWallpaperManager.setBitmap(bitmap);
            }
            Toast.makeText(activity, "Wallpaper applied to Home Screen !", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Toast.makeText(activity, "Error!", Toast.LENGTH_SHORT).show();
        }

        activity.wallpaperDialog.dismiss();
    }
}
