/*
 * Shows wallpaper categories as tabs, each page a WallpaperFragment, reusing the
 * video_status_activity layout. onCreate loads a Facebook native banner when connected and builds
 * the API service from the main client. It then either shows the loading animation while
 * WallpaperCategoryCallback awaits the getToken response, or shows the no-internet panel whose
 * retry button has its own listener. CategoryPagerAdapter maps each categoryWpData entry to a page
 * titled by cat_name, and creation ends by logging an analytics event and calling
 * AppOpenAdHelper.showAd.
 */
package com.pribelio.videomaker.videoediting.Activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.ads.WallpaperBackClickListener;
import app.ads.WallpaperCategoryCallback;
import app.ads.WallpaperFbAdListener;
import app.ads.WallpaperRetryClickListener;

import app.api.ApiClientFactory;
import app.api.VideoApiService;

import app.files.AdUnitIds;

import app.status.WallpaperFragment;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pribelio.videomaker.videoediting.Model.ModelWpCatData;
import com.pribelio.videomaker.videoediting.R;

import java.util.ArrayList;

import androidx.fragment.app.FragmentPagerAdapter;

import ads.AppOpenAdHelper;

public class WallpaperActivity extends AppCompatActivity {

    public LinearLayout bannerLayout;
    /**
     * Starts empty; this class only declares it.
     */
    public ArrayList<ModelWpCatData.categoryWpData> categories = new ArrayList();

    /**
     * Returns false when there is no active network, because getActiveNetworkInfo then returns
     * null, and also when the network is not connected.
     */
    public boolean isNetworkAvailable() {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public LottieAnimationView loadingAnimation;
    public LinearLayout noInternetLayout;

    public TextView retryButton;
    public Toolbar toolbar;
    public TabLayout tabLayout;
    public ViewPager viewPager;

    public VideoApiService apiService;

    public NativeBannerAd nativeBannerAd;
    public NativeAdLayout nativeAdContainer;
    public NativeAd nativeAd;
    public FirebaseAnalytics analytics;

    public FrameLayout adPlaceholderLayout, tempLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Same layout as VideoStatusActivity, so the view ids below are the status_ ones.
        setContentView(R.layout.video_status_activity);

        adPlaceholderLayout = findViewById(R.id.status_fl_adplaceholder);
        tempLayout = findViewById(R.id.status_lytTemp);
        nativeAdContainer = findViewById(R.id.status_native_ad_container);

        // Offline, no banner is requested and nativeBannerAd remains null.
        if (isNetworkAvailable()) {
            nativeBannerAd = new NativeBannerAd(this, AdUnitIds.fbSmallNativeBanner);
            nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withAdListener(new WallpaperFbAdListener(this)).build());
        }

        // Main client here, unlike the secondary one used by VideoStatusActivity.
        apiService = ApiClientFactory.createMainService().create(VideoApiService.class);

        loadingAnimation = findViewById(R.id.dialog_lottie);
        noInternetLayout = findViewById(R.id.nointernet);

        retryButton = findViewById(R.id.retry);
        tabLayout = findViewById(R.id.tab_status);
        toolbar = findViewById(R.id.toolbar_status);
        toolbar.setTitle("Wallpaper");
        setSupportActionBar(toolbar);
        viewPager = findViewById(R.id.status_viewpager);

        toolbar.setNavigationOnClickListener(new WallpaperBackClickListener(this));
        retryButton.setOnClickListener(new WallpaperRetryClickListener(this));

        if (isNetworkAvailable()) {
            noInternetLayout.setVisibility(View.GONE);
            loadingAnimation.setVisibility(View.VISIBLE);
            // Asynchronous; the result goes to WallpaperCategoryCallback, which receives this
            // activity.
            apiService.getToken().enqueue(new WallpaperCategoryCallback(this));

        } else {
            noInternetLayout.setVisibility(View.VISIBLE);
            loadingAnimation.setVisibility(View.GONE);
        }

        analytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        // The event carries only its name, because the bundle is empty.
        analytics.logEvent("vsd__WallpaperActivity", bundle);

        AppOpenAdHelper.showAd(this);

    }


    public class CategoryPagerAdapter extends FragmentPagerAdapter {

        public ArrayList<ModelWpCatData.categoryWpData> categories;

        public CategoryPagerAdapter(FragmentManager fm, Context context, ArrayList<ModelWpCatData.categoryWpData> categoriesData) {
            super(fm);
            this.categories = categoriesData;
        }

        @Override
        public int getCount() {
            return categories.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return categories.get(position).cat_name;
        }

        @Override
        public Fragment getItem(int position) {
            // The fragment gets the category's cat_index under the key "param2", not "catIndex" as
            // in VideoStatusActivity; a category at position 2 with cat_index 11 produces the
            // argument param2 = 11.
            int catIndex = categories.get(position).cat_index;

            Fragment fragment =new WallpaperFragment();
            Bundle args = new Bundle();
            args.putInt("param2", catIndex);
            fragment.setArguments(args);
            return fragment;
        }
    }

}
