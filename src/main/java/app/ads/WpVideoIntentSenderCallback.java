/*
 * Bridges MediaDeleteViewModel's consent request to the video player. Each non-null IntentSender
 * posted to the observed LiveData is launched through the activity, whose onActivityResult then
 * receives the outcome. A failed send is only printed.
 */
package app.ads;

import android.content.IntentSender;

import com.pribelio.videomaker.videoediting.Activity.Wp_video_player_activity;

import androidx.lifecycle.Observer;

/**
 * Launches the intent sender handed to it from the video player screen.
 */
public class WpVideoIntentSenderCallback implements Observer<IntentSender> {
    /**
     * Launches the sender and later receives its result, so it must still be alive when a value
     * arrives.
     */
    public final Wp_video_player_activity activity;

    public WpVideoIntentSenderCallback(Wp_video_player_activity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(IntentSender intentSender) {
        // A null sender means there is nothing to launch, so it is skipped.
        if (intentSender != null) {
            try {
                // The result comes back to the activity with request code 4147.
                activity.startIntentSenderForResult(intentSender, 4147, null, 0, 0, 0, null);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        }
    }
}
