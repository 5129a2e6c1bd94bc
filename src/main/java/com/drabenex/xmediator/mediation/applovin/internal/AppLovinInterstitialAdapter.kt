/*
 * Adapts an AppLovinInterstitialAd to the mediation InterstitialAdapter contract by delegation:
 * the listener properties read and write the wrapped ad's fields, and lifecycle calls go straight
 * to it. Loading hands the ad an InterstitialLoadCallback, which turns the ad's success or failure
 * into calls on this adapter's loadListener. Apart from the wrapped ad, the adapter keeps no state
 * of its own.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import android.app.Activity
import com.applovin.mediation.MaxAd
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.mediation.adapters.Expirable
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.adapters.ShowableFromAdSpace
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

class AppLovinInterstitialAdapter(
    val interstitial: AppLovinInterstitialAd
) : InterstitialAdapter(), ShowableFromAdSpace, Expirable {

    /**
     * The listener lives in the ad's expiration manager rather than here, so the adapter and the
     * ad share a single listener.
     */
    override var expirationListener: AdapterExpirationListener?
        get() = interstitial.expirationManager.listener
        set(value) {
            interstitial.expirationManager.setListener(value)
        }

    override var showListener: AdapterShowListener?
        get() = interstitial.showListener
        set(value) {
            interstitial.showListener = value
        }

    override fun isReady(): Boolean = interstitial.isReady()

    override fun onDestroy() {
        interstitial.destroy()
    }

    override fun onLoad() {
        interstitial.loadWithCallback(InterstitialLoadCallback(this))
    }

    override fun onShowed(activity: Activity) {
        interstitial.show(activity)
    }

    override fun onShowed(activity: Activity, adSpace: String) {
        interstitial.onShowed(activity, adSpace)
    }

    class InterstitialLoadCallback(
        val owner: AppLovinInterstitialAdapter
    ) : AppLovinInterstitialAd.LoadCallback {
        override fun onLoadFailed(error: AdapterLoadError.RequestFailed) {
            owner.loadListener?.onFailedToLoad(error)
        }

        /**
         * Reports the creative id, the network name and the revenue from toRevenue under the key
         * reported_ecpm. If loadListener is null, the result is dropped.
         */
        override fun onLoaded(ad: MaxAd) {
            owner.loadListener?.onLoaded(
                AdapterLoadInfo(
                    ad.creativeId,
                    ad.networkName,
                    mapOf("reported_ecpm" to ad.toRevenue())
                )
            )
        }
    }
}
