/*
 * Handles the confirm click of an account-deletion dialog. It closes the dialog, passes each
 * listed video's small path to AdUnitIds.deleteFile, clears the stored sign-in strings in the
 * default shared preferences, and then finishes the activity.
 */
package app.ads;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Toast;

import com.pribelio.videomaker.videoediting.Activity.UserVideoActivity;

import app.files.AdUnitIds;

import java.io.File;

public class DeleteAccountClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final UserVideoActivity activity;

    public DeleteAccountClickListener(UserVideoActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (!activity.modelvideolist.isEmpty()) {
            for (int i = 0; i < activity.modelvideolist.size(); i++) {
                AdUnitIds.deleteFile(new File(activity.modelvideolist.get(i).small));
            }
        }
        // The four keys are overwritten with empty strings rather than removed, so a later
        // getString returns that empty value and not its default; apply() writes in the
        // background.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
        editor.putString("username", "");
        editor.putString("email", "");
        editor.putString("password", "");
        editor.putString("isRegistration", "");
        editor.apply();

        Toast.makeText(activity, "Account Deleted..", Toast.LENGTH_SHORT).show();
        activity.finish();
    }
}
