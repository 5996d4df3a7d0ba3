package app.ads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.pribelio.videomaker.videoediting.Activity.Wp_ImageViewActivity;

public class WallpaperAdListener2 extends AdListener {
    public WallpaperAdListener2(Wp_ImageViewActivity activity) {}

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {}
}
