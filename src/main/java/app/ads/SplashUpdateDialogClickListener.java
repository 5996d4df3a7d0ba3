/*
 * Splash-screen dialog button handler that closes the dialog and then calls openAppInStore on the
 * splash activity. Apart from that final call, it matches the update button handler.
 */
package app.ads;

import android.app.Dialog;
import android.view.View;

import com.pribelio.videomaker.videoediting.Activity.SplashActivity;

public final class SplashUpdateDialogClickListener implements View.OnClickListener {
    public final SplashActivity activity;
    public final Dialog dialog;

    public SplashUpdateDialogClickListener(SplashActivity splashActivity, Dialog dialog) {
        this.activity = splashActivity;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The dialog is dismissed before handing off to openAppInStore, so it is not left showing.
        dialog.dismiss();
        activity.openAppInStore();
    }
}
