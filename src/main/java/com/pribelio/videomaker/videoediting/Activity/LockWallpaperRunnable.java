/*
 * Decodes the saved image and sets it as the lock-screen wallpaper, then closes the activity's
 * wallpaper dialog. It catches every exception and shows the exception's own message rather than a
 * fixed error text.
 */
package com.pribelio.videomaker.videoediting.Activity;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.widget.Toast;

public class LockWallpaperRunnable implements Runnable {

    public final LockWallpaperClick click;

    public LockWallpaperRunnable(LockWallpaperClick click) {
        this.click = click;
    }

    @Override
    public void run() {
        FullScreenImageActivity activity = click.activity;
        String path = click.path;
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(activity.getApplicationContext());
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        try {
            // FLAG_LOCK needs API 24; on older versions the plain setBitmap is called, which sets
            // the main wallpaper, while the toast still names the lock screen.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                wallpaperManager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_LOCK);
            } else {
                wallpaperManager.setBitmap(bitmap);
            }
            Toast.makeText(activity, "Wallpaper applied to Lock Screen !", Toast.LENGTH_SHORT).show();

        } catch (Exception e) {
            Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        activity.wallpaperDialog.dismiss();
    }
}
