/*
 * Ad instance backed by a WebAdView. createView builds the web view on first use, attaches a relay
 * listener, activates it for inline ads or when AdFlags.sdkEnabled is set, and loads the markup;
 * later calls return the same view. An exception during setup yields an empty LinearLayout and an
 * onLoadFailed callback. destroy releases the view, after which the next createView builds a new
 * one.
 */
package com.tappx.ads;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public class VideoAdView implements AdInstance {

    private WebAdView adView;
    private AdInstance.Listener listener;
    private final Context context;

    /**
     * Created once per instance and attached to every WebAdView this instance builds, including
     * one built after destroy.
     */
    private WebAdView.WebAdViewListener viewListener = new WebAdViewEventRelay(VideoAdView.this);

    public VideoAdView(Context context) {
        this.context = context;
    }

    /**
     * Static accessors give code outside this class, holding only a reference, access to the
     * private listener and view.
     */
    public static AdInstance.Listener getListener(VideoAdView view) {
        return view.listener;
    }

    public static WebAdView getAdView(VideoAdView view) {
        return view.adView;
    }

    /**
     * Muting is ignored by this implementation, as is pause().
     */
    @Override
    public void setMuted(boolean status) {
    }

    @Override
    public void destroy() {
        if (adView != null) {
            // The listener is detached, the view destroyed, and then the field nulled, so resume()
            // and trackViewability() do nothing afterwards.
            adView.setListener(null);
            adView.destroy();
            adView = null;
        }
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
        if (adView == null)
            return;
        AdViewUtils.resume(adView);
    }

    @Override
    public void setListener2(AdInstance.Listener listener) {
        this.listener = listener;
    }

    @Override
    public View createView(AdFormat2 format, String adMarkup, AdInstance.AdRequestBuilder conditionChecker) {
        Logger3.debug("h0fTNqXwKZ+DG4kdf/GC5w");
        if (adView == null) {
            try {
                // The second argument is false when no checker was given; otherwise it is the
                // checker's result.
                adView = new WebAdView(context, passesCondition(conditionChecker));
                adView.setListener(viewListener);
                if (format == AdFormat2.INLINE || AdFlags.sdkEnabled) {
                    adView.activate();
                }
                adView.load(adMarkup);
            } catch (Exception e) {
                LinearLayout defaultView = new LinearLayout(context);
                AdInstance.Listener innerListener = listener;
                if (innerListener != null) {
                    innerListener.onLoadFailed();
                }
                return defaultView;
            }
        }
        return adView;
    }

    private boolean passesCondition(AdInstance.AdRequestBuilder conditionChecker) {
        if (conditionChecker == null) {
            return false;
        }
        return conditionChecker.check();
    }

    @Override
    public void trackViewability(View rootContentView, ViewElement viewElement) {
        if (adView != null) {
            adView.onViewEvent(rootContentView, viewElement);
        }
    }
}
