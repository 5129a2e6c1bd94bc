/*
 * WebViewClient that routes each URL the ad page navigates to: first through a UrlEventFilter,
 * then, if a click is pending on the WebAdView, out to an external app with ACTION_VIEW. The
 * pending flag is cleared before the launch, so each pending click opens at most one URL.
 */
package com.tappx.ads;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Custom WebViewClient that intercepts URL requests.
 */
public final class LinkClickClient extends WebViewClient {
    public final WebAdView adView;
    public final UrlEventFilter filter;

    public LinkClickClient(WebAdView adView) {
        super();
        this.adView = adView;
        this.filter = new UrlEventFilter();
    }

    @Override public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        WebAdView.WebAdViewListener listener = WebAdView.getUrlListener(adView);
        // A true result means the filter handled the URL as an event, so the web view is told not
        // to load it.
        boolean trackerFilterEvent = filter.handle(url,listener);

        if (trackerFilterEvent) {
            return true;
        } else if (WebAdView.isClickPending(adView)) {
            WebAdView.setClickPending(adView, false);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            // FLAG_ACTIVITY_NEW_TASK lets the launch work when the view's context is not an
            // activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            try {
                adView.getContext().startActivity(intent);
                WebAdView.WebAdViewListener l = WebAdView.getOpenListener(adView);
                if (l !=  null) l.onExternalOpen();
                return true;
            } catch (ActivityNotFoundException ex) {
                Logger2.log("No activity found to handle this URL " + url);
                // Returning false lets the web view load the URL itself when no app can handle it.
                return false;
            }
        } else {
            // Navigation without a pending click stays inside the web view.
            return false;
        }
    }

}
