/*
 * Wires ad measurement into web and video ad views; every method goes through the AdMeasurement
 * instance obtained for the application context. The constructor activates measurement once.
 * createWebController returns a session that is registered as the web view's event listener.
 * createVideoController returns a tracking listener only when tracking entries exist.
 */
package com.tappx.ads;

import android.content.Context;
import android.widget.VideoView;

import java.util.ArrayList;

public class AdManager {
    /**
     * Application context, so the manager does not hold on to the Activity or View context it was
     * built with.
     */
    private final Context appContext;
    public AdManager(Context context) {
        appContext = context.getApplicationContext();
        init();
    }

    /**
     * Runs from the constructor; calling it again repeats activate() on the same instance.
     */
    public void init() { AdMeasurement.getInstance(appContext).activate(); }

    public AdSession createWebController(AdWebView wv) {
        AdMeasurement measurement = AdMeasurement.getInstance(appContext);
        WebSessionTracker tracker = new WebSessionTracker(measurement, wv);
        WebViewSession webViewController = new WebViewSession();
        // The session starts enabled and visible but neither started nor finished; sessionType is
        // set to 1.
        webViewController.sessionType = 1;
        webViewController.enabled = true;
        webViewController.visible = true;
        webViewController.started = false;
        webViewController.finished = false;
        webViewController.webView = wv;
        // The session registers itself for the web view's events before its tracker is set; both
        // are in place before the method returns.
        wv.setWebviewEventsListener(webViewController);
        webViewController.tracker = tracker;
        return webViewController;
    }
    public AdViewListener createVideoController(VideoView videoView, ArrayList tracking) {
        // tracking must be non-null. An empty list yields a listener whose callbacks do nothing,
        // and no tracker is created.
        if (!tracking.isEmpty()) {
            AdMeasurement measurement = AdMeasurement.getInstance(appContext);
            VideoSessionTracker videoEvents = new VideoSessionTracker(measurement, videoView, tracking);
            return new TrackingAdViewListener(videoEvents);
        } else {
            return new NoOpAdViewListener();
        }
    }

    public String resolveString (String url) {
        // Delegates to the measurement instance and returns whatever prepareContent makes of the
        // url.
        return AdMeasurement.getInstance(appContext).prepareContent(url);
    }
}
