package app.ads;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.pribelio.videomaker.videoediting.Activity.MainActivity;

/**
 * Drawer item that calls closeDrawerDelayed, then opens a fixed web page with an ACTION_VIEW
 * intent.
 */
public class OpenWebsiteClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public OpenWebsiteClickListener(MainActivity mainActivity) {
        activity = mainActivity;
    }
    @Override
    public void onClick(View view) {
        activity.closeDrawerDelayed();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://publisher.example/about.html"));
        activity.startActivity(intent);
    }
}
