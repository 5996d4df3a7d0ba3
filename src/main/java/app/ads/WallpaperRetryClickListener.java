/*
 * Retry action for the wallpaper screen. With a network available, it swaps the retry layout for
 * the loading animation and restarts the token-then-categories chain in WallpaperCategoryCallback.
 * Offline, it only shows a short toast.
 */
package app.ads;

import android.view.View;
import android.widget.Toast;

import com.pribelio.videomaker.videoediting.Activity.WallpaperActivity;

public class WallpaperRetryClickListener implements View.OnClickListener {

    public final WallpaperActivity activity;

    public WallpaperRetryClickListener(WallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.isNetworkAvailable()) {
            activity.noInternetLayout.setVisibility(View.GONE);
            activity.loadingAnimation.setVisibility(View.VISIBLE);
            activity.apiService.getToken().enqueue(new WallpaperCategoryCallback(activity));
        } else {
            Toast.makeText(activity, "Please check your internet connection..", Toast.LENGTH_SHORT).show();
        }
    }
}
