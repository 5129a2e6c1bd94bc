/*
 * Adapts an AppLovinRewardedAd to the RewardedAdapter contract. The expiration, reward and show
 * listener properties are stored on the wrapped ad, whose AdListener fires them, and load, show,
 * readiness and destroy calls pass straight through. Loading hands the ad a RewardedLoadCallback,
 * so the ad's load result comes back as a call on this adapter's loadListener.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import android.app.Activity
import com.applovin.mediation.MaxAd
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.mediation.adapters.Expirable
import com.drabenex.xmediator.core.domain.mediation.adapters.ShowableFromAdSpace
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.rewarded.RewardListener
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter

class AppLovinRewardedAdapter(
    val rewarded: AppLovinRewardedAd
) : RewardedAdapter(), ShowableFromAdSpace, Expirable {

    override var expirationListener: AdapterExpirationListener?
        get() = rewarded.expirationManager.listener
        set(value) {
            rewarded.expirationManager.setListener(value)
        }

    /**
     * Rewards reach the app only through the ad's rewardListener, so setting it here is what
     * connects onUserRewarded to the caller.
     */
    override var rewardListener: RewardListener?
        get() = rewarded.rewardListener
        set(value) {
            rewarded.rewardListener = value
        }

    override var showListener: AdapterShowListener?
        get() = rewarded.showListener
        set(value) {
            rewarded.showListener = value
        }

    override fun isReady(): Boolean = rewarded.isReady()
    override fun onDestroy() {
        rewarded.destroy()
    }

    /**
     * Each load creates a new callback. If the ad unit already has a live cached ad, the failure
     * arrives synchronously through this callback.
     */
    override fun onLoad() {
        rewarded.loadWithCallback(RewardedLoadCallback(this))
    }

    override fun onShowed(activity: Activity) {
        rewarded.show(activity)
    }

    override fun onShowed(activity: Activity, adSpace: String) {
        rewarded.onShowed(activity, adSpace)
    }

    class RewardedLoadCallback(
        val owner: AppLovinRewardedAdapter
    ) : AppLovinRewardedAd.LoadCallback {
        override fun onLoadFailed(error: AdapterLoadError.RequestFailed) {
            owner.loadListener?.onFailedToLoad(error)
        }

        /**
         * Uses the same mapping as the interstitial: creative id, network name, and reported_ecpm
         * from toRevenue.
         */
        override fun onLoaded(ad: MaxAd) {
            owner.loadListener?.onLoaded(
                AdapterLoadInfo(
                    ad.creativeId,
                    ad.networkName,
                    mapOf(
                        "reported_ecpm" to ad.toRevenue()
                    )
                )
            )
        }
    }
}
