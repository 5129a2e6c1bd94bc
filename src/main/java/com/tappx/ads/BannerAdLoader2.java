/*
 * Loads banner ads for BannerAdRequest values. loadAd stores the callback and request, gets a
 * BannerAd from its factory, sets the unit id and size, wires listeners and starts loading. Any
 * thrown failure reaches the callback as NO_FILL. release detaches and destroys the ad, and the
 * nested factory sends only banner requests here.
 */
package com.tappx.ads;

import android.content.Context;

public class BannerAdLoader2 extends AdLoader {
    private AdLoader.AdCallback listener;
    private BannerAdRequest adRequest;
    private BannerAd adView;

    public BannerAdLoader2(EventTracker2 config) {
        super(config);
    }

    public void loadAd(Context context, AdLoader.AdCallback callback, BannerAdRequest adRequest) {
        Logger3.debug("7qjY7245E0dfSy30XptPQ/SJdTfZfiiWf+eZ42wqMQY");
        this.listener = callback;
        this.adRequest = adRequest;
        String unitId = adRequest.getUnitId();
        int width = adRequest.getWidth();
        int height = adRequest.getHeight();
        try {
            this.adView = BannerAd.Factory.getInstance(context);
            this.adView.configure(unitId, width, height);
            this.adView.setListeners(callback, new BannerAdEventListener(this));
            this.adView.loadAd();
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
            callback.onError(AdError2.NO_FILL);
        } catch (Exception e2) {
            e2.printStackTrace();
            callback.onError(AdError2.NO_FILL);
        }
    }

    @Override // com.tappx.ads.AdLoader
    public void load(Context context, AdLoader.AdCallback callback, Ad2 ad) {
        // The cast holds for requests routed by BannerAdLoaderFactory, whose canHandle accepts
        // only BannerAdRequest.
        loadAd(context, callback, (BannerAdRequest) ad);
    }

    @Override // com.tappx.ads.AdLoader
    public void release() {
        // Before a successful factory call the view is null and release does nothing.
        BannerAd bannerAd = this.adView;
        if (bannerAd != null) {
            ViewUtils.detach(bannerAd.getView());
            try {
                // Listeners are cleared before destroy so the old callback hears nothing more;
                // errors here are only printed.
                this.adView.setListeners(null, null);
                this.adView.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static final class BannerAdLoaderFactory implements AdLoader.LoaderFactory {
        private final EventTracker2 context;

        public BannerAdLoaderFactory(EventTracker2 context) {
            this.context = context;
        }

        @Override // com.tappx.ads.AdLoader.LoaderFactory
        public AdLoader create() {
            return new BannerAdLoader2(this.context);
        }

        @Override // com.tappx.ads.AdLoader.LoaderFactory
        public boolean canHandle(Ad2 ad) {
            return ad instanceof BannerAdRequest;
        }
    }

    /**
     * Returns the request from the last loadAd call, or null if none has run.
     */
    public static BannerAdRequest getRequest(BannerAdLoader2 bannerAdLoader2) {
        return bannerAdLoader2.adRequest;
    }
}
