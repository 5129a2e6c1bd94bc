/*
 * Hands a file path and MIME type to the Android media scanner. scanPath keeps them in fields and
 * opens a new MediaScannerConnection whose client is a MediaScanClient built with this scanner.
 * Static getters give access to the current connection, path and MIME type.
 */
package com.tappx.ads;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;

public class MediaScanner {
    private final Context context;
    /**
     * Created once, so every connection opened by this scanner uses the same client.
     */
    private final MediaScannerConnection.MediaScannerConnectionClient scanClient = new MediaScanClient(this);
    private MediaScannerConnection scanner;
    private String path;
    private String mimeType;

    public MediaScanner(Context context) {
        this.context = context.getApplicationContext();
    }

    public static MediaScannerConnection getScanner(MediaScanner mediaScanner) {
        return mediaScanner.scanner;
    }

    public static String getPath(MediaScanner mediaScanner) {
        return mediaScanner.path;
    }

    public static String getMimeType(MediaScanner mediaScanner) {
        return mediaScanner.mimeType;
    }

    public void scanFile(File file, String mimeType) {
        String path = file.getAbsolutePath();
        this.scanPath(path, mimeType);
    }

    public void scanPath(String path, String mimeType) {
        // The fields are overwritten on every call, so a second scan started before the first one
        // connects replaces its path and MIME type.
        this.path = path;
        this.mimeType = mimeType;
        // Each call opens a new connection and drops the reference to the previous one.
        this.scanner = new MediaScannerConnection(this.context, this.scanClient);
        this.scanner.connect();
    }
}
