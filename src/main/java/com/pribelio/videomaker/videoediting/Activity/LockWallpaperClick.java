/*
 * Handles the lock-screen option of the wallpaper dialog: it hides the options, shows the progress
 * view and 100 ms later runs LockWallpaperRunnable with this object's activity and path.
 */
package com.pribelio.videomaker.videoediting.Activity;

import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

public class LockWallpaperClick implements View.OnClickListener {
    public final FullScreenImageActivity activity;
    public final LinearLayout optionsLayout;
    public final LinearLayout progressLayout;
    public final String path;

    public LockWallpaperClick(FullScreenImageActivity activity, LinearLayout optionsLayout, LinearLayout progressLayout, String path) {
        this.activity = activity;
        this.optionsLayout = optionsLayout;
        this.progressLayout = progressLayout;
        this.path = path;
    }

    @Override
    public void onClick(View view) {
        optionsLayout.setVisibility(View.GONE);
        progressLayout.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new LockWallpaperRunnable(this), 100);
    }
}
