/*
 * Retries loading the video status categories. With a network, it hides the retry layout, shows
 * the loading animation and requests a token through VideoStatusTokenCallback; without one, it
 * shows a toast.
 */
package app.ads;

import android.view.View;
import android.widget.Toast;

import com.pribelio.videomaker.videoediting.Activity.VideoStatusActivity;

public class VideoStatusRetryClickListener implements View.OnClickListener {
    public final VideoStatusActivity activity;

    public VideoStatusRetryClickListener(VideoStatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.isNetworkAvailable()) {
            activity.noInternetLayout.setVisibility(View.GONE);
            activity.loadingAnimation.setVisibility(View.VISIBLE);
            // If the request fails, the callback shows the retry layout again.
            activity.apiService.getToken().enqueue(new VideoStatusTokenCallback(activity));
        } else {
            Toast.makeText(activity, "Please check your internet connection..", Toast.LENGTH_SHORT).show();
        }
    }
}
