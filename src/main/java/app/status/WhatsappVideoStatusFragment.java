/*
 * Shows a two-column grid of status videos. They are read either straight from the status folder
 * on external storage or from MediaStore rows under the app's saved-video folder. loadVideos fills
 * items and rebuilds the adapter; it runs from onCreateView, from onResume when
 * WhatsappActivity.reloadVideoList is set, and from MediaDeleteViewModel through the static
 * instance after a delete. Each bound row gets listener objects that carry the adapter and its
 * position, and the overflow menu's VideoMenuClickListener either opens a delete dialog kept in
 * the fragment's dialog field or starts a share. The static source picks both the data and whether
 * rows show an overflow menu.
 */
package app.status;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pribelio.videomaker.videoediting.Activity.WhatsappActivity;
import com.pribelio.videomaker.videoediting.Model.ModelWallpaper.AllData;
import com.pribelio.videomaker.videoediting.R;

import app.files.AdUnitIds;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.apache.commons.io.comparator.LastModifiedFileComparator;

/**
 * Grid of WhatsApp status videos or saved videos. The static source should be set before
 * onCreateView. A null source leaves the list empty instead of failing.
 */
public class WhatsappVideoStatusFragment extends Fragment {
    /**
     * This is set in onCreateView, so MediaDeleteViewModel reloads whichever fragment created its
     * view last.
     */
    public static WhatsappVideoStatusFragment instance;
    public RecyclerView recyclerView;
    /**
     * "Whatsapp" reads the status folder; any other non-null value reads the saved-video folder.
     */
    public static String source;
    public View rootView;
    /**
     * Reassigned on each load to the folder being shown.
     */
    public File statusDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "/WhatsApp/Media/.Statuses/");
    public VideoStatusAdapter adapter;
    /**
     * Shared with the adapter, so after the status-folder branch both hold the same list object.
     */
    public ArrayList<AllData> items = new ArrayList();
    /**
     * This holds the last delete dialog created by any row's menu, and it is checked to keep a
     * second dialog from opening while one shows.
     */
    public Dialog dialog;

    public WhatsappVideoStatusFragment() {
    }

    /**
     * Refills items from the WhatsApp status folder or from MediaStore videos under the saved
     * folder, then attaches a new adapter. It must run after rootView is inflated.
     */
    public void loadVideos() {
        // The WhatsApp branch refills this same list in place. The other branch replaces it with a
        // new list.
        items.clear();
        if (source != null) {
            if (source.equals("Whatsapp")) {
                statusDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "/WhatsApp/Media/.Statuses/");
                File[] listFiles = statusDir.listFiles();
                // A missing or unreadable folder gives null and leaves the list empty.
                if (listFiles != null) {
                    // LASTMODIFIED_REVERSE sorts by modification time, newest first. Example:
                    // a.mp4 (newest), b.jpg and c.mp4 give the items a.mp4 then c.mp4.
                    Arrays.sort(listFiles, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
                    for (File child : listFiles) {
                        // Only lowercase ".mp4" names match, taken in newest-first order.
                        if (child.getName().endsWith(".mp4")) {
                            AllData item = new AllData();
                            // Only path and name are set here, so videoid stays unset for
                            // status-folder items.
                            item.small = child.getPath();
                            item.title = child.getName();
                            items.add(item);
                        }
                    }
                }
            } else {
                // getActivity() must be non-null, so this branch needs the fragment to be
                // attached. getVideoFolder also creates the folder if it is missing.
                statusDir = new File(AdUnitIds.getVideoFolder(getActivity()));
                ArrayList<AllData> videos = new ArrayList();
                ContentResolver contentResolver = getActivity().getContentResolver();
                Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                String[] projection = new String[]{"_data", "_id", "bucket_display_name", "duration", "title", "datetaken", "_display_name"};
                // The folder is placed inside a LIKE '%...%' pattern, so sibling folders whose
                // names start with it also match.
                StringBuilder selection = new StringBuilder("_data like '%");
                selection.append(AdUnitIds.getVideoFolder(getActivity()));
                selection.append("%'");
                // date_modified DESC puts the newest saved video first, the same order as the
                // status-folder branch.
                Cursor cursor = contentResolver.query(uri, projection, selection.toString(), null, "date_modified DESC");
                // An empty result leaves videos empty, so the grid shows nothing.
                if (cursor.moveToFirst()) {
                    int dataColumn = cursor.getColumnIndex("_data");
                    int titleColumn = cursor.getColumnIndex("title");
                    int dateTakenColumn = cursor.getColumnIndex("datetaken");
                    int idColumn = cursor.getColumnIndex("_id");
                    do {
                        AllData item = new AllData();
                        // _id is kept as videoid because MediaDeleteViewModel matches its delete
                        // on it.
                        item.videoid = cursor.getString(idColumn);
                        item.small = cursor.getString(dataColumn);
                        item.title = cursor.getString(titleColumn);
                        videos.add(item);
                    } while (cursor.moveToNext());
                }
                cursor.close();
                // The new list replaces items, so any earlier adapter keeps its old list.
                this.items = videos;
            }
        }

        // A new adapter is built on every call so it holds the current list.
        recyclerView = rootView.findViewById(R.id.Recycler_view_data);
        // A new two-column layout manager is attached on every call, along with the new adapter.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        adapter = new VideoStatusAdapter(getActivity(), items);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        rootView = layoutInflater.inflate(R.layout.wp_image_frag, viewGroup, false);
        // Published before the first load, so MediaDeleteViewModel can reach this fragment's
        // loadVideos.
        instance = this;
        loadVideos();
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before reloading, so one request causes one reload.
        if (WhatsappActivity.reloadVideoList) {
            WhatsappActivity.reloadVideoList = false;
            loadVideos();
        }
    }

    /**
     * Keeps the list and context it was given. The top-level listener classes read both fields
     * directly.
     */
    public class VideoStatusAdapter extends RecyclerView.Adapter<VideoStatusAdapter.VideoViewHolder> {
        public ArrayList<AllData> items;
        public Context context;

        /**
         * Holds the four views of one grid cell, found by id in category_video_item.
         */
        public class VideoViewHolder extends RecyclerView.ViewHolder {
            public ImageView moreMenu, playButton, thumbnail;
            public TextView nameText;

            public VideoViewHolder(View view) {
                super(view);
                moreMenu = view.findViewById(R.id.more_menu);
                thumbnail = view.findViewById(R.id.status_imageview);
                playButton = view.findViewById(R.id.play_btn);
                nameText = view.findViewById(R.id.video_status_name);
            }
        }

        /**
         * The list is kept by reference, not copied, so removals made through the listeners show
         * up in getItemCount.
         */
        public VideoStatusAdapter(Context context, ArrayList<AllData> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public VideoViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.category_video_item, viewGroup, false);
            return new VideoViewHolder(view);
        }

        /**
         * source is read again at every bind rather than captured at load, so it must be non-null
         * whenever rows exist.
         */
        @Override
        public void onBindViewHolder(VideoViewHolder holder, int position) {
            // WhatsApp statuses get no more-menu.
            if (source.equals("Whatsapp")) {
                holder.moreMenu.setVisibility(View.GONE);
            } else {
                holder.moreMenu.setVisibility(View.VISIBLE);
            }
            String small = items.get(position).small;
            // Glide loads the cell image from the file path string asynchronously.
            Glide.with(context).load(items.get(position).small).into(holder.thumbnail);

            File file = new File(items.get(position).small);
            holder.nameText.setText(items.get(position).title);
            // The play button and the thumbnail both open the player at position.
            holder.playButton.setOnClickListener(new VideoPlayClickListener(this, position));
            holder.thumbnail.setOnClickListener(new VideoThumbClickListener(this, position));
            // file and position are fixed at bind time, so the more-menu acts on this row until it
            // is rebound.
            holder.moreMenu.setOnClickListener(new VideoMoreMenuListener(this, holder, file, position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Handles delete and share for one video. filePath and position are fixed when the popup
         * opens.
         */
        public class VideoMenuClickListener implements PopupMenu.OnMenuItemClickListener {
            public final String filePath;
            public int position;

            public VideoMenuClickListener(String filePath, int position) {
                this.filePath = filePath;
                this.position = position;
            }

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.delete) {
                    // While a delete dialog is on screen a second one is not opened, and the click
                    // is reported as unhandled.
                    if (dialog == null) {

                    } else if (dialog.isShowing()) {
                        return false;
                    }

                    // A fresh dialog is built for each request and stored in the fragment-wide
                    // field, replacing the reference to any earlier one.
                    Dialog delDialog = new Dialog(context);
                    dialog = delDialog;
                    delDialog.setContentView(R.layout.delete_done);

                    // Transparent, so only the layout's own background shows.
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    TextView deleteButton = dialog.findViewById(R.id.delete_);
                    TextView noButton = dialog.findViewById(R.id.no_);
                    noButton.setOnClickListener(new VideoDismissClickListener(VideoStatusAdapter.this, delDialog));
                    // The delete button gets the captured position and path, and the adapter is
                    // passed so the listener can reach its items and context.
                    deleteButton.setOnClickListener(new VideoDeleteClickListener(VideoStatusAdapter.this, delDialog, position, filePath));
                    // Not cancelable, so only the two buttons close it.
                    delDialog.setCancelable(false);
                    // dialog now refers to delDialog, which has not been shown yet, so this test
                    // always passes and the dialog opens.
                    if (dialog == null || !dialog.isShowing()) {
                        delDialog.show();
                    }

                    return true;
                } else if (item.getItemId() == R.id.share) {
                    // video/mp4 is used for every file, whatever its real type.
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("video/mp4");
                    // getString and startActivity belong to the fragment, so sharing needs it to
                    // still be attached to an activity.
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                    // The share text is the message, a blank line, then the store link for this
                    // package.
                    shareIntent.putExtra(Intent.EXTRA_TEXT, context.getResources().getString(R.string.app_share_msg) + "\n\nhttps://play.google.com/store/apps/details?id=" + context.getPackageName());
                    // Above API 23 the file is shared through the FileProvider instead of a file:// URI
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Build.VERSION.SDK_INT > 23 ? FileProvider.getUriForFile(context, context.getPackageName() + ".provider", new File(filePath)) : Uri.parse("file://" + filePath));
                    startActivity(Intent.createChooser(shareIntent, "Share Using"));
                    return true;
                }

                // Any other menu id is reported as not handled.
                return false;
            }
        }

        /**
         * Lets the top-level listener classes reach the outer fragment, which they cannot name as
         * WhatsappVideoStatusFragment.this.
         */
        final WhatsappVideoStatusFragment getFragment() {
            return WhatsappVideoStatusFragment.this;
        }
    }
}
