/*
 * Observer that turns each IntentSender it receives into a system request started from the image
 * viewer. The fill-in intent, flags and options are all zero or null, so the sender is launched
 * exactly as supplied. Each new non-null value starts one request.
 */
package app.ads;

import android.content.IntentSender;

import com.pribelio.videomaker.videoediting.Activity.Wp_ImageViewActivity;

/**
 * Starts the IntentSender it is handed, so the result returns to the image viewer under
 * request code 4147.
 */
public class WpImageIntentSenderCallback implements androidx.lifecycle.Observer<IntentSender> {
    public final Wp_ImageViewActivity activity;

    public WpImageIntentSenderCallback(Wp_ImageViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(IntentSender intentSender) {
        // A null sender is skipped, and send failures are only printed.
        if (intentSender != null) {
            try {
                this.activity.startIntentSenderForResult(intentSender, 4147, null, 0, 0, 0, null);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        }
    }
}
