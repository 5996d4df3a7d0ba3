/*
 * Holds ad unit id strings as mutable statics for the ad code, plus folder and file helpers for
 * saved media. Every folder getter goes through folder(), which creates the directory on demand.
 * Images and videos resolve to the same Download subfolder named after the app, while user videos
 * go to a separate Movies subfolder. shareFile builds a send intent that uses a FileProvider Uri
 * on newer platforms and a plain file Uri on older ones.
 */
package app.files;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.pribelio.videomaker.videoediting.R;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;

/**
 * Ad unit ids (overwritten by RemoteConfigFetchListener from remote config) and the app's folder
 * and file helpers.
 */
public class AdUnitIds {

    /**
     * These defaults stay in use until new values are written at run time; the three empty ids
     * below have no default.
     */
    public static String googleNative = "ca-app-pub-3940256099942544/2247696110";
    public static String googleNativeBanner = "ca-app-pub-3940256099942544/2247696110";
    public static String googleInterstitial = "ca-app-pub-3940256099942544/1033173712";
    public static String appOpenAd = "ca-app-pub-3940256099942544/9257395921";
    public static String firebaseInter = "";
    public static String fbNative = "";
    public static String fbSmallNativeBanner = "";

    /**
     * Builds dir/name, creates it and any missing parents, and returns its path, optionally with a
     * trailing slash. The path is returned whether or not creation succeeded. Example: a dir
     * ending in Download, name MyApp and slash true give ".../Download/MyApp/".
     */
    private static String folder(File dir, String name, boolean slash) {
        File f = new File(dir, name);
        f.mkdirs();
        return f.getPath() + (slash ? "/" : "");
    }

    /** Saved images (status images, downloaded wallpapers), with a trailing "/". */
    public static String getImageFolder(Context c) {
        return folder(new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS), c.getString(R.string.app_name), true);
    }

    public static String getDownloadPath(Context c) {
        return getImageFolder(c);
    }

    public static String getDownloadFolder(Context c) {
        return getImageFolder(c);
    }

    /** Saved videos (status videos, downloaded video statuses), with a trailing "/". */
    public static String getVideoFolder(Context c) {
        return folder(new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS), c.getString(R.string.app_name), true);
    }

    public static String getStatusDirectory(Context c) {
        return getVideoFolder(c);
    }

    public static String getDownloadDirectory(Context c) {
        return getVideoFolder(c);
    }

    /** The user's published videos, without a trailing "/". */
    public static String getUserVideoDirectory(Context c) {
        // With no trailing slash, callers must add a separator before a file name, as in
        // ".../Movies/MyApp_MyVideos" + "/clip.mp4".
        return folder(new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_MOVIES), c.getString(R.string.app_name) + "_MyVideos", false);
    }

    public static String getUploadDirectory(Context c) {
        return getUserVideoDirectory(c);
    }

    public static void deleteFile(File f) {
        if (f.exists()) {
            f.delete();
        }
    }

    public static void copyFile(File src, File dst, Context c) throws IOException {
        // The copy carries the time it was made, so the user's videos list it as the newest.
        FileUtils.copyFile(src, dst, false);
    }

    /** Shares an image; an empty packageName opens the chooser, otherwise only that app. */
    public static void shareFile(String path, String packageName, String appName, Context c) {
        Uri uri;
        File file = new File(path);
        if (Build.VERSION.SDK_INT > 23) {
            uri = FileProvider.getUriForFile(c, c.getPackageName() + ".provider", file);
        } else {
            uri = Uri.parse("file://" + path);
        }
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("image/*");
        sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, c.getResources().getString(R.string.app_share_msg) + "\n\nhttps://play.google.com/store/apps/details?id=" + c.getPackageName());
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, c.getResources().getString(R.string.app_name));
        // Lets the receiving app read the content Uri.
        sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // packageName must be non-null. When an app is named, its launch intent is used to check
        // that it is installed before the share is narrowed to it.
        if (!packageName.equals("")) {
            if (c.getPackageManager().getLaunchIntentForPackage(packageName) == null) {
                Toast.makeText(c, appName + " not installed...", Toast.LENGTH_LONG).show();
                return;
            }
            sharingIntent.setPackage(packageName);
        }
        c.startActivity(Intent.createChooser(sharingIntent, "Share Using"));
    }
}
