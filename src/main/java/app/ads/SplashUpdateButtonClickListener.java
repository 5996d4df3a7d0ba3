/*
 * Button handler for a splash-screen dialog: it closes the given dialog, then calls updateApp on
 * the splash activity.
 */
package app.ads;

import android.app.Dialog;
import android.view.View;

import com.pribelio.videomaker.videoediting.Activity.SplashActivity;

public final class SplashUpdateButtonClickListener implements View.OnClickListener{

    public final SplashActivity activity;
    /**
     * Both references are set once, and dismiss acts only on this stored dialog instance.
     */
    public final Dialog dialog;

    public SplashUpdateButtonClickListener(SplashActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The dialog is dismissed before updateApp runs, so it is already gone when the
        // splash flow moves on.
        dialog.dismiss();
        activity.updateApp();
    }

}
