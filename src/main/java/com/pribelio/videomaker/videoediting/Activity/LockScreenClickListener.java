/*
 * Handles the dialog's lock-screen option by swapping the option layout for the progress layout,
 * then posting a LockScreenTask after 100 ms. The task reads this listener's activity and image
 * path, and the delay lets the swap be drawn before decoding on the main thread.
 */
package com.pribelio.videomaker.videoediting.Activity;

import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

public class LockScreenClickListener implements View.OnClickListener {

    public final Wp_ImageViewActivity activity;
    public final LinearLayout mainLayout;
    public final LinearLayout progressLayout;
    public final String imagePath;

    public LockScreenClickListener(Wp_ImageViewActivity activity, LinearLayout mainLayout, LinearLayout progressLayout, String imagePath) {
        this.activity = activity;
        this.mainLayout = mainLayout;
        this.progressLayout = progressLayout;
        this.imagePath = imagePath;
    }

    @Override
    public void onClick(View view) {
        mainLayout.setVisibility(View.GONE);
        progressLayout.setVisibility(View.VISIBLE);

        new Handler().postDelayed(new LockScreenTask(this), 100);
    }
}
