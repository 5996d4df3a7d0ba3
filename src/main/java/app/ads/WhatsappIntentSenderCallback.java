/*
 * Starts each non-null IntentSender the observed value delivers, as a for-result request from the
 * given activity with request code 4147 and no fill-in intent, flags or options.
 */
package app.ads;

import android.content.IntentSender;

import com.pribelio.videomaker.videoediting.Activity.WhatsappActivity;

import androidx.lifecycle.Observer;

public class WhatsappIntentSenderCallback implements Observer<IntentSender> {
    public final WhatsappActivity activity;

    public WhatsappIntentSenderCallback(WhatsappActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(IntentSender intentSender) {
        if (intentSender != null) {
            try {
                activity.startIntentSenderForResult(intentSender, 4147, null, 0, 0, 0, null);
            } catch (IntentSender.SendIntentException e) {
                // A failed send is only printed, so no result arrives for that request.
                e.printStackTrace();
            }
        }
    }
}
