/*
 * Decodes the saved image file and sets it as the home-screen wallpaper, shows a toast with the
 * outcome, then closes the activity's wallpaper dialog whether it worked or not.
 */
package com.pribelio.videomaker.videoediting.Activity;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.widget.Toast;

import java.io.IOException;

public class HomeWallpaperRunnable implements Runnable {

    public final HomeWallpaperClick click;

    public HomeWallpaperRunnable(HomeWallpaperClick click) {
        this.click = click;
    }

    @Override
    public void run() {
        FullScreenImageActivity activity = click.activity;
        String path = click.path;
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(activity.getApplicationContext());
        try {
            // The flagged overload exists from API 24 on; a null crop rectangle uses the whole
            // bitmap and true allows backup. Below API 24 only the plain setBitmap call is
            // available.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                wallpaperManager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_SYSTEM);
            } else {
                wallpaperManager.setBitmap(bitmap);
            }
            Toast.makeText(activity, "Wallpaper applied to Home Screen !", Toast.LENGTH_SHORT).show();

        } catch (IOException e) {
            Toast.makeText(activity, "Error!", Toast.LENGTH_SHORT).show();
        }
        activity.wallpaperDialog.dismiss();
    }
}
