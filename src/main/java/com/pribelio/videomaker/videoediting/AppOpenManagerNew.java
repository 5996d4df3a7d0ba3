/*
 * Keeps one app-open ad loaded and shows it when the app as a whole comes to the foreground. The
 * constructor registers the manager for activity callbacks, which track the current activity. It
 * also registers for process lifecycle events, and on ON_START the manager either shows a fresh ad
 * in that activity or starts loading one. The loaded ad sits in a static field that MainActivity
 * also reads.
 */
package com.pribelio.videomaker.videoediting;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import app.files.AppOpenAdCallback;
import app.files.AdUnitIds;

import java.util.Date;

public class AppOpenManagerNew implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    public static boolean isShowingAd = false;
    public static boolean isSplashActive;
    public static AppOpenAd appOpenAd = null;
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;
    public Activity currentActivity;
    public MainApp app;
    /**
     * Wall-clock time in milliseconds when the ad finished loading; 0 until then.
     */
    public long loadTime = 0;

    public AppOpenManagerNew(MainApp application) {
        this.app = application;
        this.app.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * Skips the request while a fresh ad is held; a failed load changes nothing, so the next
     * foreground start tries again.
     */
    public void loadAd() {
        if (isAdAvailable()) {
            return;
        }
        this.loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                AppOpenManagerNew.appOpenAd = ad;
                AppOpenManagerNew.this.loadTime = new Date().getTime();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
            }
        };
        AdRequest.Builder builder = new AdRequest.Builder();
        AppOpenAd.load(this.app, AdUnitIds.appOpenAd, builder.build(), AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, this.loadCallback);
    }

    // A loaded ad is only used within four hours of loading.
    public boolean isAdAvailable() {
        // 4 * 3600000 is 14,400,000 ms, so an ad loaded at time t is still usable until t +
        // 14,399,999.
        return appOpenAd != null && new Date().getTime() - this.loadTime < 4 * 3600000;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // When an ad is already showing or none is fresh, it loads instead and shows nothing on
        // this start.
        if (isShowingAd || !isAdAvailable()) {
            loadAd();
            return;
        }
        AppOpenAdCallback fullScreenContentCallback = new AppOpenAdCallback(this);
        appOpenAd.show(this.currentActivity);
        // The callback is attached only after show has been called.
        appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Started and resumed both record the activity, and destruction clears it, so the ad goes
        // to the activity most recently started or resumed.
        this.currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        this.currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        this.currentActivity = null;
    }
}
