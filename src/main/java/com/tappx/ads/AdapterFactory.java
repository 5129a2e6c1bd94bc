/*
 * Chooses the interstitial and rewarded adapters by whether the Google loader dependencies are
 * present. Every adapter it builds shares one MainThreadRunner.
 */
package com.tappx.ads;

import com.tappx.internal.sdk.android.mediation.google.GoogleInsterstitialLoaderImpl;
import com.tappx.internal.sdk.android.mediation.google.GoogleRewardedLoaderImpl;

public class AdapterFactory {
    private final MainThreadRunner executor;

    public AdapterFactory(MainThreadRunner executor) {
        this.executor = executor;
    }

    public MainThreadRunner getExecutor() {
        return executor;
    }

    public InterstitialAdapter2 createInterstitialAdapter() {
        // Without the Google dependencies a no-op adapter is returned, so callers always get an
        // adapter instead of null.
        if (GoogleInsterstitialLoaderImpl.hasValidDependencies()) {
            return new AdManagerInterstitialAdapter(executor);
        }
        return new NoOpInterstitialAdapter();
    }

    public AdView2 createRewardedAdapter() {
        // Same check for rewarded ads; when it fails the fallback is NoOpAdView.
        if (GoogleRewardedLoaderImpl.hasValidDependencies()) {
            return new AdManagerRewardedAdapter(executor);
        }
        return new NoOpAdView();
    }
}
