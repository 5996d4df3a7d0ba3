/*
 * Plays a vertical, page-snapping feed of videos whose list is read as JSON from shared
 * preferences, building a fresh ExoPlayer for whichever item the scroll offset lands on. onCreate
 * restores the list and the paging values from the intent. Its scroll listener asks for more pages
 * through a token callback and, when the computed item index changes, releases the old player and
 * calls playVideo for the new one. playVideo wires the visible row's play/pause, report, share and
 * download controls. A share or download of a file not yet on disk starts VideoDownloadTask, whose
 * onPostExecute uses its mode string to share the file, copy it to the upload folder or possibly
 * offer a rating dialog. Lifecycle callbacks, click handlers and the task share the player, the
 * position fields and the isSharing, isPaused and isDownloadRunning flags.
 */
package com.pribelio.videomaker.videoediting.Activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ads.AppOpenAdHelper;

import app.ads.DescriptionTextWatcher;
import app.ads.VideoPlayerUploadScanListener;
import app.ads.ReportSubmitListener;
import app.ads.ReportTypeChangeListener;
import app.ads.SmallFbAdListener;
import app.ads.VideoPlayerDismissClickListener;
import app.ads.VideoPlayerMediaScanListener;
import app.ads.VideoPlayerTokenCallback;

import app.api.ApiClientFactory;
import app.api.VideoApiService;

import app.files.AdUnitIds;
import app.files.RateAppDialog;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pribelio.videomaker.videoediting.MainApp;
import com.pribelio.videomaker.videoediting.Model.VideoStatusModel.AllData;
import com.pribelio.videomaker.videoediting.R;

import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import androidx.recyclerview.widget.PagerSnapHelper;

import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;

import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Util;

import com.google.gson.Gson;

import com.google.gson.reflect.TypeToken;

/**
 * Registers itself as the listener of every player it builds, so playback changes come back into
 * onPlayerStateChanged, where only the buffering, ready and ended states do anything.
 */
public class Video_player_activity extends AppCompatActivity implements Player.EventListener {
    /**
     * Fallback for every int intent extra read in onCreate and the initial value of position.
     */
    public static final int DEFAULT_VALUE = 0;
    /**
     * Screen-dim wake lock acquired in onCreate and released in onDestroy if it is still held.
     */
    public PowerManager.WakeLock wakeLock;
    public VideoAdapter videoAdapter;
    public VideoApiService apiService;
    public VideoApiService backupApiService;
    /**
     * Reassigned each time the report dialog opens, together with descriptionInput, so both always
     * refer to the fields of the newest dialog.
     */
    public EditText emailInput;
    public LinearLayout layoutHelper;
    public EditText descriptionInput;
    public ImageView imageViewPlay;
    public ImageView backImage;
    /**
     * Starts at -1 so the first scroll callback always sees a new index and starts playback. The
     * ended state in onPlayerStateChanged treats it as the index of the item now playing.
     */
    public int lastPosition = -1;
    public RecyclerView recyclerView;
    /**
     * Index last passed to playVideo; onCreate first sets it from the "position" extra and scrolls
     * the list there.
     */
    public int position = DEFAULT_VALUE;
    public FrameLayout googleAdContainer;
    public FrameLayout adLoadingView;
    public NativeBannerAd nativeBannerAd;
    public NativeAdLayout fbAdContainer;
    public LinearLayout fbAdView;
    public NativeAd googleNativeAd;
    public boolean isEmailValid;
    public boolean isDescriptionFilled;
    /**
     * At most one player is kept: the scroll listener releases the old one before playVideo
     * replaces it, and onDestroy releases it and sets it to null.
     */
    public SimpleExoPlayer player;
    public CacheDataSourceFactory dataSourceFactory;
    /**
     * Download target for the current item, derived from its title; whether it exists decides if
     * the download button shows and if the share buttons send the file directly or download it
     * first.
     */
    public File videoFile;
    public LottieAnimationView progressBar;
    public FirebaseAnalytics mFirebaseAnalytics;
    public LinearLayoutManager linearLayoutManager;
    public int categoryIndex = 0;
    /**
     * Paging state from the intent; the scroll listener requests another page only while
     * total_pages is greater than current_page, and it increments current_page before each
     * request.
     */
    public int current_page = 0;
    public String url_status;
    public int total_pages;
    public int pagesize;
    public boolean doubleBackToExitPressedOnce;
    /**
     * Non-cancelable dialog built once in onCreate and shown when a page request starts.
     */
    public Dialog progressDialog;
    public Dialog downloadDialog;
    public Dialog reportDialog;
    public View downloadView;
    public ImageView closeDownload;
    public TextView downloadingText;
    /**
     * Written by doInBackground on the worker thread and read by onPostExecute to delete, scan or
     * share the file.
     */
    public String downloadPath;
    public boolean isLoading = false;
    /**
     * Both this flag and isLoading must be false before the scroll listener requests another page.
     */
    public boolean isLastPage = false;
    public ArrayList<AllData> tempVideoList = new ArrayList<>();
    /**
     * Set when the share chooser opens after a download and cleared in onResume; while it is set,
     * tapping the video does not resume playback.
     */
    public boolean isSharing = false;
    /**
     * True from onPause until onResume; a finished plain download considers the rating dialog only
     * when this is false.
     */
    public boolean isPaused = false;
    /**
     * True from onPreExecute until onPostExecute or onCancelled; onRestart does not resume
     * playback while it is set, and nothing resumes playback when the download ends.
     */
    public boolean isDownloadRunning = false;
    /**
     * Parsed from the "list" preference in onCreate; the adapter count and every index used by
     * playVideo come from this list.
     */
    public ArrayList<AllData> videoList;

    /**
     * Returns true only if there is an active network and it reports connected; a null active
     * network gives false. Checked before the ad load and before every download.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Marks the activity paused so that a download finishing in the background skips the rating
     * dialog.
     */
    @Override
    public void onPause() {
        super.onPause();
        pausePlayer();
        isPaused = true;
    }

    /**
     * Resumes playback on return, except while a download is running.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        if (!isDownloadRunning) {
            resumePlayer();
        }

    }

    /**
     * Clears isSharing, so a tap can resume playback again after returning from the share target.
     */
    @Override
    public void onResume() {
        super.onResume();
        isSharing = false;
        isPaused = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        pausePlayer();
    }

    /**
     * Does nothing until a player exists. imageViewPlay is the icon of the row last set up by
     * playVideo, so the play icon shows on the row that is playing.
     */
    public final void pausePlayer() {
        if (player != null) {
            player.setPlayWhenReady(false);
            imageViewPlay.setVisibility(View.VISIBLE);
            imageViewPlay.setImageResource(R.drawable.ic_play);
        }
    }

    /**
     * Hides the overlay icon of the current row while playback runs.
     */
    public final void resumePlayer() {
        if (player != null) {
            player.setPlayWhenReady(true);
            imageViewPlay.setVisibility(View.GONE);
            imageViewPlay.setImageResource(R.drawable.ic_pause);
        }
    }

    /**
     * Builds a new non-cancelable progress dialog on each call and stores it and its views in
     * fields that the task reads. These fields must be set before execute, because execute runs
     * onPreExecute synchronously on this thread, and onPreExecute shows downloadDialog.
     */
    public void startDownload(String videoUrl, String title, LinearLayout downloadButton, String mode) {


        downloadDialog = new Dialog(this);
        ViewGroup viewGroup = (ViewGroup) this.findViewById(android.R.id.content);
        downloadView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.dw_video_progress, viewGroup, false);
        closeDownload = downloadView.findViewById(R.id.close_download);
        downloadingText = downloadView.findViewById(R.id.tex_downloading);
        downloadDialog.setContentView(downloadView);
        downloadDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        downloadDialog.setCancelable(false);

        VideoDownloadTask downloadTask = new VideoDownloadTask(Video_player_activity.this, title, downloadButton, mode);
        // Every whitespace character becomes %20 before the URL is parsed; for example "my
        // clip.mp4" becomes "my%20clip.mp4".
        downloadTask.execute(videoUrl.replaceAll("\\s", "%20"));

        // The dialog is not cancelable, so back presses and outside touches do not reach this; it
        // runs only when cancel() is called on the dialog itself.
        downloadDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                downloadTask.cancel(true);
            }
        });

        // The close icon cancels the task with interruption, dismisses the dialog and deletes
        // videoFile, which is the current item's download path.
        closeDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                downloadTask.cancel(true);
                downloadDialog.dismiss();
                if (videoFile != null) {
                    AdUnitIds.deleteFile(videoFile);
                }
            }
        });

    }

    /**
     * Requires the row at index to be attached. Otherwise findViewByPosition returns null, and the
     * exception ends this method inside the scroll listener's catch.
     */
    public void playVideo(int index) {


        position = index;
        AllData videoItem = videoList.get(index);

        String filename = videoList.get(index).title;
        // Keeps only the text after the last slash; a title of "clips/Funny Cat" gives the file
        // name "Funny Cat.mp4" in the download directory.
        filename = filename.substring(filename.lastIndexOf("/") + 1, filename.length());
        videoFile = new File(AdUnitIds.getDownloadDirectory(this) + filename + ".mp4");


        // Reads go through the app-wide SimpleCache; with FLAG_IGNORE_CACHE_ON_ERROR, a cache read
        // error makes the source bypass the cache and use the network source.
        SimpleCache cache = MainApp.cache;
        // Create a datasource factory.
        dataSourceFactory = new CacheDataSourceFactory(cache, new DefaultDataSourceFactory(Video_player_activity.this, Util.getUserAgent(Video_player_activity.this, "Hello India")), CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR);

        // Create a simple exo player.
        SimpleExoPlayer simpleExoPlayer = new SimpleExoPlayer.Builder(Video_player_activity.this).build();
        Uri uri = Uri.parse(videoItem.video);

        ProgressiveMediaSource videoSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(uri);

        // The source is prepared before play-when-ready is set further down, so playback starts as
        // soon as enough data is buffered.
        simpleExoPlayer.prepare(videoSource);

        videoAdapter.notifyDataSetChanged();

        // This listener is what routes buffering, ready and ended events of the new player to
        // onPlayerStateChanged; the scroll listener removes it before release.
        simpleExoPlayer.addListener(this);

        // The built-in controller is turned off because taps on contentLayout handle play and
        // pause.
        PlayerView playerView = linearLayoutManager.findViewByPosition(index).findViewById(R.id.playerview);
        playerView.setPlayer(simpleExoPlayer);
        playerView.setUseController(false);
        simpleExoPlayer.setPlayWhenReady(true);
        // Becomes the shared player only after it is bound to the view and set to play.
        player = simpleExoPlayer;

        TextView soundName = linearLayoutManager.findViewByPosition(index).findViewById(R.id.sound_name);

        TextView by = (TextView) linearLayoutManager.findViewByPosition(index).findViewById(R.id.videoBy);

        by.setText("By " + videoList.get(index).videoBy);

        soundName.setText(videoList.get(index).title);
        soundName.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // Reassigned so that pausePlayer and resumePlayer act on this row's icon.
        imageViewPlay = linearLayoutManager.findViewByPosition(index).findViewById(R.id.imageview_play);
        LinearLayout linearLayoutWpShare = linearLayoutManager.findViewByPosition(index).findViewById(R.id.wp_layout);
        LinearLayout linearLayoutShared = linearLayoutManager.findViewByPosition(index).findViewById(R.id.shared_layout);
        RelativeLayout contentLayout = linearLayoutManager.findViewByPosition(index).findViewById(R.id.mainlayout);
        LinearLayout linearLayoutDownload = linearLayoutManager.findViewByPosition(index).findViewById(R.id.download_video);
        LinearLayout reportLayout = linearLayoutManager.findViewByPosition(index).findViewById(R.id.report_layout);
        // Each tap pauses playback and builds a new report dialog, so the input fields always
        // refer to the dialog that is showing.
        reportLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pausePlayer();
                reportDialog = new Dialog(Video_player_activity.this, R.style.MyAlertDialogTheme);
                reportDialog.setContentView(R.layout.video_report_dialog);
                reportDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                reportDialog.show();
                AppCompatTextView submitButton = (AppCompatTextView) reportDialog.findViewById(R.id.report_submit);
                ImageView close = (ImageView) reportDialog.findViewById(R.id.report_close);
                descriptionInput = (EditText) reportDialog.findViewById(R.id.et_discription);
                emailInput = (EditText) reportDialog.findViewById(R.id.et_emailAddress);
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(Video_player_activity.this);
                String storedEmail = prefs.getString("email", "");
                String registration = prefs.getString("isRegistration", "");
                // The email field is pre-filled only when the "isRegistration" preference equals
                // "yes"; otherwise the user types it.
                if (registration.equals("yes") && storedEmail != null) {
                    emailInput.setText(storedEmail);
                }


                // Input watching, closing and submitting are handled by listener classes that
                // receive this activity, and for close and submit also the report row and the
                // reported item.
                descriptionInput.addTextChangedListener(new DescriptionTextWatcher(Video_player_activity.this));
                close.setOnClickListener(new VideoPlayerDismissClickListener(Video_player_activity.this, reportLayout));

                submitButton.setOnClickListener(new ReportSubmitListener(Video_player_activity.this, reportLayout, videoItem));
                RadioGroup radioGroup = (RadioGroup) reportDialog.findViewById(R.id.report_group);
                radioGroup.setOnCheckedChangeListener(new ReportTypeChangeListener(Video_player_activity.this));

                if (reportDialog != null && !reportDialog.isShowing()) {
                    reportDialog.show();
                }
            }
        });
        // The icon stays hidden while playback starts on its own.
        imageViewPlay.setVisibility(View.INVISIBLE);


        // The download button shows only while the file for this item is missing.
        if (videoFile.exists()) {
            linearLayoutDownload.setVisibility(View.GONE);
        } else {
            linearLayoutDownload.setVisibility(View.VISIBLE);
        }

        // A tap toggles playback; resume is skipped while isSharing is set, that is from the share
        // chooser opening until onResume.
        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (player.isPlaying()) {
                    pausePlayer();
                } else {
                    if (!isSharing) {
                        resumePlayer();
                    }
                }
            }
        });


        // An existing file is shared straight to the fixed package. Otherwise, when online, it is
        // downloaded with the mode that onPostExecute turns into that same direct share.
        linearLayoutWpShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (videoFile.exists()) {
                    shareVideo(videoFile.getPath(), "com.whatsapp", "WhatsApp");
                } else {


                    if (isNetworkAvailable()) {
                        pausePlayer();
                        startDownload(videoList.get(index).video, videoList.get(index).title, linearLayoutDownload, "WhatsappShare");
                    } else {
                        Toast.makeText(Video_player_activity.this, "Please check your internet connection..", Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });


        // Unlike the direct-share button, this one pauses playback even when the device is
        // offline; a downloaded file is then offered in the general chooser.
        linearLayoutShared.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (videoFile.exists()) {
                    shareVideo(videoFile.getPath(), "", "");
                } else {
                    {
                        pausePlayer();
                        if (isNetworkAvailable()) {
                            startDownload(videoList.get(index).video, videoList.get(index).title, linearLayoutDownload, "ShareFile");
                        } else {
                            Toast.makeText(Video_player_activity.this, "Please check your internet connection..", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });

        // Downloads only a missing file; the empty mode sends the result to the last branch of
        // onPostExecute.
        linearLayoutDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!videoFile.exists()) {
                    pausePlayer();
                    if (isNetworkAvailable()) {
                        startDownload(videoList.get(index).video, videoList.get(index).title, linearLayoutDownload, "");
                    } else {
                        Toast.makeText(Video_player_activity.this, "Please check your internet connection..", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(Video_player_activity.this, "Already downloaded", Toast.LENGTH_SHORT).show();
                }
            }
        });


    }


    /**
     * An inner class, so it reads and writes the activity's downloadPath, downloadDialog,
     * downloadingText, isDownloadRunning and isSharing. The result is the absolute file path, or
     * null when the download fails in any way.
     */
    public class VideoDownloadTask extends AsyncTask<String, Integer, String> {

        public Context context;
        public String title;
        public String mode;
        public LinearLayout downloadButton;
        /**
         * Partial wake lock that keeps the CPU running during the transfer; it is released in
         * onPostExecute or onCancelled.
         */
        public PowerManager.WakeLock mWakeLock;

        public VideoDownloadTask(Context context, String title, LinearLayout downloadButton, String mode) {
            this.context = context;
            this.title = title;
            this.downloadButton = downloadButton;
            this.mode = mode;
        }

        /**
         * Uses only urls[0].
         */
        @Override
        public String doInBackground(String... urls) {
            InputStream input = null;
            FileOutputStream output = null;
            HttpURLConnection connection = null;
            String filename = title;

            filename = filename.substring(filename.lastIndexOf("/") + 1, filename.length());
            File dir = new File(AdUnitIds.getDownloadDirectory(Video_player_activity.this));
            dir.mkdirs();
            File outputFile = new File(dir, filename + ".mp4");

            if (outputFile.exists()) {
                try {
                    outputFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The path is set before any network work, so a failed transfer still leaves a path
            // that onPostExecute can check and delete.
            downloadPath = outputFile.getAbsolutePath();

            try {
                URL url = new URL(urls[0]);
                connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");
                connection.connect();

                // Any status other than 200 returns null before the output file is opened.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    // a null result is reported as a failed download
                    return null;
                }

                // This is -1 when the server sends no length, and then no progress is published.
                int fileLength = connection.getContentLength();
                input = connection.getInputStream();

                File downloadDir = new File(AdUnitIds.getDownloadDirectory(Video_player_activity.this));
                if (!downloadDir.exists()) {
                    downloadDir.mkdirs();
                }

                // Opening the stream truncates any existing file at this path.
                output = new FileOutputStream(downloadPath);

                byte[] data = new byte[4096];
                long total = 0;
                int count;
                while ((count = input.read(data)) != -1) {
                    // Cancellation is checked once per 4096-byte chunk. The streams are closed in
                    // finally, and onCancelled removes the partial file.
                    if (isCancelled()) {
                        input.close();
                        return null;
                    }
                    total += count;

                    if (fileLength > 0) { // only if total length is known
                        // total is a long, so total * 100 cannot overflow; for example 1,048,576
                        // of 4,194,304 bytes gives 25.
                        publishProgress((int) (total * 100 / fileLength));
                    }
                    output.write(data, 0, count);
                }
            } catch (Exception e) {
                // Any exception, such as a bad URL or a lost connection, gives null; the finally
                // block still closes both streams and disconnects.
                return null;
            } finally {
                try {
                    if (output != null)
                        output.close();
                    if (input != null)
                        input.close();
                } catch (IOException ignored) {
                }

                if (connection != null)
                    connection.disconnect();
            }

            // Reached only after the stream has been read to its end without cancellation.
            return downloadPath;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getName());
            mWakeLock.acquire();
            downloadDialog.show();
            isDownloadRunning = true;
        }


        @Override
        public void onCancelled(String s) {
            super.onCancelled(s);
            isDownloadRunning = false;
            // The task may create its file after the close icon deleted it, so a cancelled task
            // removes the file it was writing.
            AdUnitIds.deleteFile(new File(AdUnitIds.getDownloadDirectory(Video_player_activity.this) + title.substring(title.lastIndexOf("/") + 1) + ".mp4"));
            if (mWakeLock != null && mWakeLock.isHeld()) {
                mWakeLock.release();
            }
        }

        @Override
        public void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);

            // Shows text such as "Downloading..25%".
            downloadingText.setText("Downloading.." + progress[0] + "%");
        }

        @Override
        public void onPostExecute(String result) {
            isDownloadRunning = false;
            mWakeLock.release();
            downloadDialog.dismiss();

            if (result == null) {
                Toast.makeText(context, "Download Fail....", Toast.LENGTH_SHORT).show();

                if (new File(downloadPath).exists()) {
                    AdUnitIds.deleteFile(new File(downloadPath));
                }

            } else {

                MediaScannerConnection.scanFile(Video_player_activity.this, new String[]{downloadPath}, null,
                        new VideoPlayerMediaScanListener(this));


                File downloadedFile = new File(downloadPath);

                if (downloadedFile.exists()) {
                    // Changes the download button of the row that started the download, which may
                    // no longer be the row on screen.
                    downloadButton.setVisibility(View.GONE);
                } else {
                    downloadButton.setVisibility(View.VISIBLE);
                }

                Toast.makeText(context, "Downloaded successfully...", Toast.LENGTH_SHORT).show();

                // isSharing is set before the chooser opens, so tapping the video cannot resume
                // playback until onResume clears the flag.
                if (mode.equals("ShareFile")) {
                    isSharing = true;
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("video/mp4");
                    intent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_share_msg) + "\n\n" + "https://play.google.com/store/apps/details?id=" + getPackageName());
                    intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                    // The content URI uses the authority formed from the package name plus
                    // ".provider".
                    intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(Video_player_activity.this, getPackageName() + ".provider", new File(downloadedFile.getPath())));
                    startActivity(Intent.createChooser(intent, "Share Using"));
                } else if (mode.equals("WhatsappShare")) {
                    shareVideo(downloadedFile.getPath(), "com.whatsapp", "WhatsApp");
                } else if (mode.equals("UploadVideo")) {
                    // Copies the file into the upload directory and scans the copy; an IOException
                    // is only printed, and the success toast is then skipped.
                    try {
                        // Set up the source and destination files
                        File sourceFile = new File(downloadedFile.getPath());
                        File destinationFile = new File(AdUnitIds.getUploadDirectory(Video_player_activity.this) + "/" + downloadedFile.getName());


                        // Call the copyFile method to copy the file from source to destination
                        AdUnitIds.copyFile(sourceFile, destinationFile, Video_player_activity.this);
                        MediaScannerConnection.scanFile(Video_player_activity.this, new String[]{destinationFile.getPath()}, null,
                                new VideoPlayerUploadScanListener(Video_player_activity.this));
                        Toast.makeText(Video_player_activity.this, "Video Upload Successfully.", Toast.LENGTH_SHORT).show();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    // For a plain download, the rating dialog is only considered while the
                    // activity is not paused.
                    if (!isPaused) {
                        int min = 0;
                        int max = 3;
                        // nextInt(3) returns 0, 1 or 2, so draw == 1 holds about one time in
                        // three. If the "firsttime" preference is not 2 and
                        // SplashActivity.isSplashShown is false, the flag is set and the rating
                        // dialog shows, so it can appear at most once while the flag stays set.
                        int draw = new Random().nextInt(max - min) + min;
                        if (draw == 1) {
                            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(Video_player_activity.this);
                            int first_check = sharedPreferences.getInt("firsttime", 0);
                            if (first_check != 2) {
                                if (!SplashActivity.isSplashShown) {
                                    SplashActivity.isSplashShown = true;
                                    RateAppDialog rateAppDialog = new RateAppDialog(Video_player_activity.this);
                                    rateAppDialog.show();
                                }
                            }
                        }
                    }
                }

            }

        }
    }

    /**
     * STATE_BUFFERING shows the progress view and STATE_READY hides it. For STATE_ENDED, any item
     * but the last passes lastPosition + 1 to the RecyclerView, and the last item (index size - 1)
     * closes the activity.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        switch (playbackState) {
            case Player.STATE_BUFFERING:
                progressBar.setVisibility(View.VISIBLE);
                break;


            case Player.STATE_ENDED:
                // With 10 items and lastPosition 3, the list scrolls to 4, and the scroll
                // callbacks for that move start item 4's player; with lastPosition 9, the activity
                // finishes.
                if (videoAdapter.getItemCount() - 1 != lastPosition) {
                    recyclerView.smoothScrollToPosition(lastPosition + 1);
                    return;
                } else if (videoAdapter.getItemCount() - 1 == lastPosition) {
                    finish();
                    return;
                } else {
                    return;
                }

            case Player.STATE_READY:
                progressBar.setVisibility(View.GONE);
                break;
        }
    }


    @Override
    public void onPlayerError(ExoPlaybackException error) {
    }

    /**
     * Builds a share intent for a local video. An empty packageName opens the general chooser.
     * Otherwise the target package must have a launch intent, or a toast names appName as not
     * installed.
     */
    public void shareVideo(String path, String packageName, String appName) {
        File file = new File(path);
        Uri uri = Build.VERSION.SDK_INT > Build.VERSION_CODES.M ? FileProvider.getUriForFile(this, getPackageName() + ".provider", file) : Uri.parse("file://" + path);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_share_msg) + "\n\n" + "https://play.google.com/store/apps/details?id=" + getPackageName());
        intent.setType("text/plain");
        // The MIME type sent is video/mp4, the last value set.
        intent.setType("video/mp4");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
        // Gives the receiving app read access to the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (packageName.equals("")) {
            startActivity(Intent.createChooser(intent, "Share Using"));
        } else if (getPackageManager().getLaunchIntentForPackage(packageName) == null) {
            Toast.makeText(Video_player_activity.this, appName + " not installed...", Toast.LENGTH_LONG).show();
        } else {
            intent.setPackage(packageName);
            startActivity(Intent.createChooser(intent, "Share Using"));
        }
    }

    /**
     * nextInt(2) returns 0 or 1, so about half of the back presses call the app-open ad helper
     * first; super.onBackPressed runs in both cases.
     */
    @Override
    public void onBackPressed() {
        int min = 0;
        int max = 2;
        int draw = new Random().nextInt(max - min) + min;
        switch (draw) {

            case 0:
                AppOpenAdHelper.showAd(this);

                break;
            case 1:
                break;
        }
        // back-press dispatcher inherited from the base activity
        super.onBackPressed();
    }

    @Override
    @SuppressLint("InvalidWakeLockTag")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets up the ad views and the page-request dialog, loads the list, reads the paging
        // extras, takes the screen wake lock, then builds the pager and scrolls to the start item.
        setContentView(R.layout.video_player_activity);

        googleAdContainer = findViewById(R.id.status_fl_adplaceholder);
        adLoadingView = findViewById(R.id.status_lytTemp);
        fbAdContainer = findViewById(R.id.status_native_ad_container);

        // The native banner ad is requested only when online; its listener receives this activity.
        if (isNetworkAvailable()) {
            nativeBannerAd = new NativeBannerAd(Video_player_activity.this, AdUnitIds.fbSmallNativeBanner);
            SmallFbAdListener listener = new SmallFbAdListener(Video_player_activity.this);
            nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withAdListener(listener).build());
        }
        progressDialog = new Dialog(Video_player_activity.this);
        progressDialog.setContentView(R.layout.data_dialog_layout);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCancelable(false);
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(Video_player_activity.this);
        Gson gson = new Gson();
        // The "list" preference must hold a JSON array of AllData; its order defines every index,
        // including the "position" extra.
        String listJson = sharedPreferences.getString("list", "");
        Type type = new TypeToken<List<AllData>>() {
        }.getType();
        // The TypeToken keeps the generic element type for Gson; the cast depends on Gson building
        // an ArrayList for a List target.
        videoList = (ArrayList<AllData>) gson.fromJson(listJson, type);

        int listSize = videoList.size();
        // Both services must be non-null before the scroll listener requests a page; only
        // apiService is called directly here.
        apiService = ApiClientFactory.createMainService().create(VideoApiService.class);
        backupApiService = ApiClientFactory.createSecondaryService().create(VideoApiService.class);


        position = getIntent().getIntExtra("position", DEFAULT_VALUE);
        categoryIndex = getIntent().getIntExtra("cat_index", DEFAULT_VALUE);
        current_page = getIntent().getIntExtra("current_page", DEFAULT_VALUE);
        pagesize = getIntent().getIntExtra("pagesize", DEFAULT_VALUE);
        total_pages = getIntent().getIntExtra("total_Pages", DEFAULT_VALUE);
        // A null url_status turns paging off.
        url_status = getIntent().getStringExtra("url_status");

        backImage = findViewById(R.id.back_image);

        recyclerView = findViewById(R.id.recyclerView);
        progressBar = findViewById(R.id.progress);

        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // This screen-dim lock is held from onCreate to onDestroy so the screen stays on during
        // playback.
        wakeLock = pm.newWakeLock((PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE),
                "My Tag");
        wakeLock.acquire();

        // The vertical layout plus PagerSnapHelper makes each fling settle on one full-height
        // item, and the offset-divided-by-height index in onScrolled relies on that.
        linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(false);
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);
        boolean downloadShow = getIntent().getBooleanExtra("downloadshow", false);
        videoAdapter = new VideoAdapter(this);
        // Stable ids come from getItemId, which returns the position.
        videoAdapter.setHasStableIds(true);


        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        recyclerView.setAdapter(videoAdapter);


        // Each scroll event decides whether to request the next page, then works out which item
        // fills the screen and switches the player when that index changes.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView scrolledList, int dx, int dy) {
                // Handle scroll for pagination
                int visibleItemCount = linearLayoutManager.getChildCount();
                int totalItemCount = linearLayoutManager.getItemCount();
                int firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                boolean hasNoPendingRequest = !isLoading && !Video_player_activity.this.isLastPage;
                // For example, 1 visible child at first index 9 with 10 items gives 10 >= 10,
                // which counts as the end.
                boolean reachedEnd = (visibleItemCount + firstVisibleItem) >= totalItemCount;
                boolean hasVisible = firstVisibleItem >= -1;


                // totalItemCount >= pagesize stops paging when the list holds less than one page.
                boolean shouldLoadMore = hasVisible && reachedEnd && totalItemCount >= pagesize && hasNoPendingRequest;

                if (shouldLoadMore && total_pages > current_page && url_status != null
                        && backupApiService != null && apiService != null) {
                    // isLoading is set before the request so later scroll events do not start
                    // another one, and current_page already names the page being requested.
                    isLoading = true;
                    current_page += 1;
                    progressDialog.show();
                    apiService.getToken().enqueue(new VideoPlayerTokenCallback(Video_player_activity.this, url_status, false));
                }

                try {
                    // Integer division of the scroll offset by the list height: an offset of 2400
                    // with a height of 1200 gives 2, and a partial offset of 1800 gives 1. A
                    // height of 0 throws, and the catch below absorbs it.
                    int currentPosition = scrolledList.computeVerticalScrollOffset() / scrolledList.getHeight();

                    // The player is rebuilt only when the computed index changes, so scroll events
                    // within one item never call playVideo twice. lastPosition is updated before
                    // playVideo runs, and the end-of-playback handling in onPlayerStateChanged depends on it.
                    if (currentPosition != lastPosition) {
                        lastPosition = currentPosition;


                        // Stop the media player if it's already initialized
                        if (player != null) {
                            // The listener is removed before release so that events from the old
                            // player no longer reach onPlayerStateChanged.
                            player.removeListener(Video_player_activity.this);
                            player.release();
                        }

                        playVideo(lastPosition);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {

            }
        });
        // The jump to the start item triggers the scroll callback after layout, and that callback
        // starts the first player.
        recyclerView.scrollToPosition(position);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        layoutHelper = findViewById(R.id.layout_helper);
        if (SplashActivity.prefs != null) {
            boolean first = SplashActivity.prefs.getBoolean("first_check_help_for_video", true);

            // On the first visit the help overlay shows for 2000 ms; commit writes false
            // synchronously, so later visits skip it.
            if (first) {
                layoutHelper.setVisibility(View.VISIBLE);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                       layoutHelper.setVisibility(View.GONE);
                    }
                }, 2000);

                SharedPreferences.Editor editor = SplashActivity.prefs.edit();
                editor.putBoolean("first_check_help_for_video", false);
                editor.commit();

            }
        }
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        // Logs an event with an empty parameter bundle.
        mFirebaseAnalytics.logEvent("vsd__Video_player_activity", bundle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {

    }

    /**
     * The item count follows videoList, and onBindViewHolder binds nothing; all per-item setup
     * happens in playVideo for the row on screen.
     */
    public class VideoAdapter extends RecyclerView.Adapter {

        public Context context;

        public VideoAdapter(Context context) {
            this.context = context;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new PlayerViewHolder(LayoutInflater.from(context).inflate(R.layout.video_play_item, parent, false));
        }

        @Override
        public int getItemCount() {
            return videoList.size();
        }

        /** The stable id setHasStableIds asks for: an item keeps its position (the list only grows at its end). */
        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        }

        /**
         * Holds only the inflated row; playVideo looks up its views by position.
         */
        public class PlayerViewHolder extends RecyclerView.ViewHolder {

            public PlayerViewHolder(@NonNull View itemView) {
                super(itemView);
                PlayerView playerView = itemView.findViewById(R.id.playerview);
            }
        }
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        // Delegates to the interface's default implementation, as the repeat-mode and two-argument
        // timeline overrides also do.
        Player.EventListener.super.onLoadingChanged(isLoading);
    }

    @Override
    public void onSeekProcessed() {

    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        Player.EventListener.super.onRepeatModeChanged(repeatMode);
    }

    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {

    }

    /**
     * Both the three-argument and the two-argument timeline callbacks are overridden; this one
     * passes the event to the interface default.
     */
    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
        Player.EventListener.super.onTimelineChanged(timeline, reason);
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }
}
