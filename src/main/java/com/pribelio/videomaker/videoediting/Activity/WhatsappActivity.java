/*
 * Hosts two tabs, video statuses and image statuses, whose fragments receive the intent's
 * "fromWhich" source through a static field. On create and on every resume it puts a fresh
 * MutableLiveData in MediaDeleteViewModel's two static fields and observes it with a
 * WhatsappIntentSenderCallback bound to this activity. When a result with request code 4147 comes
 * back OK, onActivityResult retries the pending delete, rebuilds the pager and custom tab views,
 * returns to selectedTab and shows a toast unless MainActivity.deleteToastShown suppresses it.
 * UserVideoActivity reads and clears the static reloadVideoList flag declared here.
 */
package com.pribelio.videomaker.videoediting.Activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.ads.WhatsappFbAdListener;
import app.ads.WhatsappIntentSenderCallback;

import app.files.AdUnitIds;
import app.files.MediaDeleteViewModel;

import app.status.ImageStatusFragment;
import app.status.WhatsappVideoStatusFragment;

import androidx.lifecycle.MutableLiveData;

import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pribelio.videomaker.videoediting.R;

import androidx.fragment.app.FragmentPagerAdapter;

import ads.AppOpenAdHelper;

public class WhatsappActivity extends AppCompatActivity {

    public TabLayout tabLayout;
    public ViewPager viewPager;

    /**
     * The order sets the tab positions: index 0 is Video and index 1 is Images, matching
     * TabsPagerAdapter.getItem.
     */
    public String[] tabTitles = {"Video", "Images"};
    public Toolbar toolbar;
    /**
     * Holds the "fromWhich" extra, which is null when the starting intent lacks it.
     */
    public String source;

    public NativeBannerAd nativeBannerAd;
    public NativeAdLayout nativeAdContainer;
    public NativeAd nativeAd;
    public LinearLayout adLayout;

    public FirebaseAnalytics analytics;

    public FrameLayout adPlaceholderLayout, tempLayout;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both conditions must hold; any other request code or a cancelled result leaves the
        // screen untouched.
        if (resultCode == RESULT_OK && requestCode == 4147) {
            MediaDeleteViewModel.retryPendingDelete();
            // A new adapter makes the linked TabLayout rebuild its tabs, so the custom tab views
            // must be applied again in the loop below.
            TabsPagerAdapter adapter = new TabsPagerAdapter(getSupportFragmentManager(), this);
            viewPager.setAdapter(adapter);
            for (int i = 0; i < tabTitles.length; i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                TextView tabTextView = (TextView) LayoutInflater.from(instance).inflate(R.layout.tab_item_wp, null);
                tab.setCustomView(tabTextView);
            }
            // selectedTab is static, so the restored tab is whatever value was last stored there.
            viewPager.setCurrentItem(selectedTab);
            // The flag suppresses one toast and is then reset, so the next successful deletion
            // shows the toast again.
            if (MainActivity.deleteToastShown) {
                MainActivity.deleteToastShown = false;
            } else {
                Toast.makeText(instance, "Delete Successfully.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public static boolean reloadImageList = false;
    /**
     * Last created instance, set in onCreate and used here as the Context for inflating tab views
     * and showing toasts.
     */
    public static WhatsappActivity instance;
    /**
     * Read and cleared by UserVideoActivity.onResume to trigger a single list reload.
     */
    public static boolean reloadVideoList = false;

    public static int selectedTab;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whatsapp);

        adPlaceholderLayout = findViewById(R.id.status_fl_adplaceholder);
        tempLayout = findViewById(R.id.status_lytTemp);
        nativeAdContainer = findViewById(R.id.status_native_ad_container);

        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            nativeBannerAd = new NativeBannerAd(this, AdUnitIds.fbSmallNativeBanner);
            nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withAdListener(new WhatsappFbAdListener(this)).build());
        }

        // Both static fields point at the same new object; because this activity is the lifecycle
        // owner, LiveData stops delivering to the observer once the activity is destroyed.
        MediaDeleteViewModel.intentSenderLiveData = MediaDeleteViewModel.intentSenderData = new MutableLiveData<>();
        MediaDeleteViewModel.intentSenderLiveData.observe(this, new WhatsappIntentSenderCallback(this));
        instance = this;
        viewPager = findViewById(R.id.whatsapp_viewpager);
        tabLayout = findViewById(R.id.whatsapp_tablayout);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        source = getIntent().getStringExtra("fromWhich");
        // A null source leaves the toolbar title unchanged; any value other than "Whatsapp" gives
        // "Download".
        if (source != null) {
            if (source.equals("Whatsapp")) {
                toolbar.setTitle("Whatsapp");
            } else {
                toolbar.setTitle("Download");
            }
        }

        TabsPagerAdapter adapter = new TabsPagerAdapter(getSupportFragmentManager(), this);
        viewPager.setAdapter(adapter);

        // With only two pages, a limit of 2 keeps both fragments alive while swiping.
        viewPager.setOffscreenPageLimit(2);

        // Creates the tabs from the adapter's page titles; without this step getTabAt in the
        // following loop would find no tabs.
        tabLayout.setupWithViewPager(viewPager);

        tabLayout.setSmoothScrollingEnabled(true);
        for (int i = 0; i < tabTitles.length; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            TextView tabTextView = (TextView) LayoutInflater.from(instance).inflate(R.layout.tab_item_wp, null);
            tab.setCustomView(tabTextView);

        }

        analytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        // The event name embeds the source: "Whatsapp" gives "vsd__Whatsapp", and a missing extra
        // gives "vsd__null".
        analytics.logEvent("vsd__" + source, bundle);

        AppOpenAdHelper.showAd(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume swaps in a new object and adds a new observer; the earlier observer stays
        // attached to the replaced object.
        MediaDeleteViewModel.intentSenderLiveData = MediaDeleteViewModel.intentSenderData = new MutableLiveData<>();
        MediaDeleteViewModel.intentSenderLiveData.observe(this, new WhatsappIntentSenderCallback(this));
    }

    public class TabsPagerAdapter extends FragmentPagerAdapter {
        public TabsPagerAdapter(FragmentManager fm, Context context) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Fixed at 2 to match tabTitles; getItem and getPageTitle handle only positions 0 and
            // 1.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0: {
                    WhatsappVideoStatusFragment videoFragment = new WhatsappVideoStatusFragment();
                    // The source goes into a static field, so every WhatsappVideoStatusFragment
                    // sees the value from the most recent getItem call.
                    WhatsappVideoStatusFragment.source = source;
                    return videoFragment;
                }
                case 1: {
                    ImageStatusFragment imageFragment = new ImageStatusFragment();
                    ImageStatusFragment.source = source;
                    return imageFragment;
                }
                default:
                    // Not reached while getCount returns 2.
                    return null;
            }

        }
    }

}
