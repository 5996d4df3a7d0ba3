/*
 * Click listener that passes a click to the activity's onBackPressed, so the view behaves like
 * back navigation.
 */
package app.ads;

import android.view.View;

import com.pribelio.videomaker.videoediting.Activity.UserVideoActivity;

public class UserVideoBackClickListener implements View.OnClickListener {

    public final UserVideoActivity activity;

    public UserVideoBackClickListener(UserVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
