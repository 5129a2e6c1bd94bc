/*
 * WebView base for ad content that blocks file and content access, moves loadUrl calls onto the
 * main thread, and passes visibility and window-attachment changes to two optional listeners. At
 * construction it obtains an AdOverlay controller from the AdManager. destroy unregisters the view
 * and tears that controller down; when the controller reports ready, it posts a delayed task
 * instead of calling the superclass destroy. Static helpers give callers the superclass loadUrl
 * and destroy, bypassing the overrides.
 */
package com.tappx.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebSettings;

import androidx.annotation.Nullable;

import app.concurrent.futures.DispatchRunnable;
import app.tasks.TaskRunnable;

import java.util.Map;

public abstract class BaseWebView extends WebViewBase {

    /**
     * Main-looper Handler that posts the delayed task in destroy.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private VisibilityChangedListener visibilityListener;
    private WebViewEventsListener webviewEvents;
    private AdOverlay adLifecycle;

    /**
     * Static, so initialize runs only for the first instance constructed.
     */
    private static boolean globalInitDone = false;
    private boolean visible = false;

    public BaseWebView(Context context) {
        // The view is built on the application context, while the passed context is still used
        // below to reach the AdManager.
        super(context.getApplicationContext());
        configure(false);
        configureSettings();

        WebViewUtils.setChromeClient(this);

        if (!globalInitDone) {
            initialize(getContext());
            globalInitDone = true;
        }

        // Seeds the cached flag so that onVisibilityChanged reports only real transitions.
        visible = this.getVisibility() == View.VISIBLE;
        adLifecycle = AppContainer.from(context).getAdManager().createWebController(this);
    }

    private void initialize(Context context) {
    }

    /**
     * Calls WebViewBase.destroy directly, skipping the unregister, delay and controller teardown
     * of the destroy override.
     */
    public static void destroyInternal(BaseWebView webView) {
        webView.callSuperDestroy();
    }

    
    private void callSuperDestroy() {
        super.destroy();
    }

    private void configureSettings() {
        // Turns off file and content URL access, including script on file URLs reaching other
        // origins.
        WebSettings webSettings = getSettings();
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowContentAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
    }

    
    public boolean isVisible() {
        return visible;
    }

    
    /**
     * Reports through onDestroyed on the events listener, and does nothing when no listener is
     * set.
     */
    public void notifyHidden() {
        WebViewEventsListener listener = webviewEvents;
        if (listener != null) {
            listener.onDestroyed();
        }
    }

    @Override
    public void destroy() {
        // The view is unregistered and its child views removed before the immediate or deferred
        // destroy.
        WebViewRegistry.unregister(this);
        this.removeAllViews();
        // When the controller reports ready, a TaskRunnable is posted to run after 1000 ms;
        // otherwise WebViewBase.destroy runs at once.
        if (adLifecycle != null && adLifecycle.isReady()) {
            mainHandler.postDelayed(new TaskRunnable(this, 11), 1000L);
        } else {
            super.destroy();
        }
        // The controller is destroyed in both branches, after the destroy has either run or been
        // scheduled.
        AdOverlay overlay = adLifecycle;
        if (overlay != null) {
            overlay.destroy();
        }
    }

    @Override
    public void loadUrl(final String url, final Map additionalHttpHeaders) {
        // WebView methods must be called on the main thread, so calls from other threads are
        // re-posted there as a LoadUrlTask.
        if (!ThreadUtils.isMainThread()) {
            ThreadUtils.runOnMainThread(new LoadUrlTask(this, url, additionalHttpHeaders, 4));
        } else {
            super.loadUrl(url, additionalHttpHeaders);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (webviewEvents != null) {
            webviewEvents.onAttachedToWindow();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Detachment is reported before the superclass detaches, whereas attachment is reported
        // after super.onAttachedToWindow.
        if (webviewEvents != null) {
            webviewEvents.onDetached();
        }

        super.onDetachedFromWindow();
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        boolean newVisible = (visibility == View.VISIBLE);
        // Only a switch between visible and not visible notifies the shown listener; going from
        // INVISIBLE to GONE keeps visible false and sends nothing, yet the events listener below
        // still gets every call.
        if (newVisible != visible) {
            visible = newVisible;
            VisibilityChangedListener listener = visibilityListener;
            if (listener != null) {
                listener.onShownChanged(newVisible);
            }
        }

        WebViewEventsListener events = webviewEvents;
        if (events != null) {
            events.onViewVisibility(changedView, visibility);
        }
    }

    public interface WebViewEventsListener {
        void onViewVisibility(View changedView, int visibility);

        void onDetached();

        void onDestroyed();

        void onAttachedToWindow();
    }

    
    public void setVisibilityChangedListener(
            @Nullable VisibilityChangedListener listener
    ) {
        this.visibilityListener = listener;
    }

    public void setWebviewEventsListener(WebViewEventsListener listener) {
        webviewEvents = listener;
    }

    
    /**
     * Empty here; the constructor calls it with false before settings are applied.
     */
    public void configure(boolean useSafeAreas) {
    }

    public void allowAutoplay() {
        // Lets media start playing without a user gesture.
        getSettings().setMediaPlaybackRequiresUserGesture(false);
    }

    /**
     * Static routes to the private direct loaders below.
     */
    public static void loadUrlBaseWithHeaders(BaseWebView webView, String url, Map headers) {
        webView.loadUrlDirectWithHeaders(url, headers);
    }

    public static void loadUrlBase(BaseWebView webView, String url) {
        webView.loadUrlDirect(url);
    }

    @Override
    public void loadUrl(String url) {
        if (!ThreadUtils.isMainThread()) {
            // Like the header variant above, a plain-URL load made off the main thread is
            // re-posted to the main thread.
            ThreadUtils.runOnMainThread(new DispatchRunnable(4, this, false, url));
        } else {
            super.loadUrl(url);
        }
    }

    
    /**
     * Hands a view and its purpose to the controller, and is ignored when no controller was
     * obtained.
     */
    public void onViewEvent(View eventSource, ViewPurpose screen) {
        if (adLifecycle != null) {
            adLifecycle.attach(eventSource, screen);
        }
    }

    public interface VisibilityChangedListener {
        void onShownChanged(boolean newVisible);
    }

    // Loads without the main-thread check of the overriding loadUrl.
    private void loadUrlDirectWithHeaders(String url, Map headers) {
        super.loadUrl(url, headers);
    }

    private void loadUrlDirect(String url) {
        super.loadUrl(url);
    }
}
