/*
 * Media scan completion listener whose callback ignores the scanned path and URI and changes no
 * state.
 */
package app.activity;

import android.media.MediaScannerConnection;
import android.net.Uri;

import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity;

public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    @Override public final void onScanCompleted(String str, Uri uri) {
        int i = MainActivity.NO_REQUEST_CODE;
    }
}
