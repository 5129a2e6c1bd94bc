/*
 * Adapts a MAX interstitial that the bidder has already loaded to the interstitial adapter
 * interface. Readiness, the show listener, showing and destroying all go straight to the wrapped
 * ad.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import android.app.Activity
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

/**
 * Wraps an interstitial that a MAX bidder adapter already loaded, as AppLovinRewardedAdapter2 does
 * the rewarded one: loading only reports whether that ad is ready.
 */
internal class MaxInterstitialAdapter(params: InterstitialParams) : InterstitialAdapter() {
    private val interstitial = params.interstitial

    /**
     * The listener is stored on the wrapped ad, so the events the ad raises reach whatever
     * listener the framework sets here.
     */
    override var showListener: AdapterShowListener?
        get() = interstitial.showListener
        set(value) { interstitial.showListener = value }

    override fun isReady(): Boolean = interstitial.isReady()

    override fun onDestroy() {
        interstitial.destroy()
    }

    /**
     * Nothing is loaded here. A ready ad reports loaded with the recorded bid's creative id and
     * network name, or with empty info when no bid was recorded. An ad that is not ready fails as
     * Unexpected.
     */
    override fun onLoad() {
        if (isReady()) {
            loadListener?.onLoaded(interstitial.bidSuccess?.let {
                AdapterLoadInfo(creativeId = it.creativeId, subNetwork = it.networkName)
            } ?: AdapterLoadInfo())
        } else {
            loadListener?.onFailedToLoad(AdapterLoadError.Unexpected)
        }
    }

    override fun onShowed(activity: Activity) {
        interstitial.show(activity)
    }
}
