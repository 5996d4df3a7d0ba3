/*
 * Shows a list of wallpapers full screen, one per page, in a horizontal RecyclerView that snaps
 * page by page, and lets the user download, share or set each one as wallpaper. The list is read
 * as JSON from the default shared preferences and opened at the position passed in the intent.
 * Scrolling near the end queues a request for the next page, and each page change rebinds that
 * page's buttons to listener objects built with this activity. A download runs in
 * DownloadImageTask, which shows the progress dialog that downloadImage builds and then, depending
 * on its action string, shares the file or opens the wallpaper dialog. The wallpaper dialog hands
 * the saved file's path to three click handlers, one per target screen.
 */
package com.pribelio.videomaker.videoediting.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.FullScreenCloseClickListener;
import app.ads.FullScreenDownloadClickListener;
import app.ads.FullScreenSetWallpaperClickListener;
import app.ads.FullScreenFbAdListener;
import app.ads.FullScreenShareClickListener;
import app.ads.FullScreenWallpaperCallback;
import app.ads.FullScreenWhatsappShareClickListener;
import app.api.ApiClientFactory;
import app.api.VideoApiService;
import app.files.AdUnitIds;

import com.bumptech.glide.Glide;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pribelio.videomaker.videoediting.Model.ModelWallpaper;
import com.pribelio.videomaker.videoediting.R;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;


public class FullScreenImageActivity extends AppCompatActivity {

    public RecyclerView recyclerView;
    public FullScreenImageAdapter adapter;
    public LinearLayoutManager layoutManager;
    public VideoApiService apiService;
    /**
     * Paging state taken from the launching intent. currentPage goes up by one before each
     * next-page request and is compared with totalPages, and pageSize is the item count the list
     * must reach before more is requested.
     */
    public int position = 0, catIndex = 0, currentPage = DEFAULT_INDEX, pageSize, totalPages;
    /**
     * While either flag is true the scroll listener queues no page request; this class only ever
     * sets isLoading to true.
     */
    public boolean isLoading = false, isLastPage = false;
    /**
     * Starts at -1 so the first scroll callback always counts as a page change and binds the
     * controls of the page in view.
     */
    public int lastPosition = -1;
    public static final int DEFAULT_INDEX = 0;
    public Dialog downloadDialog;
    public Dialog wallpaperDialog;
    /**
     * Written on the background thread in doInBackground and read in onPostExecute, where the
     * task's result is compared with it to tell success from failure.
     */
    public String downloadPath;
    /**
     * File name of the page currently in view, recomputed on each page change; the dialog's cancel
     * button deletes it.
     */
    public File currentFile;
    public ProgressDialog progressDialog;
    public LinearLayout helpLayout;
    // Native banner ad
    public FrameLayout adPlaceholder;
    public NativeAdLayout nativeAdLayout;
    public NativeBannerAd nativeBannerAd;
    public LinearLayout nativeAdView;
    public FrameLayout tempLayout;
    public NativeAd nativeAd;

    /**
     * Inner class so it can reach the activity's dialog, progress text and downloadPath. Its
     * result is the saved path on success, a "Server returned HTTP ..." message on a non-200
     * reply, or null on cancel or any exception.
     */
    public class DownloadImageTask extends AsyncTask<String, Integer, String> {
        public Context context;
        public String title;
        public ImageView imageView;
        /**
         * "shareFile", "wallpaper" and "WhatsappShare" pick the follow-up step after a successful
         * save; any other value only saves the file.
         */
        public String action = "";
        /**
         * Held from onPreExecute until onPostExecute or onCancelled(String) releases it.
         */
        public PowerManager.WakeLock wakeLock;

        public DownloadImageTask(Context context, String title, ImageView imageView, String action) {
            this.context = context;
            this.title = title;
            this.imageView = imageView;
            this.action = action;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            PowerManager pm = (PowerManager) this.context.getSystemService(Context.POWER_SERVICE);
            // A partial wake lock keeps the CPU running, so the transfer goes on if the screen
            // turns off.
            this.wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                    DownloadImageTask.class.getName());
            this.wakeLock.acquire();
            // downloadImage assigns downloadDialog and downloadingText before execute, so both exist by
            // the time the task runs.
            FullScreenImageActivity.this.downloadDialog.show();
        }

        @Override
        public void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            // progress[0] runs from 0 to 100 and is only published when the server sent a content
            // length.
            FullScreenImageActivity.this.downloadingText.setText("Downloading.." + progress[0] + "%");
        }

        @Override
        public String doInBackground(String... sUrl) {
            InputStream input = null;
            FileOutputStream outputStream = null;
            HttpURLConnection connection = null;

            // Keeps the text after the last '/', e.g. "nature/lake" gives "lake" and a file named
            // "lake.jpg"; with no '/' lastIndexOf returns -1 and the whole title is used.
            String downloadFileName = title.substring(title.lastIndexOf('/') + 1, title.length());
            File wallpaperDirectory = new File(AdUnitIds.getDownloadFolder(FullScreenImageActivity.this));
            wallpaperDirectory.mkdirs();
            File outputFile = new File(wallpaperDirectory, downloadFileName + ".jpg");
            if (outputFile.exists()) {
                try {
                    outputFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Set before connecting, so onPostExecute can find and delete a partial file even when
            // the download fails.
            FullScreenImageActivity.this.downloadPath = outputFile.getAbsolutePath();
            try {
                URL url = new URL(sUrl[0]);
                connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");
                connection.connect();
                // The returned message never equals downloadPath, so onPostExecute takes the
                // failure branch and shows the fail toast.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return "Server returned HTTP " + connection.getResponseCode() + " "
                            + connection.getResponseMessage();
                }
                // -1 when the server sends no length; the fileLength > 0 check then skips progress
                // updates, but the file is still written.
                int fileLength = connection.getContentLength();
                input = connection.getInputStream();
                File downloadFolder = new File(AdUnitIds.getDownloadFolder(FullScreenImageActivity.this));
                if (!downloadFolder.exists()) {
                    downloadFolder.mkdirs();
                }
                outputStream = new FileOutputStream(FullScreenImageActivity.this.downloadPath);
                byte[] data = new byte[4096];
                long total = 0;
                // Reads in 4096-byte chunks until read returns -1, checking for cancellation after
                // each read that got data.
                while (true) {
                    int readCount = input.read(data);
                    if (readCount == -1) {
                        break;
                    } else if (isCancelled()) {
                        input.close();
                        // a cancelled download yields no path; streams are closed below
                        return null;
                    } else {
                        total += readCount;
                        if (fileLength > 0) {
                            // 100 * total is computed as a long before dividing, e.g. 2048 of 8192
                            // bytes gives 204800 / 8192 = 25%.
                            publishProgress((int) ((100 * total) / fileLength));
                        }
                        outputStream.write(data, 0, readCount);
                    }
                }
                try {
                    // The streams are closed again in finally; a second close on an already closed
                    // stream has no effect.
                    outputStream.close();
                    input.close();
                } catch (IOException e) {
                }
                connection.disconnect();
                return FullScreenImageActivity.this.downloadPath;
            } catch (Exception e) {
                return null;
            } finally {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                    }
                }
                if (input != null) {
                    try {
                        input.close();
                    } catch (IOException e) {
                    }
                }
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }

        @Override
        public void onPostExecute(String result) {
            // Runs on the UI thread once doInBackground returns normally; a cancelled task goes to
            // onCancelled(String) instead.
            this.wakeLock.release();
            FullScreenImageActivity.this.downloadDialog.dismiss();
            // anything other than the saved file path is a failed download
            if (result == null || !result.equals(downloadPath)) {
                Toast.makeText(this.context, "Download Fail....", Toast.LENGTH_SHORT).show();
                // Removes whatever part of the file was written, so a retry starts fresh.
                File partialFile = new File(downloadPath);
                if (partialFile.exists()) {
                    AdUnitIds.deleteFile(partialFile);
                }
            } else {

                try {
                    // insertImage adds a copy to the device's image store; it throws
                    // FileNotFoundException if the file cannot be opened.
                    MediaStore.Images.Media.insertImage(getContentResolver(), downloadPath, new File(downloadPath).getName(), null);
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(downloadPath))));
                } catch (
                        FileNotFoundException e) {
                    e.printStackTrace();
                }
                // A second media-scan broadcast for the same file, sent whether or not insertImage
                // succeeded.
                Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                scanFileIntent.setData(Uri.fromFile(new File(downloadPath)));
                sendBroadcast(scanFileIntent);

                // imageView is the page's download button passed in by the click listeners; it is
                // hidden once the file is on disk.
                File savedFile = new File(downloadPath);
                if (savedFile.exists()) {
                    imageView.setVisibility(View.GONE);
                } else {
                    imageView.setVisibility(View.VISIBLE);
                }
                Toast.makeText(this.context, "Download successfully...", Toast.LENGTH_SHORT).show();
                // The follow-up runs only after a successful save, so sharing and setting the
                // wallpaper always work from the local file.
                if (action.equals("shareFile"))
                    AdUnitIds.shareFile(savedFile.getPath(), "", "", FullScreenImageActivity.this);
                else if (action.equals("wallpaper"))
                    showWallpaperDialog(savedFile.getPath());
                else if (action.equals("WhatsappShare")) {
                    AdUnitIds.shareFile(savedFile.getPath(), "com.whatsapp", "WhatsApp", FullScreenImageActivity.this);
                }
            }
        }

        /**
         * Called instead of onPostExecute after cancel(true), so the wake lock has to be released
         * here; isHeld guards against releasing it twice.
         */
        @Override
        public void onCancelled(String result) {
            super.onCancelled(result);
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
            }
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
        }

    }

    /**
     * Builds the progress dialog and its views before execute, because execute calls onPreExecute
     * right away and that shows downloadDialog and later writes to downloadingText. Whitespace in
     * the URL becomes %20, e.g. "a b.jpg" becomes "a%20b.jpg".
     */
    public void downloadImage(String url, String title, ImageView imageView, String action) {
        this.downloadDialog = new Dialog(this);
        ViewGroup group = (ViewGroup) findViewById(android.R.id.content);
        this.downloadDialogView = LayoutInflater.from(group.getContext()).inflate(R.layout.dw_video_progress, group, false);
        this.ivCancelDialog = this.downloadDialogView.findViewById(R.id.close_download);
        this.downloadingText = this.downloadDialogView.findViewById(R.id.tex_downloading);
        this.downloadDialog.setContentView(this.downloadDialogView);
        this.downloadDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Not cancelable, so back or an outside tap does not close the dialog; the close icon is
        // the way to stop a download.
        this.downloadDialog.setCancelable(false);
        final DownloadImageTask downloadTask = new DownloadImageTask(this, title, imageView, action);
        downloadTask.execute(url.replaceAll("\\s", "%20"));
        this.downloadDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                downloadTask.cancel(true);
            }
        });
        // Cancelling interrupts the task, closes the dialog and deletes currentFile, the file for
        // the page in view.
        this.ivCancelDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadTask.cancel(true);
                FullScreenImageActivity.this.downloadDialog.dismiss();
                if (currentFile != null) {
                    AdUnitIds.deleteFile(currentFile);
                }
            }
        });
    }

    public TextView downloadingText;
    public ImageView ivCancelDialog;
    public View downloadDialogView;

    /**
     * True only when there is an active network and it reports connected; onCreate loads the
     * banner ad only then.
     */
    public boolean isNetworkAvailable() {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public FirebaseAnalytics firebaseAnalytics;

    /**
     * Each of the three options gets the same option and progress layouts plus the saved file's
     * path, and each dismisses wallpaperDialog when done.
     */
    public void showWallpaperDialog(final String path) {
        this.wallpaperDialog = new Dialog(this);
        this.wallpaperDialog.setContentView(R.layout.wallpaper_dialog);
        this.wallpaperDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final TextView lockScreen = (TextView) this.wallpaperDialog.findViewById(R.id.lock_screen_wp);
        final TextView homeScreen = (TextView) this.wallpaperDialog.findViewById(R.id.home_screen_wp);
        final TextView lockHomeScreen = (TextView) this.wallpaperDialog.findViewById(R.id.lock_home_wp);
        final ImageView closeButton = (ImageView) this.wallpaperDialog.findViewById(R.id.ic_close);
        final LinearLayout optionsLayout = (LinearLayout) this.wallpaperDialog.findViewById(R.id.wallpaper_main_lin);
        final LinearLayout progressLayout = (LinearLayout) this.wallpaperDialog.findViewById(R.id.progressbar);


        // Each click handler hides the options, shows the progress view and applies the wallpaper
        // after a 100 ms delay.
        lockScreen.setOnClickListener(new LockWallpaperClick(this, optionsLayout, progressLayout, path));

        homeScreen.setOnClickListener(new HomeWallpaperClick(this,optionsLayout,progressLayout,path));

        lockHomeScreen.setOnClickListener(new LockHomeWallpaperClick(this,optionsLayout,progressLayout,path));


        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FullScreenImageActivity.this.wallpaperDialog.dismiss();

            }
        });
        if (this.wallpaperDialog != null && this.wallpaperDialog.isShowing()) {
            return;
        }
        this.wallpaperDialog.show();

    }


    public ArrayList<ModelWallpaper.AllData> wallpapers = new ArrayList<>();
    public ArrayList<ModelWallpaper.AllData> tempWallpaperList;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_full_screen_image);
        adPlaceholder = findViewById(R.id.status_fl_adplaceholder);
        tempLayout = findViewById(R.id.status_lytTemp);
        nativeAdLayout = findViewById(R.id.status_native_ad_container);
        if (isNetworkAvailable()) {
            nativeBannerAd = new NativeBannerAd(this, AdUnitIds.fbSmallNativeBanner);
            nativeBannerAd.loadAd(
                    nativeBannerAd.buildLoadAdConfig()
                            .withAdListener(new FullScreenFbAdListener(this)).build());
        }

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("please wait");
        progressDialog.setIndeterminate(true);
        recyclerView = findViewById(R.id.recyclerView);
        apiService = ApiClientFactory.createMainService().create(VideoApiService.class);
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The JSON list is stored under key "list"; the TypeToken makes Gson build AllData objects
        // instead of generic maps, and Gson fills a List type with an ArrayList, which the cast
        // relies on.
        String json = sharedPreferences.getString("list", "");
        Type type = new TypeToken<List<ModelWallpaper.AllData>>() {
        }.getType();
        wallpapers = (ArrayList<ModelWallpaper.AllData>) new Gson().fromJson(json, type);
        // horizontal, not reversed
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(false);
        // Snaps to one full-width item per fling, so the list behaves like a pager and the offset
        // / width page calculation below holds.
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);

        position = getIntent().getIntExtra("position", 0);
        catIndex = getIntent().getIntExtra("cat_index", 0);
        currentPage = getIntent().getIntExtra("current_page", 0);
        pageSize = getIntent().getIntExtra("pagesize", 0);
        totalPages = getIntent().getIntExtra("total_Pages", 0);

        adapter = new FullScreenImageAdapter(this, wallpapers);
        // Stable ids come from getItemId, which returns the position.
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Load more when the last item is in view, the list holds at least pageSize items
                // and no request is pending. E.g. pageSize 20, 20 items, first visible 19 with 1
                // child: 1 + 19 >= 20, and with currentPage 1 of totalPages 3 a request is queued
                // and currentPage becomes 2.
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                boolean notLoadingAndNotLastPage = !isLoading && !isLastPage;
                int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                boolean endHasBeenReached = visibleItemCount + firstVisiblePosition >= totalItemCount;
                boolean hasVisibleItems = firstVisiblePosition >= -1;
                boolean totalMoreThanMinimum = totalItemCount >= pageSize;
                boolean shouldLoadMore = hasVisibleItems && endHasBeenReached && totalMoreThanMinimum
                        && notLoadingAndNotLastPage;
                boolean hasMorePages = totalPages > currentPage;
                if (shouldLoadMore && hasMorePages) {
                    // request the next page
                    isLoading = true;
                    currentPage = currentPage + 1;
                    apiService.getToken().enqueue(new FullScreenWallpaperCallback(FullScreenImageActivity.this, false));
                }

                // bind the controls of the page that came into view
                int currentPosition =
                        recyclerView.computeHorizontalScrollOffset() / recyclerView.getWidth();
                if (currentPosition != lastPosition) {
                    lastPosition = currentPosition;
                    // Rebinds every item, refreshing image and title before the page's buttons are
                    // looked up below.
                    adapter.notifyDataSetChanged();
                    // The buttons are looked up inside the item view of the page now in view, so
                    // each page change binds the listeners to that page's views.
                    ImageView backButton = (ImageView) layoutManager.findViewByPosition(currentPosition).findViewById(R.id.back_image);
                    ImageView downloadButton = (ImageView) layoutManager.findViewByPosition(currentPosition).findViewById(R.id.ic_download);
                    ImageView ivShare =
                            (ImageView) layoutManager.findViewByPosition(currentPosition).findViewById(R.id.ic_share);

                    ImageView ivWhatsappShare = (ImageView) layoutManager.findViewByPosition(currentPosition).findViewById(R.id.ic_wp);
                    TextView setWallpaper =
                            (TextView) layoutManager.findViewByPosition(currentPosition).findViewById(R.id.set_wallpaper);
                    String title = adapter.wallpapers.get(currentPosition).title;
                    String downloadFileName = title.substring(title.lastIndexOf('/') + 1, title.length());
                    // Same name as DownloadImageTask gives its output file, so an existing file
                    // means this wallpaper is already saved.
                    currentFile = new File(AdUnitIds.getDownloadFolder(FullScreenImageActivity.this) + downloadFileName + ".jpg");
                    // A saved wallpaper shows no download button.
                    if (currentFile.exists()) {
                        downloadButton.setVisibility(View.GONE);
                    } else {
                        downloadButton.setVisibility(View.VISIBLE);
                    }

                    // Each listener gets the page position and its download button, so actions
                    // that save the file can hide that button afterwards.
                    setWallpaper.setOnClickListener(new FullScreenSetWallpaperClickListener(FullScreenImageActivity.this, currentPosition,downloadButton));
                    backButton.setOnClickListener(new FullScreenCloseClickListener(FullScreenImageActivity.this));
                    downloadButton.setOnClickListener(new FullScreenDownloadClickListener(FullScreenImageActivity.this, currentPosition,downloadButton));
                    ivShare.setOnClickListener(new FullScreenShareClickListener(FullScreenImageActivity.this, currentPosition,downloadButton));
                    ivWhatsappShare.setOnClickListener(new FullScreenWhatsappShareClickListener(FullScreenImageActivity.this, currentPosition,downloadButton));
                }

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }
        });

        // Opens on the wallpaper that was tapped in the previous screen.
        recyclerView.scrollToPosition(position);

        helpLayout = findViewById(R.id.layout_helper);
        // The help overlay is shown only while "first_time_help" is unset or true, hidden after
        // 3000 ms, and the flag is written as false at once; commit writes synchronously, so the
        // overlay does not come back next time.
        if (SplashActivity.prefs!=null && SplashActivity.prefs.getBoolean("first_time_help", true)) {
            helpLayout.setVisibility(View.VISIBLE);
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    helpLayout.setVisibility(View.GONE);
                }
            }, 3000);

            SharedPreferences.Editor editor = SplashActivity.prefs.edit();
            editor.putBoolean("first_time_help", false);
            editor.commit();
        }

        Bundle bundle = new Bundle();
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Logs the opening of this screen with an empty parameter bundle.
        firebaseAnalytics.logEvent("vsd__FullScreenImageActivity", bundle);

    }

    /**
     * Binds each wallpaper's "small" image with Glide and its title; the list it holds is the one
     * read from preferences in onCreate.
     */
    public class FullScreenImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public ArrayList<ModelWallpaper.AllData> wallpapers;

        public FullScreenImageAdapter(Context context, ArrayList<ModelWallpaper.AllData> wallpapers) {
            this.context = context;
            this.wallpapers = wallpapers;
        }

        public Context context;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ImageViewHolder(LayoutInflater.from(context).inflate(R.layout.full_screen_image_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
            // Glide loads the image off the main thread and, when a view holder is reused,
            // replaces the request that was bound to it before.
            Glide.with(context).load(wallpapers.get(position).small).into(imageViewHolder.imageView);
            imageViewHolder.titleText.setText(wallpapers.get(position).title);
        }

        @Override
        public int getItemCount() {
            return wallpapers.size();
        }

        /** The stable id setHasStableIds asks for: an item keeps its position (the list only grows at its end). */
        @Override
        public long getItemId(int position) {
            return position;
        }

        public class ImageViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;
            public TextView titleText;

            public ImageViewHolder(View view) {
                super(view);
                imageView = (ImageView) view.findViewById(R.id.wallpaper_image);
                titleText = (TextView) view.findViewById(R.id.txt_name);
            }
        }

    }




}
