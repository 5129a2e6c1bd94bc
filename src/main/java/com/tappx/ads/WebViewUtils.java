/*
 * Static helpers that pause or resume a WebView and install a BasicWebChromeClient on it.
 */
package com.tappx.ads;

import android.webkit.WebView;

/**
 * WebView utils
 */

public abstract class WebViewUtils {

    public static void stop(WebView webView, boolean stopWebPage) {
        // With stopWebPage, loading is stopped and loadUrl is called before pausing; the pause
        // happens either way.
        if (stopWebPage) {
            webView.stopLoading();
            webView.loadUrl("");
        }
        webView.onPause();
    }

    public static void resume(WebView webView) {
        webView.onResume();
    }

    public static void setChromeClient(WebView webView) {
        webView.setWebChromeClient(new BasicWebChromeClient(1));
    }

}
