/*
 * Shows status images in a two-column grid. Depending on the static source string, the images are
 * read either straight from the WhatsApp status folder on external storage or from the MediaStore
 * rows whose path lies in the app's image folder. onCreateView and reload follow the same steps:
 * they pick the folder into selectedPath, load a list of AllData, and attach a fresh
 * ImageStatusAdapter over that list. onResume reloads once each time
 * WhatsappActivity.reloadImageList is raised. The adapter binds each row and hands clicks to
 * listener objects, and its menu listener uses the fragment's dialog field to refuse a new delete
 * confirmation while one is showing.
 */
package app.status;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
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

public class ImageStatusFragment extends Fragment {
    /**
     * Appended to the external storage root, so a root of /storage/emulated/0 gives
     * /storage/emulated/0/WhatsApp/Media/.Statuses.
     */
    public String statusDir = "/WhatsApp/Media/.Statuses";
    /**
     * A static reference that each onCreateView overwrites with the newest fragment.
     */
    public static ImageStatusFragment instance;
    public ArrayList<AllData> items = new ArrayList<>();
    public RecyclerView recyclerView;
    /**
     * Must be set before the view is created, because both loading paths and every bind compare it
     * with "Whatsapp". Any other value selects the gallery path.
     */
    public static String source;
    /**
     * Shared by every menu listener of the adapter, and a delete request is refused while this
     * dialog is showing.
     */
    public Dialog dialog;
    public String selectedPath;

    /**
     * Lists the image files directly inside the given folder, newest first. listFiles gives null
     * when the folder is missing or unreadable, and the result is then an empty list.
     */
    public final ArrayList<AllData> loadImagesFrom(File file) {
        ArrayList<AllData> imagesList = new ArrayList();
        File[] listFiles = file.listFiles();
        if (listFiles != null) {
            // LASTMODIFIED_REVERSE orders the files by descending last-modified time, so the
            // newest status comes first.
            Arrays.sort(listFiles, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
            for (File child : listFiles) {
                // The suffix test is case-sensitive, so photo.JPG or photo.webp is skipped.
                if ((child.getName().endsWith(".jpg") || child.getName().endsWith(".png") || child.getName().endsWith(".jpeg")) && !imagesList.contains(child)) {
                    AllData allData = new AllData();
                    allData.small = child.getPath();
                    allData.title = child.getName();
                    imagesList.add(allData);
                }
            }
        }
        return imagesList;
    }

    /**
     * Queries MediaStore for images whose _data path contains the app's image folder, newest
     * date_modified first. The LIKE pattern has wildcards on both sides, so with folder /x/Pics
     * both /x/Pics/a.jpg and /x/Pics/old/b.jpg match.
     */
    public final ArrayList<AllData> loadGalleryImages() {
        ArrayList<AllData> images = new ArrayList();
        ContentResolver contentResolver = getActivity().getContentResolver();
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = new String[]{"_data", "_id", "bucket_display_name", "duration", "title", "datetaken", "_display_name"};
        StringBuilder selection = new StringBuilder("_data like '%");
        selection.append(AdUnitIds.getImageFolder(getActivity()));
        selection.append("%'");
        Cursor cursor = contentResolver.query(uri, projection, selection.toString(), null, "date_modified DESC");
        // An empty result leaves moveToFirst false and returns an empty list, and the cursor is
        // closed either way.
        if (cursor.moveToFirst()) {
            int dataColumn = cursor.getColumnIndex("_data");
            int titleColumn = cursor.getColumnIndex("title");
            int dateTakenColumn = cursor.getColumnIndex("datetaken");
            int idColumn = cursor.getColumnIndex("_id");
            do {
                AllData item = new AllData();
                // Here videoid carries the MediaStore _id, small the file path and title the title
                // column. Rows from the status folder, by contrast, have no id and use the file
                // name as title.
                item.videoid = cursor.getString(idColumn);
                item.small = cursor.getString(dataColumn);
                item.title = cursor.getString(titleColumn);
                images.add(item);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return images;
    }

    /**
     * Rebuilds the list and replaces the adapter in the same steps as onCreateView. It needs the
     * view to exist already, since it uses recyclerView.
     */
    public void reload() {
        if (source.equals("Whatsapp")) {
            selectedPath = Environment.getExternalStorageDirectory().getAbsolutePath() + statusDir;
            items = loadImagesFrom(new File(selectedPath));
        } else {
            selectedPath = AdUnitIds.getImageFolder(getActivity());
            items = loadGalleryImages();
        }
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        this.layoutManager = gridLayoutManager;
        recyclerView.setLayoutManager(gridLayoutManager);
        // A new adapter is attached instead of notifying the old one, so the grid starts over from
        // the new list.
        recyclerView.setAdapter(new ImageStatusAdapter(items, getActivity()));
    }

    public RecyclerView.LayoutManager layoutManager;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.wp_image_frag, viewGroup, false);
        recyclerView = view.findViewById(R.id.Recycler_view_data);
        instance = this;
        if (source.equals("Whatsapp")) {
            selectedPath = Environment.getExternalStorageDirectory().getAbsolutePath() + statusDir;
            items = loadImagesFrom(new File(selectedPath));
        } else {
            selectedPath = AdUnitIds.getImageFolder(getActivity());
            items = loadGalleryImages();
        }

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        layoutManager = gridLayoutManager;
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(new ImageStatusAdapter(items, getActivity()));

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before reloading, so one raise causes only one reload even if the
        // fragment resumes again.
        if (WhatsappActivity.reloadImageList) {
            WhatsappActivity.reloadImageList = false;
            reload();
        }
    }

    /**
     * An inner, non-static class, so it and its menu listener can read the fragment's source and
     * dialog fields and call getString and startActivity on the fragment.
     */
    public class ImageStatusAdapter extends RecyclerView.Adapter<ImageStatusAdapter.ImageViewHolder> {
        public Activity activity;
        public ArrayList<AllData> items;

        public ImageStatusAdapter(ArrayList<AllData> items, Activity activity) {
            // Keeps the caller's list object itself, so after a load this field and the fragment's
            // items are the same list.
            this.items = items;
            this.activity = activity;
        }

        @Override
        public ImageViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return new ImageViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.category_video_item, viewGroup, false));
        }

        public String path;
        public File file;

        /**
         * Listeners are recreated on every bind and capture the bound position as it was at that
         * moment.
         */
        @Override
        public void onBindViewHolder(ImageViewHolder holder, int position) {
            // WhatsApp statuses get no more-menu.
            if (source.equals("Whatsapp")) {
                holder.moreMenu.setVisibility(View.GONE);
            } else {
                holder.moreMenu.setVisibility(View.VISIBLE);
            }
            // path and file are adapter-wide fields that hold only the values from the latest
            // bind. The listeners get the local file and the position instead.
            path = AdUnitIds.getImageFolder(activity);
            file = new File(items.get(position).small);
            File file = new File(items.get(position).small);
            // The play button is hidden for images but is still given a listener.
            holder.playButton.setVisibility(View.GONE);
            holder.playButton.setOnClickListener(new SaveImageClickListener(this, position, holder));
            holder.thumbnail.setOnClickListener(new OpenImageClickListener(this, position));
            holder.moreMenu.setOnClickListener(new ImageMoreMenuListener(this, holder, file, position));

            // Glide loads the thumbnail from the full file path.
            Glide.with(activity).load(file.getAbsolutePath()).into(holder.thumbnail);

            holder.nameText.setText(file.getName());
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public class ImageViewHolder extends RecyclerView.ViewHolder {
            public ImageView thumbnail;
            public ImageView playButton, moreMenu;
            public TextView nameText;

            public ImageViewHolder(View view) {
                super(view);
                thumbnail = view.findViewById(R.id.status_imageview);
                playButton = view.findViewById(R.id.play_btn);
                moreMenu = view.findViewById(R.id.more_menu);
                nameText = view.findViewById(R.id.video_status_name);
            }
        }


        /**
         * Handles the delete and share entries of a row's popup menu for one file path and
         * position.
         */
        public class ImageMenuClickListener implements PopupMenu.OnMenuItemClickListener {
            public final String filePath;
            public int position;



            public ImageMenuClickListener(String filePath, int position) {
                this.filePath = filePath;
                this.position = position;
            }

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.delete) {
                    // A new confirmation is built when there is no earlier dialog or the earlier
                    // one was dismissed. While one is showing, the click is not consumed.
                    if (dialog == null) {

                    } else if (dialog.isShowing()) {
                        return false;
                    }

                    Dialog delDialog = new Dialog(activity);
                    // Stored in the fragment field at once, so a further delete request sees this
                    // dialog as showing.
                    dialog = delDialog;
                    delDialog.setContentView(R.layout.delete_done);
                    // Transparent, so only the layout's own background shows.
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    TextView deleteButton = dialog.findViewById(R.id.delete_);
                    TextView noButton = dialog.findViewById(R.id.no_);
                    noButton.setOnClickListener(new ImageDismissClickListener(ImageStatusAdapter.this, delDialog));
                    deleteButton.setOnClickListener(new ImageDeleteClickListener(ImageStatusAdapter.this, delDialog, position, filePath));
                    // Not cancelable, so a back press or a touch outside does not close it; only
                    // its two button listeners are left to act on it.
                    delDialog.setCancelable(false);
                    if (dialog == null || !dialog.isShowing()) {
                        delDialog.show();
                    }

                    return true;
                } else if (item.getItemId() == R.id.share) {
                    // Sends the file with a fixed image/jpeg type whatever its extension, with the
                    // app name as subject and a share text. The authority package name plus
                    // ".provider" must match a FileProvider declared in the manifest, or
                    // getUriForFile throws IllegalArgumentException.
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("image/jpeg");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                    shareIntent.putExtra(Intent.EXTRA_TEXT, activity.getResources().getString(R.string.app_share_msg) + "\n\nhttps://play.google.com/store/apps/details?id=" + activity.getPackageName());
                    // Above API 23 the file is shared through the FileProvider instead of a file:// URI
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Build.VERSION.SDK_INT > 23 ? FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", new File(filePath)) : Uri.parse("file://" + filePath));
                    startActivity(Intent.createChooser(shareIntent, "Share Using"));
                    return true;
                } else {
                    // Any other menu item is left unhandled.
                    return false;
                }

            }
        }
    }
}
