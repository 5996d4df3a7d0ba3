/*
 * Click handler for the exit dialog's leave action: it closes the dialog first, then finishes the
 * activity along with the activities below it in the task.
 */
package app.ads;

import android.view.View;

import com.pribelio.videomaker.videoediting.Activity.MainActivity;

public class ExitClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public ExitClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.exitDialog.dismiss();
        activity.finishAffinity();
    }
}
