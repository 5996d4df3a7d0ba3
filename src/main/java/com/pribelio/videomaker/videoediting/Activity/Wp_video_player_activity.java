/*
 * Plays a list of videos as full-screen vertical pages, one at a time, and lets the user share,
 * download, publish or delete the page on screen. onCreate reads the list as JSON from the default
 * SharedPreferences and the start position and source from the intent, then attaches a snapping
 * RecyclerView. Its scroll listener works out the visible page, releases the previous
 * SimpleExoPlayer and calls setupPage, which builds a new player for that page and wires its
 * buttons. The fields player, playImage, videoFile and currentIndex therefore always describe the
 * page on screen. Lifecycle callbacks pause and resume that player, and a wake lock keeps the
 * screen on until onDestroy.
 */
package com.pribelio.videomaker.videoediting.Activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.FileProvider;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.WpVideoMediaScanListener;
import app.ads.WpVideoFbAdListener;
import app.ads.WpVideoIntentSenderCallback;

import app.files.AdUnitIds;
import app.files.MediaDeleteViewModel;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pribelio.videomaker.videoediting.MainApp;
import com.pribelio.videomaker.videoediting.Model.ModelWallpaper;
import com.pribelio.videomaker.videoediting.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own player listener, so buffering, ready and end-of-video events from whichever
 * player is current arrive in onPlayerStateChanged.
 */
public class Wp_video_player_activity extends AppCompatActivity implements Player.EventListener {
    /**
     * Set to the latest instance in onCreate and never cleared in this class.
     */
    public static Wp_video_player_activity activityInstance;

    public String registrationStatus;
    /**
     * Last page index the scroll listener set up. Starting at -1 means the first scroll event
     * always differs from it and sets up a page. onPlayerStateChanged also reads it to pick the
     * next page.
     */
    public int currentPosition = -1;
    /**
     * Replaced in onCreate by the "from" intent extra. "Whatsapp" and "UserVideo" pick different
     * button sets and storage directories, and any other value gets the default set.
     */
    public String fromSource = "";
    /**
     * Starts as the "position" extra and is then overwritten by every setupPage call. Click
     * handlers and the delete dialog read it to find the current item.
     */
    public int currentIndex = 0;
    public String statusUrl;
    public FirebaseAnalytics analytics;

    public ImageView backImage;
    public RecyclerView recyclerView;
    public LottieAnimationView progressAnimation;

    public LinearLayoutManager layoutManager;
    public VideoPagerAdapter adapter;
    public NativeBannerAd nativeBannerAd;

    public CacheDataSourceFactory dataSourceFactory;

    public NativeAdLayout nativeAdLayout;
    public FrameLayout tempAdFrame;
    public FrameLayout adPlaceholder;

    public NativeAd nativeAd;

    public ArrayList<ModelWallpaper.AllData> videoList;
    public LinearLayout helperLayout;
    public LinearLayout nativeAdView;


    /**
     * Player, play icon and local file of the page on screen only; each setupPage call replaces
     * all three.
     */
    public SimpleExoPlayer player;
    public ImageView playImage;
    public File videoFile;

    /**
     * Copies sourceFile into the status directory and then refreshes the download button from the
     * copy's existence. key picks the follow-up: "ShareFile" opens the general chooser,
     * "WhatsappShare" targets that package, and any other key only downloads. key must not be
     * null.
     */
    public void downloadVideo(File sourceFile, LinearLayout downloadVideo, String key) {
        try {
            // The first call's result is discarded. The target path is the status directory string
            // with the file name appended directly, with no "/" added, unlike the user-video
            // paths.
            AdUnitIds.getStatusDirectory(Wp_video_player_activity.this);
            AdUnitIds.copyFile(sourceFile, new File(AdUnitIds.getStatusDirectory(Wp_video_player_activity.this) + sourceFile.getName()), Wp_video_player_activity.this);
            // Makes the copy visible to the media store; the completion callback only builds a
            // string and uses no result.
            MediaScannerConnection.scanFile(Wp_video_player_activity.this, new String[]{AdUnitIds.getStatusDirectory(Wp_video_player_activity.this) + sourceFile.getName()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                public void onScanCompleted(String path, Uri uri) {
                    String message = "-> uri=" + uri;
                }
            });
            File savedFile = new File(AdUnitIds.getStatusDirectory(Wp_video_player_activity.this) + sourceFile.getName());
            // The button is re-evaluated from the copy on disk, so it hides only if the copy
            // really exists.
            if (savedFile.exists()) {
                downloadVideo.setVisibility(View.GONE);
            } else {
                downloadVideo.setVisibility(View.VISIBLE);
            }
            if (key.equals("ShareFile")) {
                shareVideo(savedFile.getPath(), "", "");
            } else if (key.equals("WhatsappShare")) {
                shareVideo(savedFile.getPath(), "com.whatsapp", "WhatsApp");
            }
            // Shown after any share chooser has been started. On IOException no toast appears and
            // the trace is only printed.
            Toast.makeText(Wp_video_player_activity.this, "Download Successfully.", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs when the scroll listener detects a new page, after the old player was released. The
     * item view at pos must already be laid out; if findViewByPosition returns null, the exception
     * ends in the scroll listener's catch and the page gets no player.
     */
    public void setupPage(int pos) {
        currentIndex = pos;
        ModelWallpaper.AllData videoData = videoList.get(pos);

        // The local copy is looked for by file name only, e.g. small ".../clip.mp4" gives
        // "clip.mp4" in the user-video directory (with "/") or in the status directory (appended
        // directly).
        if (fromSource.equals("UserVideo")) {
            videoFile = new File(AdUnitIds.getUserVideoDirectory(this) + "/" + new File(videoList.get(pos).small).getName());
        } else {
            videoFile = new File(AdUnitIds.getStatusDirectory(Wp_video_player_activity.this) + new File(videoList.get(pos).small).getName());
        }



        // All pages share the application's cache. With FLAG_IGNORE_CACHE_ON_ERROR, a cache read
        // failure falls back to the upstream source instead of failing playback.
        SimpleCache simpleCache = MainApp.cache;

        dataSourceFactory = new CacheDataSourceFactory(simpleCache,
                new DefaultDataSourceFactory(this,
                        Util.getUserAgent(this, "Hello India")),
                CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR);

        // A fresh player per page; the previous one was released by the scroll listener before
        // this call.
        SimpleExoPlayer exoPlayer = new SimpleExoPlayer.Builder(this).build();
        ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory)
                .createMediaSource(Uri.parse(videoData.small));
        exoPlayer.prepare(mediaSource);

        adapter.notifyDataSetChanged();

        exoPlayer.addListener(this);

        // Binds the player to the PlayerView inside this page's item. Controls are hidden because
        // taps on mainLayout toggle playback instead.
        PlayerView playerView = layoutManager.findViewByPosition(pos).findViewById(R.id.playerview);
        playerView.setPlayer(exoPlayer);
        playerView.setUseController(false);
        exoPlayer.setPlayWhenReady(true);

        // From here pauseVideo, resumeVideo and the lifecycle callbacks act on this page's player.
        player = exoPlayer;
        TextView soundName = layoutManager.findViewByPosition(pos).findViewById(R.id.sound_name);
        soundName.setText(videoList.get(pos).title);
        soundName.setEllipsize(TextUtils.TruncateAt.MARQUEE);

        playImage = layoutManager.findViewByPosition(pos).findViewById(R.id.imageview_play);
        LinearLayout wpLayout = layoutManager.findViewByPosition(pos).findViewById(R.id.wp_layout);
        LinearLayout shareLayout = layoutManager.findViewByPosition(pos).findViewById(R.id.shared_layout);
        RelativeLayout mainLayout = layoutManager.findViewByPosition(pos).findViewById(R.id.mainlayout);
        LinearLayout downloadVideo = layoutManager.findViewByPosition(pos).findViewById(R.id.download_video);
        LinearLayout deleteLayout = layoutManager.findViewByPosition(pos).findViewById(R.id.delete_layout);
        TextView uploadVideo = layoutManager.findViewByPosition(pos).findViewById(R.id.uploadVideo);

        // A newly shown page starts playing, so the play icon starts hidden.
        playImage.setVisibility(View.INVISIBLE);

        if (videoFile.exists()) {
            downloadVideo.setVisibility(View.GONE);
        } else {
            downloadVideo.setVisibility(View.VISIBLE);
        }

        // Button sets per source: "Whatsapp" hides delete and publish, and "UserVideo" hides
        // publish and also download, overriding the check above. Every other source shows delete
        // and publish.
        if (fromSource.equals("Whatsapp")) {
            deleteLayout.setVisibility(View.GONE);
            uploadVideo.setVisibility(View.GONE);
        } else if (fromSource.equals("UserVideo")) {
            deleteLayout.setVisibility(View.VISIBLE);
            uploadVideo.setVisibility(View.GONE);
            downloadVideo.setVisibility(View.GONE);
        } else {
            deleteLayout.setVisibility(View.VISIBLE);
            uploadVideo.setVisibility(View.VISIBLE);
        }

        uploadVideo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The stored flag picks the flow: "OnlyRegistration" sends the user to login,
                // "yes" publishes, and any other value, including the empty default, sends them to
                // registration.
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(Wp_video_player_activity.this);
                registrationStatus = prefs.getString("isRegistration", "");
                if (registrationStatus.equals("OnlyRegistration")) {
                    Toast.makeText(Wp_video_player_activity.this, "Please first Login...", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(Wp_video_player_activity.this, LoginActivity.class));
                } else if (registrationStatus.equals("yes")) {
                    // Publishing needs a local copy; when videoFile does not exist this branch
                    // does nothing and shows no message.
                    File newPath = new File(AdUnitIds.getUserVideoDirectory(Wp_video_player_activity.this) + "/" + new File(videoList.get(pos).small).getName());
                    if (videoFile.exists()) {
                        if (!newPath.exists()) {

                            Wp_video_player_activity activity = Wp_video_player_activity.this;
                            File sourceFile = videoFile;
                            try {
                                // Copies into the user-video directory under the same name and
                                // scans it. An IOException is only printed, so no success toast
                                // appears.
                                AdUnitIds.getStatusDirectory(activity);
                                AdUnitIds.copyFile(sourceFile, new File(AdUnitIds.getUserVideoDirectory(activity) + "/" + sourceFile.getName()), activity);
                                MediaScannerConnection.scanFile(activity, new String[]{AdUnitIds.getUserVideoDirectory(activity) + "/" + sourceFile.getName()}, null, new WpVideoMediaScanListener(activity));
                                Toast.makeText(activity, "Video Publish Successfully.", Toast.LENGTH_SHORT).show();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            Toast.makeText(Wp_video_player_activity.this, "Video already published..", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    Toast.makeText(Wp_video_player_activity.this, "Please first Registration...", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(Wp_video_player_activity.this, RegistrationActivity.class));
                }
            }
        });

        deleteLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Only a file that exists on disk can be deleted from here.
                if (videoFile.exists()) {
                    showDeleteDialog(videoFile.getPath());
                }
            }
        });

        mainLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Tapping the page toggles the current player; player is non-null here because
                // setupPage set it before wiring this listener.
                if (player.isPlaying()) {
                    pauseVideo();
                } else {
                    resumeVideo();
                }
            }
        });

        shareLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // With a local copy it shares directly; otherwise it downloads first, and
                // downloadVideo then shares the saved copy. currentIndex equals this page's pos
                // while the page is shown.
                if (videoFile.exists()) {
                    shareVideo(videoFile.getPath(), "", "");
                } else {
                    downloadVideo(new File(videoList.get(currentIndex).small),
                            downloadVideo, "ShareFile");
                }
            }
        });
        wpLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Same flow as above, but limited to a fixed package through the "WhatsappShare"
                // key.
                if (videoFile.exists()) {
                    shareVideo(videoFile.getPath(), "com.whatsapp", "WhatsApp");
                } else {
                    downloadVideo(new File(videoList.get(currentIndex).small),
                            downloadVideo, "WhatsappShare");
                }
            }
        });

        downloadVideo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // An empty key means download only, with no share afterwards.
                if (!videoFile.exists()) {
                    downloadVideo(new File(videoList.get(currentIndex).small),
                            downloadVideo, "");
                } else {
                    Toast.makeText(Wp_video_player_activity.this, "Already downloaded", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * Both pause and resume do nothing until setupPage has created a player. Pausing shows the
     * play icon over the video.
     */
    public final void pauseVideo() {
        if (player != null) {
            player.setPlayWhenReady(false);
            playImage.setVisibility(View.VISIBLE);
            playImage.setImageResource(R.drawable.ic_play);
        }
    }

    /**
     * Resuming hides the icon entirely; the pause image is set while it is GONE.
     */
    public final void resumeVideo() {
        if (player != null) {
            player.setPlayWhenReady(true);
            playImage.setVisibility(View.GONE);
            playImage.setImageResource(R.drawable.ic_pause);
        }
    }

    public void shareVideo(String filePath, String packageName, String appName) {
        Uri uri;
        File file = new File(filePath);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            uri = FileProvider.getUriForFile(Wp_video_player_activity.this, Wp_video_player_activity.this.getPackageName() + ".provider", file);
        } else {
            uri = Uri.parse("file://" + filePath);
        }

        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, Wp_video_player_activity.this.getResources().getString(R.string.app_share_msg) + "\n\nhttps://play.google.com/store/apps/details?id=" + Wp_video_player_activity.this.getPackageName());

        sharingIntent.setType("text/plain");
        // This second call replaces the type set just above, so the intent goes out as
        // "video/mp4".
        sharingIntent.setType("video/mp4");

        sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, Wp_video_player_activity.this.getResources().getString(R.string.app_name));
        // Lets the receiving app read the FileProvider URI.
        sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // An empty packageName opens the general chooser. Otherwise the share is limited to that
        // package, and appName serves only as the display name in the not-installed toast.
        if (!packageName.equals("")) {
            // A null launch intent is treated as the package not being installed.
            Intent launchIntent = getPackageManager().getLaunchIntentForPackage(packageName);
            if (launchIntent == null) {
                Toast.makeText(Wp_video_player_activity.this, appName + " not installed...", Toast.LENGTH_LONG).show();
            } else {
                sharingIntent.setPackage(packageName);
                Wp_video_player_activity.this.startActivity(Intent.createChooser(sharingIntent, "Share Using"));
            }
        } else {
            Wp_video_player_activity.this.startActivity(Intent.createChooser(sharingIntent, "Share Using"));
        }
    }

    /**
     * Builds a confirmation dialog that cannot be dismissed by back or outside taps; only the two
     * buttons close it.
     */
    public void showDeleteDialog(final String path) {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.delete_done);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        TextView deleteDone = dialog.findViewById(R.id.delete_);
        TextView noButton = dialog.findViewById(R.id.no_);
        noButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        deleteDone.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();

                // From API 30 on, items outside the user-video directory are deleted through
                // MediaDeleteViewModel. Confirmation can then arrive later in onActivityResult
                // with request code 4147.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // A path containing the user-video directory string is deleted directly. Every
                    // branch sets WhatsappActivity.reloadVideoList so that list is rebuilt
                    // afterwards.
                    if (videoList.get(currentIndex).small.contains(AdUnitIds.getUserVideoDirectory(Wp_video_player_activity.this))) {
                        WhatsappActivity.reloadVideoList = true;
                        AdUnitIds.deleteFile(new File(path));
                        Wp_video_player_activity.this.finish();
                        Toast.makeText(Wp_video_player_activity.this, "Delete successfully", Toast.LENGTH_SHORT).show();
                    } else {
                        // Records where the delete started before handing the item to
                        // MediaDeleteViewModel, which may need user confirmation that returns
                        // through onActivityResult.
                        MainActivity.deleteSource = "play_Video";
                        WhatsappActivity.reloadVideoList = true;
                        MediaDeleteViewModel.deleteMedia(videoList.get(currentIndex));
                    }
                } else {
                    WhatsappActivity.reloadVideoList = true;
                    AdUnitIds.deleteFile(new File(path));
                    Wp_video_player_activity.this.finish();
                    Toast.makeText(Wp_video_player_activity.this, "Delete successfully", Toast.LENGTH_SHORT).show();
                }
            }
        });
        dialog.setCancelable(false);
        if (dialog.isShowing()) {
            return;
        }
        dialog.show();
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Buffering shows the progress animation and ready hides it. The player fires these events
        // for every page.
        switch (playbackState) {
            case Player.STATE_BUFFERING:
                progressAnimation.setVisibility(View.VISIBLE);
                break;
            case Player.STATE_ENDED:
                // At the end of a video it scrolls to the next page, whose scroll event swaps in a
                // new player. With 5 items and currentPosition 2 it scrolls to 3; at 4 the
                // activity finishes.
                if (adapter.getItemCount() - 1 != currentPosition) {   //check is it last video
                    recyclerView.smoothScrollToPosition(currentPosition + 1);
                } else {
                    Wp_video_player_activity.this.finish();

                }

                break;
            case Player.STATE_READY:
                progressAnimation.setVisibility(View.INVISIBLE);
                break;
            case Player.STATE_IDLE:
                break;
            default:
                break;
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        String message = "error::::::::::::" + error;
    }

    //For Delete API
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 4147 is the confirmation the delete flow waits for. Only an approved result retries the
        // pending delete and closes the player.
        if (resultCode == RESULT_OK && requestCode == 4147) {
            MediaDeleteViewModel.retryPendingDelete();
            Wp_video_player_activity.this.finish();
            Toast.makeText(this, "Delete Successfully", Toast.LENGTH_SHORT).show();
        }
    }

    public PowerManager.WakeLock mWakeLock;

    @SuppressLint("InvalidWakeLockTag")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_player_activity);

        adPlaceholder = findViewById(R.id.status_fl_adplaceholder);
        tempAdFrame = findViewById(R.id.status_lytTemp);
        nativeAdLayout = findViewById(R.id.status_native_ad_container);
        ConnectivityManager connectivityManager = (ConnectivityManager) this
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isConnected;
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // The native banner ad is requested only when an active network reports itself connected;
        // WpVideoFbAdListener receives its load events.
        isConnected = activeNetwork != null
                && activeNetwork.isConnected();
        if (isConnected) {
            nativeBannerAd = new NativeBannerAd(Wp_video_player_activity.this, AdUnitIds.fbSmallNativeBanner);
            nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withAdListener(new WpVideoFbAdListener(this)).build());
        }

        activityInstance = Wp_video_player_activity.this;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The video list comes from the JSON stored under "list" in the default preferences, which
        // the calling screen is expected to have written.
        videoList = (ArrayList<ModelWallpaper.AllData>) new Gson().fromJson(prefs.getString("list", ""),
                new TypeToken<List<ModelWallpaper.AllData>>() {
                }.getType());
        // Default 0 opens the first video when no position is passed.
        currentIndex = getIntent().getIntExtra("position", 0);
        fromSource = getIntent().getStringExtra("from");
        statusUrl = getIntent().getStringExtra("url_status");
        backImage = findViewById(R.id.back_image);
        recyclerView = findViewById(R.id.recyclerView);
        progressAnimation = findViewById(R.id.progress);

         // The dim wake lock keeps the screen on while videos play, until onDestroy.
         // ON_AFTER_RELEASE keeps it lit briefly after release.
         mWakeLock = ((PowerManager) Wp_video_player_activity.this.getSystemService(Context.POWER_SERVICE))
                .newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE
                        , "My Tag");

        // Acquired without a timeout; onDestroy releases it if it is still held.
        mWakeLock.acquire();

        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(false);
        // Snaps one full-height item per fling, so the scroll offset divides evenly into pages.
        new PagerSnapHelper().attachToRecyclerView(recyclerView);

        boolean showDownloadForAllSource = getIntent().getBooleanExtra("downloadshow", false);

        adapter = new VideoPagerAdapter(this, videoList);
        // Pairs with getItemId returning the position.
        adapter.setHasStableIds(true);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                try {

                    // Integer division turns the offset into a page index: with height 2000, an
                    // offset of 3999 gives page 1 and 4000 gives page 2. Each change releases the
                    // old player before setupPage builds the next.
                    int scrollPosition = recyclerView.computeVerticalScrollOffset() / recyclerView.getHeight();

                    if (scrollPosition != currentPosition) {
                        currentPosition = scrollPosition;
                        if (player != null) {
                            player.removeListener(Wp_video_player_activity.this);
                            player.release();
                        }
                        setupPage(currentPosition);
                    }
                } catch (Exception e) {

                }
            }
        });


        // The layout pass after this jump reports a scroll, so the listener above sets up and
        // plays the start page.
        recyclerView.scrollToPosition(currentIndex);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        helperLayout = findViewById(R.id.layout_helper);
        // The swipe help overlay shows once: it is visible for 2 seconds, and the flag is stored
        // false with a synchronous commit.
        if (SplashActivity.prefs != null) {
            if (SplashActivity.prefs.getBoolean("first_check_help_for_video", true)) {
                helperLayout.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        helperLayout.setVisibility(View.GONE);
                    }
                }, 2000);
                SharedPreferences.Editor edit = SplashActivity.prefs.edit();
                edit.putBoolean("first_check_help_for_video", false);
                edit.commit();
            }
        }
        analytics = FirebaseAnalytics.getInstance(this);
        Bundle param = new Bundle();
        // Logs one event per source, e.g. "vsd__UserVideo".
        analytics.logEvent("vsd__" + fromSource, param);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the wake lock and the last page's player. Earlier players were already released
        // by the scroll listener.
        if (mWakeLock.isHeld()) {
            mWakeLock.release();
        }
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Every pause stops playback. Only onRestart resumes, so play restarts only after the
        // activity was stopped, not after a mere pause.
        pauseVideo();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        resumeVideo();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh LiveData is published on each resume to both static fields, so values posted by
        // MediaDeleteViewModel reach WpVideoIntentSenderCallback while this activity is active.
        MutableLiveData deleteIntentSenderData = new MutableLiveData<>();
        MediaDeleteViewModel.intentSenderData = deleteIntentSenderData;
        MediaDeleteViewModel.intentSenderLiveData = deleteIntentSenderData;

        deleteIntentSenderData.observe(this, new WpVideoIntentSenderCallback(this));
    }

    @Override
    public void onStop() {
        super.onStop();
        pauseVideo();
    }


    /**
     * The remaining player callbacks are left empty; only state changes and errors are handled
     * above.
     */
    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
    }

    @Override
    public void onSeekProcessed() {
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
    }

    /**
     * Supplies one full-screen item per video; it binds no data, and setupPage fills in the
     * visible page's views.
     */
    public class VideoPagerAdapter extends RecyclerView.Adapter {
        public Context context;
        public ArrayList<ModelWallpaper.AllData> videos;


        public VideoPagerAdapter(Context context, ArrayList<ModelWallpaper.AllData> videos) {
            this.context = context;
            this.videos = videos;
        }

        @Override
        public int getItemCount() {
            return videos.size();
        }

        /** The stable id setHasStableIds asks for: an item keeps its position (the list only grows at its end). */
        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {


            // Only the cast happens here; all per-page setup is done in setupPage.
            VideoViewHolder videoViewHolder = (VideoViewHolder) holder;

        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated without attaching, so the RecyclerView adds the item itself.
            return new VideoViewHolder(LayoutInflater.from(context).inflate(R.layout.dw_video_play_item, parent, false));
        }

        public class VideoViewHolder extends RecyclerView.ViewHolder {

            public VideoViewHolder(@NonNull View itemView) {
                super(itemView);
                PlayerView playerView = itemView.findViewById(R.id.playerview);

            }
        }
    }
}
