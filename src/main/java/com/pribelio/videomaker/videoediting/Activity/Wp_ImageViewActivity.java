/*
 * Shows one image per page in a horizontally snapping RecyclerView over ModelWallpaper.AllData
 * items parsed from JSON in the default preferences. Each time a new page settles, a scroll
 * listener looks up that page's controls and attaches fresh app.ads listeners that carry this
 * activity and the page index. downloadImage copies a file into the download folder and then, by
 * its action string, opens the wallpaper dialog or starts a share. The dialog's three options pass
 * the saved path to the lock, home and both-screens listeners, whose tasks dismiss the shared
 * wallpaperDialog field. Delete confirmation runs through MediaDeleteViewModel: onResume observes
 * a new intent-sender LiveData, and onActivityResult finishes on an OK result.
 */
package com.pribelio.videomaker.videoediting.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.WpImageIntentSenderCallback;
import app.ads.WpImageDeleteClickListener;
import app.ads.WpImageSetWallpaperClickListener;
import app.ads.WpImageCloseClickListener;
import app.ads.WpImageDownloadClickListener;
import app.ads.WpImageShareClickListener;
import app.ads.WpImageWhatsappShareClickListener;
import app.ads.WpImageFbAdListener;

import app.files.AdUnitIds;
import app.files.MediaDeleteViewModel;

import androidx.lifecycle.MutableLiveData;

import com.bumptech.glide.Glide;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pribelio.videomaker.videoediting.Model.ModelWallpaper;
import com.pribelio.videomaker.videoediting.R;

import androidx.recyclerview.widget.PagerSnapHelper;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen horizontal pager over the image list stored in the default preferences under
 * "list". Intent extras: "position" is the starting page and "from" picks which controls a page
 * shows.
 */
public class Wp_ImageViewActivity extends AppCompatActivity {

    /**
     * Static handle set in onCreate to the most recently created instance.
     */
    public static Wp_ImageViewActivity instance;
    /**
     * Replaced on every showWallpaperDialog call; the three wallpaper tasks dismiss whatever
     * dialog this holds when they run.
     */
    public Dialog wallpaperDialog;
    public RecyclerView recyclerView;
    public LinearLayoutManager linearLayoutManager;
    public FrameLayout tempLayout;
    public LinearLayout adLayout;
    public FrameLayout adPlaceholder;
    public NativeBannerAd nativeBannerAd;
    public NativeAdLayout nativeAdLayout;
    public NativeAd nativeAd;
    public LinearLayout helper_layout;
    /**
     * Replaced in onCreate by the parsed preference list, and the adapter keeps that same list as
     * its items.
     */
    public ArrayList<ModelWallpaper.AllData> imageList = new ArrayList<>();
    public int position = 0;
    /**
     * Index of the page whose controls were last bound. Starting at -1 means the first computed
     * page, even page 0, differs from it and gets bound.
     */
    public int currentPosition = -1;
    public ImagePagerAdapter adapter;
    /**
     * The value "Whatsapp" switches pages to download-folder files; any other value treats each
     * item's small path as the file itself.
     */
    public String from = "";
    /**
     * File behind the page most recently bound by the scroll listener.
     */
    public File currentFile;
    public FirebaseAnalytics mFirebaseAnalytics;
    public ProgressDialog progressDialog;

    /**
     * Copies filepath to the download path followed by its file name and asks the media scanner to
     * index the copy. It hides img once the copy exists, then acts on action: "wallpaper" opens
     * the wallpaper dialog, "shareFile" shares with no target package, and "Whatsapp" shares to
     * package com.whatsapp. Any other action only copies. An IOException from the copy skips
     * everything after it, including the toast.
     */
    public void downloadImage(File filepath, ImageView img, String action) {
        try {
            File dest = new File(AdUnitIds.getDownloadPath(this) + filepath.getName());
            AdUnitIds.copyFile(filepath, dest, this);
            // Scanning is asynchronous; nothing below waits for the callback, so the existence
            // check and the share use the copied path directly.
            MediaScannerConnection.scanFile(this, new String[]{AdUnitIds.getDownloadPath(this) + filepath.getName()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {
                    String message = "-> uri=" + uri;
                }
            });
            File saved = new File(AdUnitIds.getDownloadPath(this) + filepath.getName());
            // Hiding the download arrow once the copy exists keeps the page from offering the same
            // download again.
            if (saved.exists()) {
                img.setVisibility(View.GONE);
            } else {
                img.setVisibility(View.VISIBLE);
            }
            if (action.equals("wallpaper")) {
                showWallpaperDialog(saved.getPath());
            } else if (action.equals("shareFile")) {
                AdUnitIds.shareFile(saved.getPath(), "", "", Wp_ImageViewActivity.this);
            } else if (action.equals("Whatsapp")) {
                AdUnitIds.shareFile(saved.getPath(), "com.whatsapp", "WhatsApp", Wp_ImageViewActivity.this);
            }
            // The success toast follows every action value, including one that matched no branch.
            Toast.makeText(this, "Download Successfully.", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed result for request code 4147 retries the pending
        // delete and closes the viewer; any other result is ignored.
        if (resultCode == RESULT_OK && requestCode == 4147) {
            MediaDeleteViewModel.retryPendingDelete();
            finish();
            Toast.makeText(Wp_ImageViewActivity.this, "Delete Successfully", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds a new dialog on each call, with a transparent window background so only the layout's
     * own shapes show. Each option listener receives the option and progress layouts so its tap
     * can swap them while the wallpaper is applied.
     */
    public void showWallpaperDialog(final String imagePath) {
        wallpaperDialog = new Dialog(this);
        wallpaperDialog.setContentView(R.layout.wallpaper_dialog);
        wallpaperDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView lockScreen = (TextView) wallpaperDialog.findViewById(R.id.lock_screen_wp);
        TextView homeScreen = (TextView) wallpaperDialog.findViewById(R.id.home_screen_wp);
        TextView homeLock = (TextView) wallpaperDialog.findViewById(R.id.lock_home_wp);
        ImageView btnclose = (ImageView) wallpaperDialog.findViewById(R.id.ic_close);
        LinearLayout mainlayout = (LinearLayout) wallpaperDialog.findViewById(R.id.wallpaper_main_lin);
        LinearLayout progressbar = (LinearLayout) wallpaperDialog.findViewById(R.id.progressbar);

        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                wallpaperDialog.dismiss();
            }
        });

        // All three listeners share this dialog's layouts and the same imagePath. Their tasks
        // reach the dialog through the wallpaperDialog field that this call has just replaced.
        lockScreen.setOnClickListener(new LockScreenClickListener(this,mainlayout,progressbar,imagePath));
        homeScreen.setOnClickListener(new HomeScreenClickListener(this, mainlayout,progressbar,imagePath));
        homeLock.setOnClickListener(new BothScreensClickListener(this,mainlayout,progressbar,imagePath));

        if (wallpaperDialog != null && wallpaperDialog.isShowing()) return;
        wallpaperDialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_image);
        instance = this;

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("please wait");
        progressDialog.setIndeterminate(true);

        adPlaceholder = (FrameLayout) findViewById(R.id.status_fl_adplaceholder);
        tempLayout = (FrameLayout) findViewById(R.id.status_lytTemp);
        nativeAdLayout = (NativeAdLayout) findViewById(R.id.status_native_ad_container);

        // The native banner ad is requested only when an active, connected network is reported;
        // WpImageFbAdListener receives the load outcome.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            nativeBannerAd = new NativeBannerAd(this, AdUnitIds.fbSmallNativeBanner);
            WpImageFbAdListener nativeAdListener = new WpImageFbAdListener(this);
            nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
        }

        this.recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Gson builds an ArrayList for a List type, which is what the raw cast depends on. A
        // missing "list" key reads as an empty string, which Gson parses to null.
        imageList = (ArrayList) new Gson().fromJson(prefs.getString("list", ""), new TypeToken<List<ModelWallpaper.AllData>>() {
        }.getType());
        // A horizontal layout plus PagerSnapHelper settles each item as one full-width page. The
        // scroll listener's offset-divided-by-width page calculation depends on that.
        this.linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        this.recyclerView.setLayoutManager(this.linearLayoutManager);
        this.recyclerView.setHasFixedSize(false);
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(this.recyclerView);
        Intent intent = getIntent();
        position = intent.getIntExtra("position", 0);
        from = intent.getStringExtra("from");
        this.adapter = new ImagePagerAdapter(this, imageList);
        // Stable ids come from getItemId, which returns the position itself.
        this.adapter.setHasStableIds(true);
        this.recyclerView.setAdapter(this.adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Rebind the page controls once a new page has snapped into view
                int position = recyclerView.computeHorizontalScrollOffset() / recyclerView.getWidth();
                // onScrolled fires many times during one swipe, so this check binds controls at
                // most once per page reached.
                if (position != currentPosition) {
                    currentPosition = position;
                    adapter.notifyDataSetChanged();
                    // The six controls are looked up in the view the layout manager currently
                    // holds for this page, not through the view holder.
                    final ImageView backImg = (ImageView) linearLayoutManager.findViewByPosition(position).findViewById(R.id.back_image);
                    final ImageView downArrow = (ImageView) linearLayoutManager.findViewByPosition(position).findViewById(R.id.ic_download);
                    final ImageView shareImg = (ImageView) linearLayoutManager.findViewByPosition(position).findViewById(R.id.ic_share);
                    final TextView setWallpaperText = (TextView) linearLayoutManager.findViewByPosition(position).findViewById(R.id.set_wallpaper);
                    final ImageView deleteImg = (ImageView) linearLayoutManager.findViewByPosition(position).findViewById(R.id.ic_delete);
                    final ImageView whatsappShare = (ImageView) linearLayoutManager.findViewByPosition(position).findViewById(R.id.ic_wp);
                    final String title = adapter.items.get(position).title;
                    // With from "Whatsapp", a page maps to a file named by its title in the
                    // download folder: delete is hidden, and download shows only while that file
                    // is absent. Otherwise the item's small path is the file itself, so delete
                    // shows and download is hidden.
                    if (from.equals("Whatsapp")) {
                        deleteImg.setVisibility(View.GONE);
                        currentFile = new File(AdUnitIds.getDownloadPath(Wp_ImageViewActivity.this) + title);
                        if (currentFile.exists()) {
                            downArrow.setVisibility(View.GONE);
                        } else {
                            downArrow.setVisibility(View.VISIBLE);
                        }
                    } else {
                        currentFile = new File(adapter.items.get(position).small);
                        deleteImg.setVisibility(View.VISIBLE);
                        downArrow.setVisibility(View.GONE);
                    }

                    // New listeners are attached on every bind, each capturing this page's index.
                    // Several of them also receive the download arrow.
                    deleteImg.setOnClickListener(new WpImageDeleteClickListener(Wp_ImageViewActivity.this,position));
                    setWallpaperText.setOnClickListener(new WpImageSetWallpaperClickListener(Wp_ImageViewActivity.this, position, downArrow));
                    backImg.setOnClickListener(new WpImageCloseClickListener(Wp_ImageViewActivity.this));
                    downArrow.setOnClickListener(new WpImageDownloadClickListener(Wp_ImageViewActivity.this, position, downArrow));
                    shareImg.setOnClickListener(new WpImageShareClickListener(Wp_ImageViewActivity.this, position, downArrow));
                    whatsappShare.setOnClickListener(new WpImageWhatsappShareClickListener(Wp_ImageViewActivity.this, position, downArrow));
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }
        });
        // RecyclerView also reports onScrolled, with dx and dy of 0, after a layout changes the
        // visible range, and that call binds the start page's controls.
        recyclerView.scrollToPosition(position);
        helper_layout=(LinearLayout) findViewById(R.id.layout_helper);
        // The helper overlay is skipped when SplashActivity.prefs is null or the flag is already
        // false. Otherwise it hides after 3000 ms, and the flag is committed as false at once so
        // later openings skip it.
        if((SplashActivity.prefs != null) && SplashActivity.prefs.getBoolean("first_time_help", true)){
            helper_layout.setVisibility(View.VISIBLE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    helper_layout.setVisibility(View.GONE);
                }
            }, 3000);
            SharedPreferences.Editor editor=SplashActivity.prefs.edit();
            editor.putBoolean("first_time_help", false);
            editor.commit();
        }

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle params = new Bundle();
        // The event name joins "vsd__" with the from value; from "Whatsapp" logs "vsd__Whatsapp".
        mFirebaseAnalytics.logEvent("vsd__" + from, params);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume installs a new LiveData in both static fields and observes it with this
        // activity as lifecycle owner. A value left from an earlier screen is therefore not
        // redelivered, and the observer goes away when this activity is destroyed.
        MediaDeleteViewModel.intentSenderData = new MutableLiveData<>();
        MediaDeleteViewModel.intentSenderLiveData = MediaDeleteViewModel.intentSenderData;
        MediaDeleteViewModel.intentSenderData.observe(this, new WpImageIntentSenderCallback(this));
    }

    /**
     * Adapter over the shared image list that shows each item's small image and title on one page.
     */
    public class ImagePagerAdapter extends RecyclerView.Adapter {
        public Context context;
        public ArrayList<ModelWallpaper.AllData> items;

        public ImagePagerAdapter(Context c, ArrayList<ModelWallpaper.AllData> items) {
            this.context = c;
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /** The stable id setHasStableIds asks for: an item keeps its position (the list only grows at its end). */
        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            ImageViewHolder holder = (ImageViewHolder) viewHolder;
            // Glide loads asynchronously and replaces any earlier request into the same recycled
            // ImageView, so a reused page doesn't show the previous item's image.
            Glide.with(context).load(items.get(position).small).into(holder.image);
            holder.title.setText(items.get(position).title);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // Each page inflates full_screen_image_item, which also contains the controls the
            // scroll listener finds by id.
            return new ImageViewHolder(LayoutInflater.from(this.context).inflate(R.layout.full_screen_image_item, viewGroup, false));
        }

        /**
         * Caches only the image and title views; the page controls are reached through the layout
         * manager instead.
         */
        public class ImageViewHolder extends RecyclerView.ViewHolder {
            public ImageView image;
            public TextView title;

            public ImageViewHolder(View view) {
                super(view);
                this.image = (ImageView) view.findViewById(R.id.wallpaper_image);
                this.title = (TextView) view.findViewById(R.id.txt_name);
            }
        }
    }
}
