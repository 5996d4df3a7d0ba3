/*
 * Click handler that only dismisses the main activity's exit dialog, leaving the activity open and
 * the user in the app.
 */
package app.ads;

import android.view.View;

import com.pribelio.videomaker.videoediting.Activity.MainActivity;

public class DismissClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public DismissClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.exitDialog.dismiss();
    }
}
