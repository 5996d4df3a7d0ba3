/*
 * Deletes a saved image or video through MediaStore and, when the platform refuses, turns the
 * refusal into a consent request for the UI. deleteMedia maps the item's path to a MediaStore Uri
 * through the find-or-insert helpers, deletes the row, then refreshes or closes whichever screen
 * MainActivity.deleteSource names, reaching it through that screen's static instance. On a
 * RecoverableSecurityException it stores the item in pendingMedia and posts the system's
 * IntentSender to intentSenderData, and retryPendingDelete later runs the same delete for the
 * stored item. A view model must be constructed first, because only its constructor creates the
 * LiveData.
 */
package app.files;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.app.RecoverableSecurityException;
import android.app.RemoteAction;
import android.content.ContentValues;
import android.content.Context;
import android.content.IntentSender;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.lifecycle.LiveData;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.pribelio.videomaker.videoediting.Activity.MainActivity;
import com.pribelio.videomaker.videoediting.Activity.Wp_ImageViewActivity;
import com.pribelio.videomaker.videoediting.Activity.Wp_video_player_activity;
import com.pribelio.videomaker.videoediting.Model.ModelWallpaper;

import app.status.ImageStatusFragment;
import app.status.WhatsappVideoStatusFragment;

import java.io.File;

/**
 * Deletes an image or video file through MediaStore. When the platform requires user consent, it
 * publishes an IntentSender for the UI to launch. All state is static, so only one delete can be
 * pending at a time.
 */
public final class MediaDeleteViewModel extends AndroidViewModel {

    /**
     * This is set only while a consent request is outstanding. A new request overwrites it, so
     * only the latest item can be retried.
     */
    public static ModelWallpaper.AllData pendingMedia;

    /**
     * This is null until a view model is constructed. deleteMedia posts to it with setValue, which
     * must happen on the main thread.
     */
    public static MutableLiveData<IntentSender> intentSenderData;

    /**
     * A read-only view of the same object, for observers.
     */
    public static LiveData<IntentSender> intentSenderLiveData;

    public MediaDeleteViewModel(Application application) {
        super(application);
        // Both static fields point to the same MutableLiveData. Each new view model replaces them, so
        // observers must subscribe after the latest one is built.
        intentSenderLiveData = intentSenderData = new MutableLiveData<>();
    }

    /**
     * Resolves the file behind allData.small to a MediaStore Uri, deletes the row whose _id equals
     * allData.videoid, then refreshes whichever screen deleteSource names.
     */
    public static void deleteMedia(ModelWallpaper.AllData allData) {
        Uri mediaUri= null;
        IntentSender intentSender = null;

        try {
            // Only the path part of the Uri is used. A ".mp4" suffix selects the video table;
            // anything else selects the image table.
            File file = new File(Uri.parse(allData.small).getPath());
            // Example: "/storage/emulated/0/Download/App/a.mp4" goes to the video table, while
            // "a.MP4" or "a.jpg" go to the image table, because the test is case-sensitive.
            if (file.getPath().endsWith(".mp4")){
                // MainActivity.instance supplies the Context, so it must be non-null when this
                // runs.
                mediaUri = findOrInsertVideoUri(MainActivity.instance, file);
            }else {
                mediaUri = findOrInsertImageUri(MainActivity.instance, file);
            }

            // A null Uri means the path has no MediaStore row and no file on disk, so nothing is
            // deleted and no toast is shown.
            if (mediaUri != null){
                    // If the id in the Uri and allData.videoid differ, no row matches and
                    // deletedRows is 0. MainActivity.deleteSource must be non-null below, since
                    // equals is called on it.
                    int deletedRows =  MainActivity.instance.getContentResolver().delete(mediaUri,"_id = ?",new String[]{allData.videoid});
                    // deleteSource picks the follow-up: reload the image list, close the
                    // image viewer, close the video player, or otherwise reload the video list.
                    if (MainActivity.deleteSource.equals("Image")){
                        ImageStatusFragment imageFragment = ImageStatusFragment.instance;
                        // The instance is null when that screen is not alive, and then the refresh
                        // is skipped.
                        if (imageFragment != null) {
                            imageFragment.reload();
                        }
                    }else if (MainActivity.deleteSource.equals("play_Image")){
                        Activity viewer = Wp_ImageViewActivity.instance;
                        if (viewer != null) {
                            viewer.finish();
                        }
                    }else if (MainActivity.deleteSource.equals("play_Video")){
                        Activity player = Wp_video_player_activity.activityInstance;
                        if (player != null) {
                            player.finish();
                        }
                    } else {
                        WhatsappVideoStatusFragment videoFragment = WhatsappVideoStatusFragment.instance;
                        if (videoFragment != null) {
                            videoFragment.loadVideos();
                        }
                    }
                // Success is told only when a row was deleted. The flag is set either way, so
                // WhatsappActivity does not tell it in its place.
                if (deletedRows > 0) {
                    Toast.makeText(MainActivity.instance, "Delete Successfully.", Toast.LENGTH_SHORT).show();
                }
                MainActivity.deleteToastShown = true;
            }
        } catch (SecurityException securityException) {
            // Below API 29 the exception is only printed and the delete is dropped.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                try {
                    throw securityException;
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            } else {
                // From API 29 on, only a RecoverableSecurityException carries a user action. Any
                // other SecurityException is printed and the delete is dropped.
                RecoverableSecurityException recoverableSecurityException = null;
                // Example: a RecoverableSecurityException survives both checks and is cast. A
                // plain SecurityException is set to null at the first check, so the cast gets null
                // and cannot throw ClassCastException.
                SecurityException recoverableCandidate = securityException;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !(securityException instanceof RecoverableSecurityException)) {
                    recoverableCandidate = null;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    recoverableSecurityException = (RecoverableSecurityException) recoverableCandidate;
                }
                if (recoverableSecurityException == null) {
                    try {
                        throw securityException;
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                } else {
                    // Remember the item and publish the system's consent request; the delete is retried afterwards
                    pendingMedia = allData;
                    // getUserAction gives the system RemoteAction whose PendingIntent opens the
                    // consent screen.
                    RemoteAction userAction = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? recoverableSecurityException.getUserAction() : null;

                    // This branch is only reached on API 29 or higher, so this check always passes
                    // here.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // This PendingIntent's IntentSender is what an observer passes to
                        // startIntentSenderForResult.
                        PendingIntent actionIntent = userAction.getActionIntent();
                        intentSender = actionIntent.getIntentSender();
                    }
                    // A null sender is never published from here, because the sender is always set
                    // on this path.
                    intentSenderData.setValue(intentSender);
                }
            }
        }
    }

    /**
     * pendingMedia is cleared before the retry, so a second consent request can store the item
     * again. With nothing pending, the call does nothing.
     */
    public static void retryPendingDelete() {
        ModelWallpaper.AllData allData = pendingMedia;
        if (allData != null) {
            pendingMedia = null;
            deleteMedia(allData);
        }
    }

    /**
     * Nothing is released here; the static LiveData and pendingMedia outlive this view model.
     */
    @Override
    public void onCleared() {
    }


    /**
     * Returns a content Uri for an image path. If MediaStore already has a row whose DATA column
     * exactly matches the absolute path, its _id is used. Otherwise a new row is inserted if the
     * file exists. If neither holds, the result is null.
     */
    public static Uri findOrInsertImageUri(Context context, File file) {
        // Matching compares this exact string, so a differently spelled path to the same file
        // finds no row and falls through to the insert.
        final String pathName = file.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{pathName},
                null
        );

        // moveToFirst is false for an empty result. If several rows share the path, only the first
        // is used.
        if (cursor != null && cursor.moveToFirst()) {
            final int idIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID);
            int id = cursor.getInt(idIndex);
            cursor.close();
            // For example, id 42 gives EXTERNAL_CONTENT_URI followed by "/42".
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id);
        } else {
            if (cursor != null) {
                cursor.close();
            }
            if (file.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, pathName);
                // The inserted row holds only the DATA column. insert may return null, which
                // deleteMedia treats like a missing file.
                return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    /**
     * Same lookup as findOrInsertImageUri, but against the video table.
     */
    public static Uri findOrInsertVideoUri(Context context, File file) {
        final String pathName = file.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media._ID},
                MediaStore.Video.Media.DATA + "=? ",
                new String[]{pathName},
                null
        );

        if (cursor != null && cursor.moveToFirst()) {
            final int idIndex = cursor.getColumnIndex(MediaStore.Video.Media._ID);
            int id = cursor.getInt(idIndex);
            cursor.close();
            return Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "" + id);
        } else {
            if (cursor != null) {
                cursor.close();
            }
            // Only an existing file is registered, so a stale path with no row yields null and
            // deleteMedia skips it.
            if (file.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Video.Media.DATA, pathName);
                return context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }


}
