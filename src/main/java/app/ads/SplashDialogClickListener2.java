package app.ads;

import android.app.Dialog;
import android.view.View;

import com.pribelio.videomaker.videoediting.Activity.SplashActivity;

public final class SplashDialogClickListener2 implements View.OnClickListener{

    public final SplashActivity activity;
    public final Dialog dialog;

    public SplashDialogClickListener2(SplashActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        SplashActivity activity = this.activity;
        Dialog dialog = this.dialog;
        // The dialog is dismissed before proceedFromDialog runs, so it is already gone when the
        // splash flow moves on.
        dialog.dismiss();
        activity.proceedFromDialog();
    }

}
