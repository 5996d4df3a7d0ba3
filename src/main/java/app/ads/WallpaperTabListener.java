/*
 * Marks the selected tab of the wallpaper screen by setting the tab_bg_selected background on the
 * tv_tab text view in its custom view, and tab_bg_unsel when the tab loses selection; reselection
 * does nothing.
 */
package app.ads;

import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.pribelio.videomaker.videoediting.Activity.WallpaperActivity;
import com.pribelio.videomaker.videoediting.R;

public class WallpaperTabListener implements TabLayout.OnTabSelectedListener {
    public WallpaperTabListener(WallpaperActivity activity) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        ((TextView) tab.getCustomView().findViewById(R.id.tv_tab)).setBackgroundResource(R.drawable.tab_bg_unsel);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        ((TextView) tab.getCustomView().findViewById(R.id.tv_tab)).setBackgroundResource(R.drawable.tab_bg_selected);
    }
}
