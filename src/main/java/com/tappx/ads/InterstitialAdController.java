/*
 * Drives one TappxInterstitial: loading goes through BaseAdController, responses go to a
 * service-wide AdEventBus that has an InterstitialEventHandler registered, and static accessors
 * read and set private state from outside. A loaded ad is held as an AdListeners presenter; show
 * reports it as shown, shows it once and drops it, and a new load or destroy closes any presenter
 * still held. While a suppress flag is true, the next loaded or failed callback is swallowed and
 * the flag is reset.
 */
package com.tappx.ads;

import android.content.Context;

import com.tappx.sdk.android.AdRequest;
import com.tappx.sdk.android.TappxAdError;
import com.tappx.sdk.android.TappxInterstitial;
import com.tappx.sdk.android.TappxInterstitialListener;

public class InterstitialAdController extends BaseAdController {

    
    private final TappxInterstitial interstitial;

    
    private TappxInterstitialListener listener;

    
    private boolean autoShow;

    private AdListeners presenter;

    
    /**
     * When true, the next load result callback is skipped and the flag cleared; load also resets
     * it to false.
     */
    private boolean suppressCallback;

    
    private final AdEventBus loader;

    
    private Ad2 adResponse;

    
    private AdEventBus.Listener loadListener = new InterstitialEventHandler(this);

    
    public InterstitialAdController(TappxInterstitial interstitial, Context context) {
        super(context, AdSettings3.INTERSTITIAL);
        this.interstitial = interstitial;

        // The listener is registered on the service's event bus at construction, and destroyAd
        // destroys that bus.
        final AdService service = AdServiceLocator.getInstance(context);
        this.loader = service.getEventBus();
        this.loader.addListener(loadListener);
    }

    private void logMessage(String message) {
        Orientation.log(message);
    }

    public static TappxInterstitial getInterstitial(InterstitialAdController controller) {
        return controller.interstitial;
    }

    
    public static TappxInterstitialListener getListener(InterstitialAdController controller) {
        return controller.listener;
    }

    public void setListener(TappxInterstitialListener listener) {
        this.listener = listener;
    }

    @Override
    public void onNewResponse(AdContainer container) {
        // Hands the container to the bus, keyed by this controller's ad unit.
        loader.dispatch(this.getAdUnit(), container);
    }

    @Override
    public void onStart() {
        super.onStart();
        loader.start();
    }

    
    private void notifyLoadFailed(TappxAdError error) {
        // Suppression applies once: with the flag true, two failures in a row reach the listener
        // only on the second.
        if (suppressCallback) {
            suppressCallback = false;
        } else if (listener != null) {
            listener.onInterstitialLoadFailed(interstitial, error);
        }
    }

    
    public static void setAdResponse(InterstitialAdController controller, Ad2 adResponse) {
        controller.adResponse = adResponse;
    }

    
    public static void setPresenter(InterstitialAdController controller, AdListeners presenter) {
        controller.presenter = presenter;
    }

    public static void dispatchLoadFailed(InterstitialAdController controller, TappxAdError error) {
        controller.notifyLoadFailed(error);
    }

    public static void dismiss(InterstitialAdController controller) {
        controller.dismissPresenter();
    }

    public static void dispatchLoaded(InterstitialAdController controller) {
        controller.notifyLoadedOnce();
    }

    
    /**
     * Nulling after close means a second call finds nothing and returns.
     */
    private void dismissPresenter() {
        if (presenter != null) {
            presenter.close();
            presenter = null;
        }
    }

    
    private void notifyLoadedOnce() {
        if (suppressCallback) {
            suppressCallback = false;
        } else if (listener != null) {
            listener.onInterstitialLoaded(interstitial);
        }
    }

    
    public static boolean isSuppressed(InterstitialAdController controller) {
        return controller.suppressCallback;
    }

    
    /**
     * True only while a presenter is held; show, dismissal, a new load and destroy all clear it.
     */
    public boolean isReady() {
        return presenter != null;
    }

    public static boolean isAutoShow(InterstitialAdController controller) {
        return controller.autoShow;
    }

    public void setAutoShow(boolean shouldShowWhenLoaded) {
        this.autoShow = shouldShowWhenLoaded;
    }

    
    public void show() {
        showIfReady();
    }

    
    private void showIfReady() {
        if (isReady()) {
            logMessage(
                    message);
            // The listener hears about the show before presenter.show runs; the presenter is then
            // dropped, so a further show call does nothing until a new presenter is set.
            if (presenter != null) {
                if (listener != null) {
                    listener.onInterstitialShown(interstitial);
                }
                presenter.show();
                presenter = null;
            }
        }
    }

    /**
     * Same one-time suppression as notifyLoadFailed, applied in the onLoadFailed override.
     */
    @Override
    public void onLoadFailed(TappxAdError error) {
        if (suppressCallback) {
            suppressCallback = false;
        } else if (listener != null) {
            listener.onInterstitialLoadFailed(interstitial, error);
        }
    }

    @Override
    public void load(final AdRequest request) {
        // Any ad already loaded is closed and suppression reset before the base class starts the
        // new request.
        dismissPresenter();
        suppressCallback = false;
        super.load(request);
    }

    @Override
    public void destroyAd() {
        // Clearing the listener early means the notify methods here stay silent if anything fires
        // during teardown.
        super.destroyAd();
        setListener(null);
        adResponse = null;
        dismissPresenter();
        loader.destroy();
    }
}
