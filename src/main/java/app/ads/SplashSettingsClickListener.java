/*
 * Dialog button handler that closes the dialog, marks the splash activity for a permission retry
 * and opens the system app details settings page for this app's package.
 */
package app.ads;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.pribelio.videomaker.videoediting.Activity.SplashActivity;

public class SplashSettingsClickListener implements DialogInterface.OnClickListener {
    public final SplashActivity activity;

    public SplashSettingsClickListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
        // needsPermissionRetry is set before startActivity, so it is already true when the activity returns.
        this.activity.needsPermissionRetry = true;
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The data URI has the form package:<package name>, which selects this app on the details
        // settings page.
        intent.setData(Uri.fromParts("package", this.activity.getPackageName(), null));
        this.activity.startActivity(intent);
    }
}
