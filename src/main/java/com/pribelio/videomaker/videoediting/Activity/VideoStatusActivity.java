/*
 * Shows video-status categories as swipeable tabs, each page backed by a VideoStatusFragment.
 * onCreate binds the status layout and starts a Facebook native banner load when online. When a
 * network is up it shows the loading animation and asynchronously requests a token from the
 * secondary API service, handing this activity to VideoStatusTokenCallback. Offline it shows the
 * no-internet panel and its retry button instead. CategoryPagerAdapter turns a category list into
 * pages, passing each category's cat_index to its fragment, and creation ends with an analytics
 * event and a call to AppOpenAdHelper.showAd.
 */
package com.pribelio.videomaker.videoediting.Activity;

import android.app.Activity;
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

import app.ads.VideoStatusBackClickListener;
import app.ads.VideoStatusFbAdListener;
import app.ads.VideoStatusRetryClickListener;
import app.ads.VideoStatusTokenCallback;

import app.api.ApiClientFactory;
import app.api.VideoApiService;

import app.files.AdUnitIds;

import app.status.VideoStatusFragment;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pribelio.videomaker.videoediting.Model.ModelCatList;
import com.pribelio.videomaker.videoediting.R;

import java.util.ArrayList;

import androidx.fragment.app.FragmentPagerAdapter;

import ads.AppOpenAdHelper;

public class VideoStatusActivity extends AppCompatActivity {

    /**
     * Static handle to the most recently created instance, assigned in onCreate, so other classes
     * can reach it without being passed a reference.
     */
    public static Activity activity;
    public LinearLayout bannerLayout;

    /**
     * Starts empty; nothing in this class fills it.
     */
    public ArrayList<ModelCatList.categorydata> categories = new ArrayList();

    /**
     * True only when an active network exists and reports connected; getActiveNetworkInfo returns
     * null when there is no network, and that case yields false.
     */
    public boolean isNetworkAvailable() {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public NativeAd nativeAd;
    public NativeBannerAd nativeBannerAd;
    public FrameLayout adPlaceholderLayout, tempLayout;
    public NativeAdLayout nativeAdContainer;


    public FirebaseAnalytics analytics;

    public VideoApiService apiService;

    public LottieAnimationView loadingAnimation;
    public LinearLayout noInternetLayout;

    public TextView retryButton;
    public Toolbar toolbar;
    public TabLayout tabLayout;
    public ViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.video_status_activity);

        activity = this;

        adPlaceholderLayout = findViewById(R.id.status_fl_adplaceholder);
        tempLayout = findViewById(R.id.status_lytTemp);
        nativeAdContainer = findViewById(R.id.status_native_ad_container);

        // The banner is requested only when online; offline the nativeBannerAd field stays null.
        if (isNetworkAvailable()) {
            nativeBannerAd = new NativeBannerAd(this, AdUnitIds.fbSmallNativeBanner);
            nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withAdListener(new VideoStatusFbAdListener(this)).build());
        }

        // Uses the secondary client, whereas WallpaperActivity builds its service from the main
        // one.
        apiService = ApiClientFactory.createSecondaryService().create(VideoApiService.class);


        loadingAnimation = findViewById(R.id.dialog_lottie);
        noInternetLayout = findViewById(R.id.nointernet);

        retryButton = findViewById(R.id.retry);
        tabLayout = (TabLayout) findViewById(R.id.tab_status);
        toolbar = findViewById(R.id.toolbar_status);
        toolbar.setTitle("VideoStatus");
        setSupportActionBar(toolbar);
        viewPager = findViewById(R.id.status_viewpager);

        toolbar.setNavigationOnClickListener(new VideoStatusBackClickListener(this));
        retryButton.setOnClickListener(new VideoStatusRetryClickListener(this));

        if (isNetworkAvailable()) {
            noInternetLayout.setVisibility(View.GONE);
            loadingAnimation.setVisibility(View.VISIBLE);
            // enqueue returns at once and the response arrives later on VideoStatusTokenCallback,
            // which receives this activity.
            apiService.getToken().enqueue(new VideoStatusTokenCallback(this));

        } else {
            noInternetLayout.setVisibility(View.VISIBLE);
            loadingAnimation.setVisibility(View.GONE);
        }

        analytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        // The bundle is empty, so only the event name is recorded.
        analytics.logEvent("vsd__VideoStatusActivity", bundle);

        AppOpenAdHelper.showAd(this);
    }


    /**
     * Each page's tab title comes from the category's cat_name.
     */
    public class CategoryPagerAdapter extends FragmentPagerAdapter {

        public ArrayList<ModelCatList.categorydata> categories;

        public CategoryPagerAdapter(FragmentManager fm, Context context, ArrayList<ModelCatList.categorydata> categoriesData) {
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
            // Pages are keyed by cat_index, not by pager position: a category at position 0 with
            // cat_index 7 yields a fragment whose "catIndex" argument is 7.
            int catIndex = categories.get(position).cat_index;

            // FragmentPagerAdapter calls getItem only when no fragment exists yet for that
            // position, so the arguments must be set here before the fragment is returned.
            Fragment fragment = new VideoStatusFragment();
            Bundle args = new Bundle();
            args.putInt("catIndex", catIndex);
            fragment.setArguments(args);
            return fragment;
        }
    }

}
