/*
 * Runs the launch screen. On create it starts a Remote Config fetch, requests the app list from
 * the API, initializes app-open ads, and then either asks for storage permissions or starts the
 * logo animation. startSplashAnimation schedules a runnable that fires after five seconds. If
 * updateRequired is "yes" it shows a non-cancelable update dialog; otherwise it opens MainActivity
 * and finishes. onPause cancels that runnable and onResume reposts it, while
 * onRequestPermissionsResult and onResume decide when the animation may start. Several fields are
 * public static, so the listener and callback objects built here with this activity can read or
 * set them.
 */
package com.pribelio.videomaker.videoediting.Activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;


import app.ads.InstalledAppsCallback;
import app.ads.PermissionRequestClickListener;
import app.ads.RemoteConfigFetchListener;
import app.ads.SplashUpdateDialogClickListener;
import app.ads.SplashUpdateButtonClickListener;
import app.ads.SplashSettingsClickListener;
import app.api.ResponseLogInterceptor;
import app.api.VideoApiService;

import ads.AppOpenAdHelper;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pribelio.videomaker.videoediting.AppOpenManagerNew;
import com.pribelio.videomaker.videoediting.Model.AppList;
import com.pribelio.videomaker.videoediting.R;

import androidx.core.content.ContextCompat;

import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import retrofit2.converter.gson.GsonConverterFactory;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import okhttp3.OkHttpClient;

import java.util.ArrayList;


import retrofit2.Retrofit;

import app.api.ApiClientFactory;


public class SplashActivity extends AppCompatActivity {
    public static SharedPreferences prefs;
    public VideoApiService apiService;
    public FirebaseRemoteConfig remoteConfig;
    public boolean needsPermissionRetry;
    public RelativeLayout splashLayout;
    public FirebaseAnalytics analytics;
    public ImageView logoView;
    public Handler handler;
    public Runnable navigateRunnable;


    public static boolean isUpdateChecked;


    public static String updateRequired = "no";
    public static String appPackageId = "com..";


    public static boolean isSplashShown;
    public boolean isPaused;


    public static ArrayList<AppList.DATum> appList = new ArrayList<>();

    /**
     * Returns true when every listed permission is granted. Below API 23 it always returns true,
     * since permissions are granted at install time there. An empty list also returns true.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }


    public final void startSplashAnimation() {
        logoView =  findViewById(R.id.logo);
        Animation zoomAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);
        // The zoom animation repeats four times after its first run, five plays in all.
        zoomAnimation.setRepeatCount(4);
        logoView.startAnimation(zoomAnimation);

        // The handler and runnable are kept in fields so onPause and onResume can cancel and
        // repost the same navigation step.
        handler = new Handler();

        navigateRunnable = new Runnable() {
            @Override
            public void run() {

                // The app-open flag is cleared when the splash hands off, whichever branch
                // follows.
                AppOpenManagerNew.isSplashActive = false;


                // matches with a plain word acts as an exact comparison here: only the string
                // "yes" shows the dialog.
                if (updateRequired.matches("yes")) {
                    final SplashActivity activity = SplashActivity.this;
                    final Dialog dialog = new Dialog(activity);
                    dialog.setContentView(R.layout.dialog_common);
                    dialog.getWindow().setGravity(Gravity.CENTER);
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    // Back and outside taps cannot dismiss the dialog, so it ends only through its
                    // click listeners, which receive both the activity and the dialog.
                    dialog.setCancelable(false);
                    dialog.show();

                    dialog.findViewById(R.id.lytDialog).setOnClickListener(new SplashUpdateDialogClickListener(activity, dialog));
                    dialog.findViewById(R.id.btnUpdateApp).setOnClickListener(new SplashUpdateButtonClickListener(activity, dialog));
                } else {
                    startActivity(new Intent(SplashActivity.this, MainActivity.class));
                    // Finishing after starting MainActivity keeps the splash out of the back
                    // stack.
                    finish();
                }
            }
        };

        // Navigation happens five seconds after the animation starts, unless onPause removes the
        // runnable first.
        handler.postDelayed(navigateRunnable, 5000);
    }

    public void updateApp() {
        openAppInStore();
    }

    public void openAppInStore() {
        Uri uri = Uri.parse("market://details?id=" + appPackageId);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageId)));
        }
    }




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_splash);
        splashLayout = findViewById(R.id.rel_splash);

        // Set on create and again on every resume; only the navigation runnable clears it.
        AppOpenManagerNew.isSplashActive = true;


        // Apply the remote config settings, then start a fetch
        FirebaseApp.initializeApp(this);
        remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings.Builder settingsBuilder = new FirebaseRemoteConfigSettings.Builder();
        // A minimum fetch interval of zero lets every launch fetch fresh values instead of reusing
        // cached ones.
        settingsBuilder.setMinimumFetchIntervalInSeconds(0L);
        FirebaseRemoteConfigSettings settings = settingsBuilder.build();
        remoteConfig.setConfigSettingsAsync(settings);

        // Passing the activity ties RemoteConfigFetchListener to this activity's lifecycle, so the
        // listener is dropped once the activity stops.
        remoteConfig.fetch()
                .addOnCompleteListener(this, new RemoteConfigFetchListener(this));



        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();

        ResponseLogInterceptor responseLogInterceptor = new ResponseLogInterceptor();

        // Every response from this client passes through ResponseLogInterceptor before Retrofit
        // converts it.
        httpClientBuilder.addInterceptor(responseLogInterceptor);
        OkHttpClient client = httpClientBuilder.build();
        Retrofit.Builder builder = new Retrofit.Builder();

        // The base URL is plain http to ApiClientFactory.HOST. It must end with a slash, which
        // Retrofit requires of a base URL.
        builder.baseUrl("http://" + ApiClientFactory.HOST + "/");
        builder.addConverterFactory(GsonConverterFactory.create());
        builder.client(client);
        apiService = builder.build().create(VideoApiService.class);

        // The request is asynchronous, and InstalledAppsCallback receives its result later, so the
        // splash flow never waits for the app list.
        apiService.getAppList("shine").enqueue(new InstalledAppsCallback(this));

        AppOpenAdHelper.initialize(this);

        prefs = getSharedPreferences("MyPREFERENCES", Context.MODE_PRIVATE);
        prefs.getBoolean("first_time_help", true);
        prefs.getBoolean("first_check_help_for_video", true);

        String path = Environment.getExternalStorageDirectory()
                .getAbsolutePath() + "/" + Environment.DIRECTORY_DOWNLOADS + "/"
                + getString(R.string.app_name);

        // Without both storage permissions the animation is not started here. It waits for
        // onRequestPermissionsResult, where request code 100 matches the answer to this request.
        // Below API 23 hasPermissions is always true, so the else branch runs.
        if (!hasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
            }
        } else {
            startSplashAnimation();
        }

        analytics= FirebaseAnalytics.getInstance(this);
        Bundle eventParams=new Bundle();
        analytics.logEvent("vsd__SplashActivity",eventParams);

    }

    @Override
    public void onPause() {
        super.onPause();
        if (handler != null) {
            if (navigateRunnable != null) {
                isPaused = true;
                handler.removeCallbacks(navigateRunnable);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 100) {
            // An empty result means the request was interrupted, so nothing is decided and no
            // dialog is shown.
            if (grantResults.length == 0) {
                return;
            }
            // From API 30 on, the legacy write permission may be reported denied whatever the user
            // chose: read is enough there.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && (grantResults[1] == PackageManager.PERMISSION_GRANTED || Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)) {
                Snackbar snackbar = Snackbar.make(splashLayout, "Permission Granted Successfully", Snackbar.LENGTH_SHORT);
                View snackbarView = snackbar.getView();
                snackbarView.setBackgroundColor(getResources().getColor(R.color.black));
                snackbar.setTextColor(getResources().getColor(R.color.white));
                snackbar.show();
                startSplashAnimation();
                return;
            }

            // Both rationale flags false after a denial means the system will not ask again, so
            // only app settings can grant the permissions. Otherwise a plain dialog asks again
            // through PermissionRequestClickListener.
            boolean showRationaleForReadImages = shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE);
            boolean showRationaleForWriteImages = shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (!showRationaleForReadImages && !showRationaleForWriteImages) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialog);
                builder.setTitle("Required Permissions");
                builder.setMessage("This app require permission to use awesome feature. Grant them in app settings.");
                builder.setPositiveButton("Take Me To SETTINGS", new SplashSettingsClickListener(this));
                // Not cancelable, so the settings button is the only way out of this dialog.
                builder.setCancelable(false);
                builder.show();
            } else {

                AlertDialog.Builder rationaleBuilder = new AlertDialog.Builder(this, R.style.AlertDialog);
                rationaleBuilder.setTitle("Required Permissions");
                rationaleBuilder.setMessage("You need to allow access to Media.");
                rationaleBuilder.setPositiveButton("Ok", new PermissionRequestClickListener(this));

                AlertDialog dialog = rationaleBuilder.create();
                dialog.setCancelable(false);
                dialog.show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set again on every resume, because the runnable may have cleared it before the activity
        // went to the background.
        AppOpenManagerNew.isSplashActive = true;

        if (handler != null && navigateRunnable != null) {


            // Only navigation cancelled by onPause is reposted, and with a two-second delay, so
            // coming back to the app does not restart the full five-second wait.
            if (isPaused) {
                handler.postDelayed(navigateRunnable, 2000);
                isPaused = false;
            }

        }

        // When needsPermissionRetry is set, the next resume checks permissions again. If they are
        // still missing it re-requests them; if they are granted it starts the animation.
        if (needsPermissionRetry) {
            needsPermissionRetry = false;
            if (!hasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
                    return;
                }
                return;
            }
            startSplashAnimation();
        }
    }

    @Override
    public void onBackPressed() {
    }
}
