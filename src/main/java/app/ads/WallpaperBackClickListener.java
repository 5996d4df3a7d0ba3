/*
 * Click listener for the wallpaper screen that calls the activity's onBackPressed, giving the view
 * the same effect as back navigation.
 */
package app.ads;

import android.view.View;

import com.pribelio.videomaker.videoediting.Activity.WallpaperActivity;

public class WallpaperBackClickListener implements View.OnClickListener {

    public final WallpaperActivity activity;

    public WallpaperBackClickListener(WallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
