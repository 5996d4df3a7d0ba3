/*
 * Builds the home screen: a drawer with share, rate, privacy and more-apps entries, buttons that
 * open the other feature screens, and a grid of apps from the list SplashActivity keeps in a
 * static field. On create it shows an app-open ad if one is loaded. When online it requests one
 * Facebook native ad for the screen and one for an exit dialog. It creates an app-open ad manager
 * when none is loaded. The exit dialog built here is reused by onBackPressed. That method closes
 * an open drawer first and otherwise shows the dialog, after the app-open ad when one is loaded.
 * The login icon routes by the "isRegistration" preference.
 */
package com.pribelio.videomaker.videoediting.Activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.RateAppClickListener;
import app.ads.ShareAppClickListener;
import app.ads.OpenWebsiteClickListener;
import app.ads.MoreAppsClickListener;
import app.ads.MainStatusFbAdListener;
import app.ads.ExitDialogRateClickListener;
import app.ads.DismissClickListener;
import app.ads.ExitClickListener;
import app.ads.MainExitFbAdListener;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pribelio.videomaker.videoediting.AppOpenManagerNew;
import com.pribelio.videomaker.videoediting.MainApp;
import com.pribelio.videomaker.videoediting.Model.AppList;
import com.pribelio.videomaker.videoediting.R;

import app.files.AdUnitIds;

import adapter.AppListAdapter;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;

import ads.AppOpenAdHelper;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {
    /**
     * Set in onCreate to the most recently created instance, so other classes can reach the home
     * screen without a reference being passed.
     */
    public static MainActivity instance;
    public static String deleteSource;
    public static boolean deleteToastShown;
    public DrawerLayout drawerLayout;
    public Dialog exitDialog;
    public RecyclerView appsRecycler;
    public TextView adsSpaceText;
    public ImageView loginIcon;
    public String registrationState;

    public FirebaseAnalytics analytics;

    public RelativeLayout shareAppLayout;
    public RelativeLayout rateUsLayout;
    public RelativeLayout moreAppLayout;
    public RelativeLayout privacyPolicyLayout;
    public LinearLayout whatsappLayout;
    public NativeAdLayout statusAdLayout;
    public LinearLayout adContainer;
    /**
     * Native ad for the home screen; dialogFbAd is a separate one for the exit dialog, and each
     * has its own listener.
     */
    public NativeAd statusFbAd;
    public com.google.android.gms.ads.nativead.NativeAd nativeAd;
    public Space statusSpace;
    public FrameLayout nativeAdContainer;
    /**
     * Screen height in pixels, used only to size statusSpace.
     */
    public int statusHeight;
    public FrameLayout dialogBigLayout;
    public FrameLayout dialogAdsContainer;
    public NativeAdLayout dialogNativeAdLayout;
    public LinearLayout dialogAdContainer;
    public NativeAd dialogFbAd;
    public com.google.android.gms.ads.nativead.NativeAd secondNativeAd;
    public Space dialogSpace;
    public FrameLayout secondNativeAdContainer;
    public int dialogHeight;
    public ImageView statusButton;
    public ImageView wallpaperButton;
    public ImageView whatsappButton;
    public ImageView myVideoButton;
    public ImageView settingButton;

    public FrameLayout statusBigLayout;

    /**
     * Posts the close on a Handler bound to the calling thread's looper, so the drawer shuts 100
     * ms later rather than at once; it must be called from a thread with a looper, normally the
     * main thread.
     */
    public void closeDrawerDelayed() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                MainActivity.this.drawerLayout.closeDrawer(GravityCompat.START);
            }
        }, 100);
    }

    /**
     * Called in onCreate to decide whether to request each native ad; it reports the state at that
     * moment only.
     */
    public boolean isNetworkAvailable() {
        // A null network info counts as offline.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public void rateApp() {
        String packageName = getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    @Override
    public void onBackPressed() {
        // Order matters: an open drawer is closed and nothing else happens; only with the drawer
        // shut does back lead to the exit dialog.
        if (this.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            this.drawerLayout.closeDrawer(GravityCompat.START);
        } else if (AppOpenAdHelper.appOpenAd != null) {
            // When an app-open ad is loaded it is shown first and the dialog is posted 200 ms
            // later, so the ad's show call runs before the dialog appears.
            AppOpenAdHelper.showAd(this);
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    // The isShowing check keeps repeated back presses from showing the same dialog
                    // again.
                    if (MainActivity.this.exitDialog != null && !MainActivity.this.exitDialog.isShowing()) {
                        MainActivity.this.exitDialog.show();
                    }
                }

            }, 200);
        } else {
            if (this.exitDialog != null && !this.exitDialog.isShowing()) {
                this.exitDialog.show();
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);
        // Shows an app-open ad at launch when the helper already holds one.
        if (AppOpenAdHelper.appOpenAd != null) {
            AppOpenAdHelper.showAd(this);
        }
        instance = this;
        this.statusBigLayout = (FrameLayout) findViewById(R.id.status_lytTempBig);
        this.statusSpace = (Space) findViewById(R.id.status_space);
        this.statusAdLayout = (NativeAdLayout) findViewById(R.id.status_native_ad_container);
        this.nativeAdContainer = (FrameLayout) findViewById(R.id.status_fl_adplaceholder);
        DisplayMetrics statusMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(statusMetrics);
        this.statusHeight = statusMetrics.heightPixels;
        ViewGroup.LayoutParams statusSpaceParams = this.statusSpace.getLayoutParams();
        // The spacer is one fifth of the screen height, e.g. a 2400 px screen gives 480 px.
        statusSpaceParams.height = this.statusHeight / 5;
        statusSpaceParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        this.statusSpace.setLayoutParams(statusSpaceParams);
        // When offline no request is made and the big layout keeps the visibility set in the
        // layout file, whereas the dialog's layout is hidden.
        if (isNetworkAvailable()) {
            this.statusBigLayout.setVisibility(View.VISIBLE);
            this.statusFbAd = new NativeAd(this, AdUnitIds.fbNative);
            this.statusFbAd.loadAd(this.statusFbAd.buildLoadAdConfig().withAdListener(new MainStatusFbAdListener(this)).build());
        }
        // Built once per activity and kept for onBackPressed; back and outside touches cannot
        // cancel it, so only its own buttons close it.
        this.exitDialog = new Dialog(this, R.style.Custom_Dialog);
        this.exitDialog.setContentView(R.layout.backdialog);
        // A transparent window background lets the custom layout's own shape show instead of the
        // default dialog frame.
        this.exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.exitDialog.setCanceledOnTouchOutside(false);
        this.exitDialog.setCancelable(false);
        this.dialogBigLayout = (FrameLayout) this.exitDialog.findViewById(R.id.lytTempBig);
        this.dialogAdsContainer = (FrameLayout) this.exitDialog.findViewById(R.id.ads);
        this.dialogSpace = (Space) this.exitDialog.findViewById(R.id.space);
        this.dialogNativeAdLayout = (NativeAdLayout) this.exitDialog.findViewById(R.id.native_ad_container);
        this.secondNativeAdContainer = (FrameLayout) this.exitDialog.findViewById(R.id.fl_adplaceholder);
        // Measured again on the same display, so dialogHeight equals statusHeight.
        DisplayMetrics dialogMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dialogMetrics);
        this.dialogHeight = dialogMetrics.heightPixels;
        ViewGroup.LayoutParams dialogSpaceParams = this.dialogSpace.getLayoutParams();
        dialogSpaceParams.height = this.dialogHeight / 5;
        dialogSpaceParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        this.dialogSpace.setLayoutParams(dialogSpaceParams);
        if (isNetworkAvailable()) {
            this.dialogBigLayout.setVisibility(View.VISIBLE);
            this.dialogFbAd = new NativeAd(this, AdUnitIds.fbNative);
            // The listener receives this activity, whose public fields hold the dialog views found
            // above.
            this.dialogFbAd.loadAd(this.dialogFbAd.buildLoadAdConfig().withAdListener(new MainExitFbAdListener(this)).build());
        } else {
            this.dialogBigLayout.setVisibility(View.GONE);
        }
        // Each dialog button gets a listener built with this activity: rateus takes the rate
        // listener, no_ the dismiss listener and delete_ the exit listener.
        TextView noButton = (TextView) this.exitDialog.findViewById(R.id.no_);
        TextView exitButton = (TextView) this.exitDialog.findViewById(R.id.delete_);
        ((TextView) this.exitDialog.findViewById(R.id.rateus)).setOnClickListener(new ExitDialogRateClickListener(this));
        noButton.setOnClickListener(new DismissClickListener(this));
        exitButton.setOnClickListener(new ExitClickListener(this));


        // The constructor registers the new manager for activity and process lifecycle callbacks,
        // so each construction adds one more listener; none is made while an app-open ad is held.
        if (AppOpenManagerNew.appOpenAd == null)
            new AppOpenManagerNew(MainApp.instance);


        this.loginIcon = (ImageView) findViewById(R.id.login);
        this.adsSpaceText = (TextView) findViewById(R.id.spaceforads);
        this.appsRecycler = (RecyclerView) findViewById(R.id.moreapp);
        this.drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The list is a static field filled elsewhere; when it is null or empty the placeholder
        // text stays and the grid is not set up.
        ArrayList<AppList.DATum> appList = SplashActivity.appList;
        if (appList != null && appList.size() > 0) {
            this.adsSpaceText.setVisibility(View.GONE);
            this.appsRecycler.setVisibility(View.VISIBLE);
            // Two columns, so five apps fill three rows.
            this.appsRecycler.setLayoutManager(new GridLayoutManager(this, 2));
            this.appsRecycler.setAdapter(new AppListAdapter(this, SplashActivity.appList));
        }
        ((NavigationView) findViewById(R.id.nav_view)).setItemIconTintList(null);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        // When the drawer closes, any tag left on the drawer layout is cleared.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, this.drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                if (MainActivity.this.drawerLayout.getTag() != null) {
                    MainActivity.this.drawerLayout.setTag(null);
                }
            }
        };
        // The built-in drawer icon is turned off and ic_menu is shown instead, so the toolbar
        // navigation listener below has to open and close the drawer itself.
        toggle.setDrawerIndicatorEnabled(false);
        toggle.setHomeAsUpIndicator(R.drawable.ic_menu);
        toggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (MainActivity.this.drawerLayout.isDrawerVisible(GravityCompat.START)) {
                    MainActivity.this.drawerLayout.closeDrawer(GravityCompat.START);
                } else {
                    MainActivity.this.drawerLayout.openDrawer(GravityCompat.START);
                }
            }
        });
        // syncState aligns the indicator with the drawer's current state, and adding the toggle as
        // a drawer listener is what makes onDrawerClosed above run.
        toggle.syncState();
        this.drawerLayout.addDrawerListener(toggle);
        this.statusButton = (ImageView) findViewById(R.id.vd_status);
        this.wallpaperButton = (ImageView) findViewById(R.id.wallpaper);
        this.whatsappButton = (ImageView) findViewById(R.id.whatsapp);
        this.myVideoButton = (ImageView) findViewById(R.id.myVideo);
        this.settingButton = (ImageView) findViewById(R.id.my_setting);
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        this.whatsappLayout = (LinearLayout) findViewById(R.id.lin_wp);
        this.privacyPolicyLayout = (RelativeLayout) findViewById(R.id.privacy_policy);
        this.moreAppLayout = (RelativeLayout) findViewById(R.id.more_app);
        this.rateUsLayout = (RelativeLayout) findViewById(R.id.rate_us);
        this.shareAppLayout = (RelativeLayout) findViewById(R.id.shareapp);
        // On Android 11 (API 30) and newer the WhatsApp entry is hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            this.whatsappLayout.setVisibility(View.GONE);
        }
        this.rateUsLayout.setOnClickListener(new RateAppClickListener(this));
        this.shareAppLayout.setOnClickListener(new ShareAppClickListener(this));
        this.privacyPolicyLayout.setOnClickListener(new OpenWebsiteClickListener(this));
        this.moreAppLayout.setOnClickListener(new MoreAppsClickListener(this));
        this.loginIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Read at tap time rather than once at create, so a login finished meanwhile takes
                // effect: "OnlyRegistration" opens LoginActivity, "yes" opens UserVideoActivity,
                // and anything else, including a missing value read as "", opens
                // RegistrationActivity.
                MainActivity.this.registrationState = preferences.getString("isRegistration", "");
                if (MainActivity.this.registrationState.equals("OnlyRegistration")) {
                    MainActivity.this.startActivity(new Intent(MainActivity.this, LoginActivity.class));
                } else if (MainActivity.this.registrationState.equals("yes")) {
                    MainActivity.this.startActivity(new Intent(MainActivity.this, UserVideoActivity.class));
                } else {
                    MainActivity.this.startActivity(new Intent(MainActivity.this, RegistrationActivity.class));
                }
            }
        });
        this.settingButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                MainActivity.this.startActivity(new Intent(MainActivity.this, SettingActivity.class));
            }
        });
        this.statusButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                MainActivity.this.startActivity(new Intent(MainActivity.this, VideoStatusActivity.class));
            }
        });
        this.wallpaperButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                MainActivity.this.startActivity(new Intent(MainActivity.this, WallpaperActivity.class));
            }
        });
        this.whatsappButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Both this button and myVideoButton open WhatsappActivity; only the "fromWhich"
                // extra, "Whatsapp" or "Download", tells them apart.
                MainActivity.this.startActivity(new Intent(MainActivity.this, WhatsappActivity.class).putExtra("fromWhich", "Whatsapp"));
            }
        });
        this.myVideoButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                MainActivity.this.startActivity(new Intent(MainActivity.this, WhatsappActivity.class).putExtra("fromWhich", "Download"));
            }
        });

        // Logs one event with no parameters each time the screen is created.
        analytics = FirebaseAnalytics.getInstance(MainActivity.this);
        Bundle eventParams = new Bundle();
        analytics.logEvent("vsd__MainActivity", eventParams);
    }
}
