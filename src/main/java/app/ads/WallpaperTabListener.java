package app.ads;

import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.pribelio.videomaker.videoediting.Activity.WallpaperActivity;
import com.pribelio.videomaker.videoediting.R;

/**
 * Swaps the tab background between the selected and unselected drawables on the wallpaper screen.
 */
public class WallpaperTabListener implements TabLayout.d_2 {
    public WallpaperTabListener(WallpaperActivity activity) {
    }

    @Override // com.google.android.material.tabs.TabLayout.d_2
    public void a(TabLayout.g_2 tab) {
    }

    @Override // com.google.android.material.tabs.TabLayout.d_2
    public void b(TabLayout.g_2 tab) {
        int position = tab.d;
        ((TextView) tab.e.findViewById(R.id.tv_tab)).setBackgroundResource(R.drawable.tab_bg_unsel);
    }

    @Override // com.google.android.material.tabs.TabLayout.d_2
    public void c(TabLayout.g_2 tab) {
        // Every tab's custom view must contain a tv_tab view, or this line fails.
        Object obj = tab.e.findViewById(R.id.tv_tab);
        ((TextView) obj).setBackgroundResource(R.drawable.tab_bg_selected);
    }
}
