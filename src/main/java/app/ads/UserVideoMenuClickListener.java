package app.ads;

import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;

import com.pribelio.videomaker.videoediting.Activity.UserVideoActivity;
import com.pribelio.videomaker.videoediting.R;

public class UserVideoMenuClickListener implements View.OnClickListener {

    public final UserVideoActivity activity;

    public UserVideoMenuClickListener(UserVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ImageView anchor = activity.moreMenu;
        // A new PopupMenu anchored to moreMenu is built on every click; item choices go to a new
        // MoreMenuListener bound to this activity.
        PopupMenu popupMenu = new PopupMenu(activity, anchor);
        popupMenu.getMenuInflater().inflate(R.menu.account_delete, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(activity.new MoreMenuListener());
        popupMenu.show();
    }
}
