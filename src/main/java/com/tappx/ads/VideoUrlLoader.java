/*
 * Starts parsing a video URL and reports failure to the listener when the URL is null or starting
 * the parse throws.
 */
package com.tappx.ads;

import java.util.ArrayDeque;
import java.util.Deque;

public abstract class VideoUrlLoader {

    private static final Deque pending = new ArrayDeque();

    public static Deque getPending() {
        return pending;
    }

    public static void load(String url, AdEventMarker listener) {
        // The listener is cast to FileDownloadListener on these failure paths, so it must
        // implement that interface.
        if (url == null) {
            Logger3.logError("Video url can't be null");
            ((FileDownloadListener) listener).onDownloaded(false);
        } else {
            UrlTask task = new UrlTask(listener);

            try {
                VastParser.execute(task, url);
            } catch (Exception ex) {
                ((FileDownloadListener) listener).onDownloaded(false);
            }

        }
    }
}
