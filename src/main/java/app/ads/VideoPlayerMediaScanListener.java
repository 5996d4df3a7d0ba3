/*
 * Media-scan completion listener for a video download task. The constructor keeps no reference,
 * and scan results are ignored.
 */
package app.ads;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.pribelio.videomaker.videoediting.Activity.Video_player_activity;

public class VideoPlayerMediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public VideoPlayerMediaScanListener(Video_player_activity.VideoDownloadTask videoDownloadTask) {
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
    }
}
