package app.ads;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.pribelio.videomaker.videoediting.Activity.Wp_video_player_activity;

/**
 * Scan-completion listener for a published user video; it changes no state.
 */
public class WpVideoMediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public WpVideoMediaScanListener(Wp_video_player_activity activity) {
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        String message = "-> uri=" + uri;
    }
}
