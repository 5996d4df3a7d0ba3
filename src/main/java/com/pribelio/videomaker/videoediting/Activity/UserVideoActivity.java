/*
 * Builds a two-column grid of the user's saved videos under a header showing the stored username
 * and a video count. onCreate reads the "username" preference, binds views, resolves the video
 * directory and then calls loadVideos. loadVideos scans that directory, wraps each file as a
 * ModelWallpaper.AllData item and installs a fresh VideoAdapter over that list. onResume reruns
 * the scan after clearing the static WhatsappActivity.reloadVideoList flag. MoreMenuListener turns
 * the "delete account" popup item into a non-cancelable confirmation dialog whose two buttons get
 * separate listeners.
 */
package com.pribelio.videomaker.videoediting.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.DeleteAccountClickListener;
import app.ads.UserVideoDismissClickListener;
import app.ads.UserVideoItemClickListener;
import app.ads.UserVideoMenuClickListener;

import app.files.AdUnitIds;

import com.bumptech.glide.Glide;
import com.pribelio.videomaker.videoediting.Model.ModelWallpaper;
import com.pribelio.videomaker.videoediting.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.apache.commons.io.comparator.LastModifiedFileComparator;

import ads.AppOpenAdHelper;

/**
 * Lists the .mp4 files in the app's video directory, newest first, in a two-column grid. The list
 * is reloaded on resume only when WhatsappActivity.reloadVideoList is set.
 */
public class UserVideoActivity extends AppCompatActivity {
    /**
     * Shows the item count plus a singular or plural label, written by loadVideos.
     */
    public TextView txtUploadedVideo;
    public VideoAdapter videoAdapter;
    /**
     * Replaced wholesale by the filtered, sorted file list on every loadVideos call.
     */
    public ArrayList<File> videoFileList = new ArrayList();
    /**
     * Backing list handed to each new VideoAdapter by reference; loadVideos clears and refills
     * this same object, so the adapter and the activity see the same items.
     */
    public ArrayList<ModelWallpaper.AllData> modelvideolist = new ArrayList();
    /**
     * Directory scanned by loadVideos; it is assigned in onCreate before the first load, so
     * loadVideos must not run earlier.
     */
    public File mediaStorageDir;
    public RecyclerView videoRecyclerView;
    public Toolbar toolbar;
    public TextView txtUsername;
    public String savedusername;
    public TextView noanyvideo;
    /**
     * Suffix appended to the count, chosen again on every load.
     */
    public String label = "";
    public ImageView moreMenu;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_video);

        if (AppOpenAdHelper.instance != null) {
            AppOpenAdHelper.showAd(this);
        }

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(UserVideoActivity.this);
        // Yields an empty string when no username was ever saved, so the header then shows blank
        // text.
        savedusername = prefs.getString("username", "");

        videoRecyclerView = (RecyclerView) findViewById(R.id.userVideoRecyclerview);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        txtUploadedVideo = (TextView) findViewById(R.id.uploadedVideo);
        txtUsername = (TextView) findViewById(R.id.txt_username);
        noanyvideo = findViewById(R.id.noanyvideo);
        moreMenu = (ImageView) findViewById(R.id.more_menu);

        mediaStorageDir = new File(AdUnitIds.getUserVideoDirectory(this));
        AdUnitIds.getUserVideoDirectory(UserVideoActivity.this);

        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        moreMenu.setOnClickListener(new UserVideoMenuClickListener(this));

        loadVideos();
    }

    public final void loadVideos() {
        // Without this clear, each reload would append a second copy of every video to the list.
        modelvideolist.clear();
        ArrayList<File> videoFiles = new ArrayList<>();
        // listFiles returns null when the directory is missing or cannot be read; the list then
        // stays empty and the "no videos" view is shown.
        File[] files = mediaStorageDir.listFiles();

        if (files != null) {
            // Newest files first
            Arrays.sort(files, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
            for (File file : files) {
                // endsWith is case-sensitive, so only names ending in lower-case ".mp4" pass.
                if (file.getName().endsWith(".mp4")) {  // Check if file is a video
                    videoFiles.add(file);
                }
            }
        }

        videoFileList = videoFiles;

        // Keeps the newest-first order; small carries the full path that the adapter feeds to
        // Glide, and title carries the bare file name.
        for (int i = 0; i < videoFileList.size(); i++) {
            ModelWallpaper.AllData item = new ModelWallpaper.AllData();
            File file = new File(videoFileList.get(i).getPath());
            item.small = file.getPath();
            item.title = file.getName();
            modelvideolist.add(item);
        }

        if (modelvideolist.isEmpty()) {
            noanyvideo.setVisibility(View.VISIBLE);
        } else {
            noanyvideo.setVisibility(View.GONE);
        }

        txtUsername.setText(savedusername);

        // Plural only above one: 0 gives "0 Video", 1 gives "1 Video", 3 gives "3 Videos".
        if (modelvideolist.size() > 1) {
            label = " Videos";
        } else {
            label = " Video";
        }

        txtUploadedVideo.setText(modelvideolist.size() + label);
        // A new layout manager and adapter replace the old ones on each load, so no notify call is
        // needed after the list changes.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(UserVideoActivity.this, 2);
        videoRecyclerView.setLayoutManager(layoutManager);
        videoAdapter = new VideoAdapter(UserVideoActivity.this, modelvideolist);
        videoRecyclerView.setAdapter(videoAdapter);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Clearing the flag before loading means one raised flag causes exactly one reload.
        if (WhatsappActivity.reloadVideoList) {
            WhatsappActivity.reloadVideoList = false;
            loadVideos();
        }
    }

    /**
     * Binds each AllData item to a card: a thumbnail loaded from the item's path, the name from
     * its title, and a click listener carrying the position.
     */
    public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoViewHolder> {
        public Context context;
        /**
         * The same list instance the activity fills; the adapter keeps the reference it is given.
         */
        public ArrayList<ModelWallpaper.AllData> modelvideolist;

        public VideoAdapter(Context cont, ArrayList<ModelWallpaper.AllData> data) {
            context = cont;
            modelvideolist = data;
        }

        @Override
        public VideoViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
            // Inflate the item Layout
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            View videoView = layoutInflater.inflate(R.layout.category_video_item, parent, false);
            VideoViewHolder holder = new VideoViewHolder(videoView);
            return holder;
        }


        public int getItemCount() {
            // return the number of items in the array
            return ((modelvideolist.size()));
        }

        public void onBindViewHolder(VideoViewHolder holder, final int pos) {
            // Glide loads the image straight from the local file path stored in small.
            Glide.with(context).load(modelvideolist.get(pos).small).into(holder.thumbnail);

            holder.name.setText(modelvideolist.get(pos).title);

            // The position is fixed at bind time; the listener receives this adapter and that
            // index.
            holder.thumbnail.setOnClickListener(new UserVideoItemClickListener(this, pos));
        }


        /**
         * Looks up the card's views once per holder, so binding only has to set data on them.
         */
        public class VideoViewHolder extends RecyclerView.ViewHolder {
            public ImageView thumbnail;
            public TextView name;

            public VideoViewHolder(View itemView) {
                super(itemView);

                ImageView moremenu = (ImageView) itemView.findViewById(R.id.more_menu);

                thumbnail = (ImageView) itemView.findViewById(R.id.status_imageview);
                ImageView play = (ImageView) itemView.findViewById(R.id.play_btn);
                name = (TextView) itemView.findViewById(R.id.video_status_name);
            }
        }
    }

    /**
     * Handles clicks from a popup menu; only the delete_account item is consumed, and every other
     * item returns false so it is left unhandled here.
     */
    public class MoreMenuListener implements PopupMenu.OnMenuItemClickListener {


        @Override
        public boolean onMenuItemClick(MenuItem item) {

            switch (item.getItemId()) {
                case R.id.delete_account:
                    // Ask for confirmation before deleting the account
                    UserVideoActivity activity = UserVideoActivity.this;
                    Dialog dialog = new Dialog(activity);
                    dialog.setContentView(R.layout.delete_done);
                    // A transparent window background lets the delete_done layout's own background
                    // show instead of the default dialog frame.
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    TextView deleteButton = (TextView) dialog.findViewById(R.id.delete_);
                    TextView noButton = (TextView) dialog.findViewById(R.id.no_);
                    ((TextView) dialog.findViewById(R.id.txt_acc_delete)).setText("Are you sure to delete your Account?");
                    noButton.setOnClickListener(new UserVideoDismissClickListener(activity, dialog));
                    deleteButton.setOnClickListener(new DeleteAccountClickListener(activity, dialog));
                    // Back presses and outside taps cannot close the dialog, so closing it depends
                    // on the two button listeners.
                    dialog.setCancelable(false);
                    if (!dialog.isShowing()) {
                        dialog.show();
                    }
                    return true;
                default:
                    return false;
            }

        }
    }
}
