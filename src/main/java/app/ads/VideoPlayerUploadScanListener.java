/*
 * Scan-completion callback for MediaScannerConnection on the video player screen; the scanned path
 * and the resulting content Uri are both received and discarded.
 */
package app.ads;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.pribelio.videomaker.videoediting.Activity.Video_player_activity;

public class VideoPlayerUploadScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public VideoPlayerUploadScanListener(Video_player_activity activity) {
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
    }
}
