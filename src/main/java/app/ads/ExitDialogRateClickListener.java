/*
 * Click handler bound to one MainActivity. exitDialog is dereferenced without a check, so the
 * dialog must exist by the time of the click.
 */
package app.ads;

import android.view.View;

import com.pribelio.videomaker.videoediting.Activity.MainActivity;

/**
 * Exit-dialog button handler. It dismisses exitDialog, then calls rateApp.
 */
public class ExitDialogRateClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public ExitDialogRateClickListener(MainActivity mainActivity) {
        activity = mainActivity;
    }
    @Override
    public void onClick(View view) {
        activity.exitDialog.dismiss();
        activity.rateApp();
    }
}
