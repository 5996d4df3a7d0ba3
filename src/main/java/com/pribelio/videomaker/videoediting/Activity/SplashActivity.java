package com.pribelio.videomaker.videoediting.Activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.ads.InstalledAppsCallback;
import app.ads.PermissionRequestClickListener;
import app.ads.RemoteConfigFetchListener;
import app.ads.SplashDialogClickListener;
import app.ads.SplashDialogClickListener2;
import app.ads.SplashSettingsClickListener;
import app.api.ResponseLogInterceptor;
import app.api.VideoApiService;

import appopen.AppOpenAdHelper;

import base.BaseActivity;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pribelio.videomaker.videoediting.AppOpenManagerNew;
import com.pribelio.videomaker.videoediting.Model.AppList;
import com.pribelio.videomaker.videoediting.R;

import compat.ContextCompatUtils;

import configfetch.FetchContinuation;
import configfetch.FetchHandler;

import converter.JsonConverterFactory;

import firebase.CoreApp;

import http.HttpClient;

import java.util.ArrayList;

import remoteconfig.ApplySettingsTask;
import remoteconfig.IgnoreFetchResult;
import remoteconfig.RemoteConfig;
import remoteconfig.RemoteConfigProvider;
import remoteconfig.RemoteConfigSettings;

import rest.RestClient;

import snackbars.SnackbarScheduler;

import tasks.TaskRunner;

public class SplashActivity extends BaseActivity {
    public static SharedPreferences prefs;
    public VideoApiService apiService;
    public RemoteConfig remoteConfig;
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
    public static boolean isPaused;


    public static ArrayList<AppList.DATum> appList = new ArrayList<>();

    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= 23) {
            for (String str : permissions) {
                if (ContextCompatUtils.checkSelfPermission(context, str) != 0) {
                    return false;
                }
            }
        }
        return true;
    }


    public final void startSplashAnimation() {
        logoView =  findViewById(R.id.logo);
        Animation zoomAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);
        zoomAnimation.setRepeatCount(4);
        logoView.startAnimation(zoomAnimation);

        handler = new Handler();

        navigateRunnable = new Runnable() {
            @Override
            public void run() {

                AppOpenManagerNew.isSplashActive = false;


                if (updateRequired.matches("yes")) {
                    final SplashActivity activity = SplashActivity.this;
                    final Dialog dialog = new Dialog(activity);
                    dialog.setContentView(R.layout.dialog_common);
                    dialog.getWindow().setGravity(Gravity.CENTER);
                    dialog.getWindow().setLayout(-1, -2);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setCancelable(false);
                    dialog.show();

                    dialog.findViewById(R.id.lytDialog).setOnClickListener(new SplashDialogClickListener(activity, dialog));
                    dialog.findViewById(R.id.btnUpdateApp).setOnClickListener(new SplashDialogClickListener2(activity, dialog));
                } else {
                    startActivity(new Intent(SplashActivity.this, MainActivity.class));
                    finish();
                }
            }
        };

        handler.postDelayed(navigateRunnable, 5000);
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

        AppOpenManagerNew.isSplashActive = true;


        // Apply the remote config settings, then start a fetch
        CoreApp.initializeApp(this);
        CoreApp coreApp = CoreApp.getInstance();
        coreApp.checkNotDeleted();
        RemoteConfig remoteConfig1 = coreApp.components.get(RemoteConfigProvider.class).getDefault();
        remoteConfig = remoteConfig1;
        RemoteConfigSettings.Builder settingsBuilder = new RemoteConfigSettings.Builder();
        settingsBuilder.minimumFetchInterval = 0L;
        RemoteConfigSettings settings = new RemoteConfigSettings(settingsBuilder, null);
        TaskRunner.call(remoteConfig1.executor, new ApplySettingsTask(remoteConfig1, settings));

        FetchHandler fetchHandler = remoteConfig.fetchHandler;
        long minimumInterval = fetchHandler.metadata.prefs.getLong("minimum_fetch_interval_in_seconds", FetchHandler.DEFAULT_MINIMUM_FETCH_INTERVAL);
        long fetchInterval = !fetchHandler.metadata.prefs.getBoolean("is_developer_mode_enabled", false) ? minimumInterval : 0L;
        fetchHandler.activatedConfigs.get()
                .continueWithTask(fetchHandler.executor, new FetchContinuation(fetchHandler, fetchInterval))
                .onSuccessTask(IgnoreFetchResult.INSTANCE)
                .addOnCompleteListener(this, new RemoteConfigFetchListener(this));



        HttpClient.Builder httpClientBuilder = new HttpClient.Builder();

        ResponseLogInterceptor responseLogInterceptor = new ResponseLogInterceptor();

        httpClientBuilder.interceptors.add(responseLogInterceptor);
        HttpClient client = new HttpClient(httpClientBuilder);
        RestClient.Builder builder = new RestClient.Builder();

        builder.baseUrl("http://203.0.113.10/");
        builder.addConverterFactory(JsonConverterFactory.create());
        builder.callFactory = client;
        apiService = builder.build().create(VideoApiService.class);

        VideoApiService videoApiService = apiService;
        videoApiService.getAppList("shine").enqueue(new InstalledAppsCallback(this));

        AppOpenAdHelper.initialize(this);

        prefs = getSharedPreferences("MyPREFERENCES", Context.MODE_PRIVATE);
        prefs.getBoolean("first_time_help", true);
        prefs.getBoolean("first_check_help_for_video", true);

        String path = Environment.getExternalStorageDirectory()
                .getAbsolutePath() + "/" + Environment.DIRECTORY_DOWNLOADS + "/"
                + getString(R.string.app_name);

        if (!hasPermissions(this, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 100);
                return;
            }
        } else {
            startSplashAnimation();
        }

        analytics= FirebaseAnalytics.getInstance(this);
        Bundle bundle1=new Bundle();
        analytics.logEvent("vsd__SplashActivity",bundle1);

    }

    @Override
    public void onPause() {
        super.onPause();
        Handler handler1 = handler;
        if (handler1 != null) {
            Runnable navigateRunnable1 = navigateRunnable;
            if (navigateRunnable1 != null) {
                isPaused = true;
                handler1.removeCallbacks(navigateRunnable1);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 100) {
            if (grantResults.length == 0) {
                return;
            }
            if (grantResults.length > 0 && grantResults[0] == 0 && grantResults[1] == 0) {
                // Find the parent view that hosts the snackbar
                View view = splashLayout;
                int[] styleAttrs = Snackbar.s;
                ViewGroup group = null;
                do {
                    if (view instanceof CoordinatorLayout) {
                        group = (ViewGroup) view;
                        break;
                    }
                    if (view instanceof FrameLayout) {
                        if (view.getId() == android.R.id.content) {
                            group = (ViewGroup) view;
                            break;
                        }
                        group = (ViewGroup) view;
                    }
                    if (view != null) {
                        ViewParent parent = view.getParent();
                        if (parent instanceof View) {
                            view = (View) parent;
                        } else {
                            view = null;
                        }
                    }
                } while (view != null);
                if (group == null) {
                    throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
                }

                Context context = group.getContext();
                LayoutInflater inflater = LayoutInflater.from(context);
                TypedArray array = context.obtainStyledAttributes(Snackbar.s);
                int buttonStyleId = array.getResourceId(0, -1);
                int textStyleId = array.getResourceId(1, -1);
                array.recycle();
                boolean hasSnackbarStyles = buttonStyleId != -1 && textStyleId != -1;
                SnackbarContentLayout contentLayout = (SnackbarContentLayout) inflater.inflate(hasSnackbarStyles
                        ? R.layout.mtrl_layout_snackbar_include
                        : R.layout.design_layout_snackbar_include, group, false);
                Snackbar snackbar = new Snackbar(context, group, contentLayout, contentLayout);
                ((SnackbarContentLayout) snackbar.g.getChildAt(0)).getMessageView()
                        .setText("Permission Granted Successfully");
                snackbar.i = -1;
                View snackbarView = snackbar.g;
                snackbarView.setBackgroundColor(getResources().getColor(R.color.black));
                ((TextView) snackbarView.findViewById(R.id.snackbar_text)).setTextColor(getResources().getColor(R.color.white));

                // Queue the snackbar for display
                SnackbarScheduler scheduler = SnackbarScheduler.getInstance();
                int duration = snackbar.i();
                SnackbarScheduler.Callback callback = snackbar.r;
                synchronized (scheduler.lock) {
                    if (scheduler.isCurrent(callback)) {
                        SnackbarScheduler.Record current = scheduler.current;
                        current.duration = duration;
                        scheduler.handler.removeCallbacksAndMessages(current);
                        scheduler.scheduleTimeout(scheduler.current);
                    } else {
                        if (scheduler.isNext(callback)) {
                            scheduler.next.duration = duration;
                        } else {
                            scheduler.next = new SnackbarScheduler.Record(duration, callback);
                        }
                        SnackbarScheduler.Record current = scheduler.current;
                        if (current == null || !scheduler.cancel(current, 4)) {
                            scheduler.current = null;
                            scheduler.showNext();
                        }
                    }
                }
                startSplashAnimation();
                return;
            }

            boolean showRationaleForReadImages = shouldShowRequestPermissionRationale("android.permission.READ_EXTERNAL_STORAGE");
            boolean showRationaleForWriteImages = shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE");
            if (!showRationaleForReadImages && !showRationaleForWriteImages) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialog);
                builder.setTitle("Required Permissions");
                builder.setMessage("This app require permission to use awesome feature. Grant them in app settings.");
                builder.setPositiveButton("Take Me To SETTINGS", new SplashSettingsClickListener(this));
                builder.setCancelable(false);
                builder.show();
            } else {

                AlertDialog.Builder builder1 = new AlertDialog.Builder(this, R.style.AlertDialog);
                builder1.setTitle("Required Permissions");
                builder1.setMessage("You need to allow access to Media.");
                builder1.setPositiveButton("Ok", new PermissionRequestClickListener(this));

                AlertDialog dialog = builder1.create();
                dialog.setCancelable(false);
                dialog.show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AppOpenManagerNew.isSplashActive = true;

        Handler handler1 = handler;
        if (handler1 != null && (navigateRunnable) != null) {


            if (isPaused) {
                handler1.postDelayed(navigateRunnable, 2000);
                isPaused = false;
            }

        }

        if (needsPermissionRetry) {
            needsPermissionRetry = false;
            if (!hasPermissions(this, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 100);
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
