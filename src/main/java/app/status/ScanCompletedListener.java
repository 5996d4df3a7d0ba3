/*
 * Completion callback handed to MediaScannerConnection.scanFile for a saved image; it only builds
 * a text string from the returned URI.
 */
package app.status;

import android.media.MediaScannerConnection;
import android.net.Uri;

public class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    public ScanCompletedListener(ImageStatusFragment.ImageStatusAdapter adapter) {
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        String message = "-> uri=" + uri;
    }
}
