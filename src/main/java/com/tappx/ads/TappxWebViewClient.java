/*
 * WebView client that passes the user agent to its base class and lets the WebPageHandler decide
 * which URLs to intercept and learn when a page finishes.
 */
package com.tappx.ads;

import android.webkit.WebView;

public final class TappxWebViewClient extends BaseWebViewClient {

    public final WebPageHandler handler;

    public TappxWebViewClient(WebPageHandler handler, String userAgent) {
        super(userAgent);
        this.handler = handler;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        return handler.shouldOverride(url);
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        WebPageHandler.onPageFinished(handler);
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Errors are only logged before the base class handling runs; the handler is not told.
        Logger2.log("Error: " + description);
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

}
