/*
 * Builds the settings screen. initViews sizes a spacer to a fifth of the screen height and loads a
 * native ad only when a network is connected. It also wires the rows for rating, sharing, the
 * privacy policy and other apps, and shows the download folder path. onCreate must call it after
 * setContentView, then logs a screen-open event. The ad load is handed to a SettingFbAdListener
 * built with this activity, so whatever happens once the ad arrives is done by that listener, not
 * by this class.
 */
package com.pribelio.videomaker.videoediting.Activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.ads.SettingFbAdListener;
import app.files.AdUnitIds;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pribelio.videomaker.videoediting.R;

import androidx.appcompat.app.AppCompatActivity;

public class SettingActivity extends AppCompatActivity {

    public com.facebook.ads.NativeAd facebookNativeAd;
    public com.google.android.gms.ads.nativead.NativeAd googleNativeAd;
    public NativeAdLayout fbAdContainer;
    public LinearLayout fbAdView;
    public Toolbar toolbar;
    public RelativeLayout privacyPolicyLayout;
    public RelativeLayout moreAppLayout;
    public RelativeLayout rateUsLayout;
    public RelativeLayout shareAppLayout;
    public TextView downloadPathView;
    public static final int defaultCode=0;


    public FirebaseAnalytics analytics;
    public FrameLayout tempBigLayout;
    public FrameLayout googleAdContainer;
    public Space statusSpace;
    public int screenHeight;


    private void initViews() {
        tempBigLayout =  findViewById(R.id.status_lytTempBig);
        statusSpace = findViewById(R.id.status_space);
        fbAdContainer = findViewById(R.id.status_native_ad_container);
        googleAdContainer = findViewById(R.id.status_fl_adplaceholder);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;

        ViewGroup.LayoutParams params = statusSpace.getLayoutParams();
        // The spacer height follows the physical display: a 2400-pixel-tall screen gives a
        // 480-pixel space.
        params.height = screenHeight / 5;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        statusSpace.setLayoutParams(params);

        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // A null NetworkInfo means there is no active network, so it is treated the same as a
        // disconnected one.
        boolean isNetworkAvailable = networkInfo != null && networkInfo.isConnected();


        // When offline, the ad area keeps whatever visibility the layout gives it and no ad
        // request is made.
        if (isNetworkAvailable) {
            tempBigLayout.setVisibility(View.VISIBLE);
            facebookNativeAd = new com.facebook.ads.NativeAd(this, AdUnitIds.fbNative);
            SettingFbAdListener settingFbAdListener = new SettingFbAdListener(this);


            // The listener is attached through the load config, so the config has to be built
            // before loadAd is called.
            NativeAdBase.NativeLoadAdConfig loadAdConfig = facebookNativeAd.buildLoadAdConfig()
                    .withAdListener(settingFbAdListener)
                    .build();

            facebookNativeAd.loadAd(loadAdConfig);
        }

        privacyPolicyLayout =  findViewById(R.id.privacy_policy);
        moreAppLayout =  findViewById(R.id.more_app);
        rateUsLayout =  findViewById(R.id.rate_us);
        shareAppLayout =  findViewById(R.id.shareapp);
        downloadPathView =  findViewById(R.id.dw_path);
        toolbar =  findViewById(R.id.toolbar);


        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        rateUsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Activity activity = SettingActivity.this;
                String packageName = activity.getPackageName();
                // Tries the store app's market scheme first. If no app handles it, the
                // ActivityNotFoundException branch opens the same listing in a browser.
                try {
                    activity
                           .startActivity(new Intent(Intent.ACTION_VIEW,
                                   Uri.parse("market://details?id=" + packageName)));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    activity
                           .startActivity(new Intent(Intent.ACTION_VIEW,
                                   Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                }
            }
        });

        shareAppLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));

                    // The shared text is the localized message followed by a store link for this
                    // app, padded with blank lines.
                    String shareText = getResources().getString(R.string.app_share_msg) + "\n\nhttps://play.google.com/store/apps/details?id=com.pribelio.videomaker.videoediting\n\n";
                    sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                    // The chooser asks the user for a target app each time instead of using a
                    // default.
                    startActivity(Intent.createChooser(sendIntent, "choose one"));
                } catch (Exception e) {}
            }
        });

        privacyPolicyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Activity activity = SettingActivity.this;
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://policy.example/privacy.html"));
                activity.startActivity(intent);
            }
        });

        moreAppLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SettingActivity.this, MoreAppActivity.class));
            }
        });

        // The shown path is the external storage root, then the Downloads folder name, then the
        // app name, joined with slashes.
        downloadPathView.setText(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS + "/" +getResources().getString(R.string.app_name));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // The click handlers set in initViews reference views it looks up, so the layout must be
        // in place first.
        initViews();

        analytics= FirebaseAnalytics.getInstance(this);
        Bundle eventParams=new Bundle();
        analytics.logEvent("vsd__SettingActivity",eventParams);
    }
}
