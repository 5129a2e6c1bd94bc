/*
 * Loads interstitial ads and records each in an AdCache under its slot id, so destroy can find it
 * later.
 */
package com.tappx.ads;

import android.content.Context;

public class InterstitialLoader {
    private int requestId;
    private AdCache registry;

    public InterstitialLoader(){
        this(AdCache.getInstance());
    }

    public InterstitialLoader(AdCache registry){
        this.registry = registry;
    }

    public void destroy() {
        // requestId stays 0 until a load runs, so a slot id of 0 is never destroyed here.
        if(requestId != 0) {
            AdCache.AdCacheEntry cachedAd = registry.get(requestId);
            if (cachedAd != null){
                cachedAd.getInstance().destroy();
            }
        }
    }

    public void loadInterstitial(int slotId, final AdController mopubAdController, final Context context, final String key, final AdController.AdEventListener listener, AdConfig2 adConfig) {
        // With this flag set, the listener gets onUnavailable and nothing is loaded or cached.
        if (FeatureFlags.loggingEnabled) {
            listener.onUnavailable();
            return;
        }

        this.requestId = slotId;

        final AdInstance adInstance = AdLoader2.create(context, key);
        adInstance.setListener(new ListenerAdapter(listener));
        adInstance.load(AdFormat2.INTERSTITIAL, key, new AdInstance.RequestBuilder().withUnitId(adConfig.getUnitId()));

        // Cached after loading starts, keyed by slot id together with the controller.
        registry.put(slotId, mopubAdController, adInstance);
    }
}
