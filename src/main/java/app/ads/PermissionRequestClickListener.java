package app.ads;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

import com.pribelio.videomaker.videoediting.Activity.SplashActivity;

public class PermissionRequestClickListener implements DialogInterface.OnClickListener {
    public final SplashActivity activity;

    public PermissionRequestClickListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    @TargetApi(11)
    public void onClick(DialogInterface dialogInterface, int which) {
        // The dialog is cancelled before the call. The external storage read and write permission
        // names and the request code 100 are then passed to ActivityCompat.requestPermissions.
        dialogInterface.cancel();
        ActivityCompat.requestPermissions(this.activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
    }
}
