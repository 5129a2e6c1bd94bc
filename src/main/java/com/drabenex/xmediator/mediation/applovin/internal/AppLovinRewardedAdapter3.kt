/*
 * Wraps an AppLovin incentivized interstitial as a rewarded adapter. onLoad first claims the zone
 * in a shared registry. If the zone is already busy, loading fails at once; otherwise it creates
 * and preloads the interstitial, and AdLoadListener forwards the result. onShowed builds fresh
 * reward and display listeners for each show, hands them to the SDK, then releases the zone claim.
 * When the ad is hidden, a reward is granted only if both server verification and a fully watched
 * video were reported.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import android.app.Activity
import android.content.Context
import com.applovin.adview.AppLovinIncentivizedInterstitial
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdClickListener
import com.applovin.sdk.AppLovinAdDisplayListener
import com.applovin.sdk.AppLovinAdLoadListener
import com.applovin.sdk.AppLovinAdRewardListener
import com.applovin.sdk.AppLovinAdVideoPlaybackListener
import com.applovin.sdk.AppLovinSdk
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import java.lang.ref.WeakReference

internal class AppLovinRewardedAdapter3(
    @JvmField val loadParams: AppLovinLoadParams,
    private val context: Context,
) : RewardedAdapter() {

    /**
     * Inner so it can reach the adapter's loadListener; the SDK's integer error code is passed
     * through unchanged inside RequestFailed.
     */
    inner class AdLoadListener : AppLovinAdLoadListener {
        override fun adReceived(appLovinAd: AppLovinAd) {
            XMediatorLogger.debug(Category.appLovin) { "adReceived: $appLovinAd" }
            loadListener?.onLoaded()
        }

        override fun failedToReceiveAd(i: Int) {
            XMediatorLogger.debug(Category.appLovin) { "failedToReceiveAd: $i" }
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(i))
        }
    }

    /**
     * Nested rather than inner, and holds the adapter only through a WeakReference, so the SDK
     * keeping this listener does not keep the adapter alive; once the adapter is collected,
     * callbacks only log.
     */
    class ClickDisplayListener(
        adapter: AppLovinRewardedAdapter3,
        @JvmField val rewardHandler: RewardCallbacks,
    ) : AppLovinAdDisplayListener, AppLovinAdClickListener {

        @JvmField
        val adapterRef = WeakReference(adapter)

        override fun adClicked(ad: AppLovinAd?) {
            XMediatorLogger.debug(Category.appLovin) { "adClicked: $ad" }
            adapterRef.get()?.showListener?.onClicked()
        }

        override fun adDisplayed(ad: AppLovinAd) {
            XMediatorLogger.debug(Category.appLovin) { "adDisplayed: $ad" }
            adapterRef.get()?.showListener?.onShowed()
        }

        override fun adHidden(ad: AppLovinAd) {
            XMediatorLogger.debug(Category.appLovin) { "adHidden: $ad" }

            // The reward is decided at dismissal because verification and playback end are
            // separate callbacks. Checking both flags here means verified=true with
            // videoEnded=false (skipped early) yields only onDismissed, and onEarnReward, when
            // sent, always precedes onDismissed.
            adapterRef.get()?.let { adapter ->
                if (rewardHandler.rewardVerified && rewardHandler.videoEnded) {
                    adapter.rewardListener?.onEarnReward()
                }
                adapter.showListener?.onDismissed()
            }
        }
    }

    /**
     * A new instance is created for every show, so both flags start false each time. Over-quota,
     * rejection and failed validation leave rewardVerified false, which blocks the reward.
     */
    class RewardCallbacks : AppLovinAdRewardListener, AppLovinAdVideoPlaybackListener {
        @JvmField
        var rewardVerified: Boolean = false
        @JvmField
        var videoEnded: Boolean = false
        override fun userRewardVerified(ad: AppLovinAd, response: Map<String, String>) {
            XMediatorLogger.debug(Category.appLovin) { "userRewardVerified: $ad $response" }
            rewardVerified = true
        }

        override fun userOverQuota(ad: AppLovinAd?, response: Map<String, String>?) {
            XMediatorLogger.debug(Category.appLovin) { "userOverQuota: $ad $response" }
        }

        override fun userRewardRejected(ad: AppLovinAd?, response: Map<String, String>?) {
            XMediatorLogger.debug(Category.appLovin) { "userRewardRejected: $ad $response" }
        }

        override fun validationRequestFailed(ad: AppLovinAd?, i: Int) {
            XMediatorLogger.error(Category.appLovin) { "validationRequestFailed: $i" }
        }

        override fun videoPlaybackBegan(ad: AppLovinAd?) {
            XMediatorLogger.debug(Category.appLovin) { "videoPlaybackBegan: $ad" }
        }

        override fun videoPlaybackEnded(ad: AppLovinAd?, amount: Double, fullyWatched: Boolean) {
            XMediatorLogger.debug(Category.appLovin) { "videoPlaybackEnded: $ad fullyWatched=$fullyWatched" }
            // Overwrites rather than accumulates, so the last playback-end report decides the
            // flag.
            videoEnded = fullyWatched
        }
    }

    companion object {
        // Tracks which zones are in use, so each zone is loaded by one adapter at a time
        @JvmField
        val registry = PreloadedAdCache()
    }

    @JvmField
    var interstitial: AppLovinIncentivizedInterstitial? = null
    /**
     * Set from acquire in onLoad and cleared after show; it guards both releases so an adapter
     * that never claimed the zone does not free another adapter's claim.
     */
    @JvmField
    var zoneClaimed = false

    /**
     * False before onLoad, after a failed claim, or until the SDK reports the ad as loaded.
     */
    override fun isReady(): Boolean = interstitial?.isAdReadyToDisplay == true

    override fun onDestroy() {
        XMediatorLogger.debug(Category.appLovin) { "Destroying rewarded adapter for zone ${loadParams.zoneId}" }
        if (zoneClaimed) {
            synchronized(registry) {
                // Locks the shared registry while clearing inUse so a later acquire can claim the
                // zone; the !! relies on a claimed zone having an entry in preloadedAds.
                registry.preloadedAds[loadParams.zoneId]!!.inUse = false
            }
        }
    }

    override fun onLoad() {
        XMediatorLogger.debug(Category.appLovin) { "Requesting rewarded zone ${loadParams.zoneId}" }
        // acquire returns false when the zone is already in use; the result is kept so releases
        // happen only for a claim this adapter holds.
        zoneClaimed = registry.acquire(loadParams.zoneId)
        if (zoneClaimed) {
            XMediatorLogger.debug(Category.appLovin) { "Loading rewarded zone ${loadParams.zoneId}" }
            val interstitial = AppLovinIncentivizedInterstitial.create(loadParams.zoneId, AppLovinSdk.getInstance(context))
            interstitial.preload(AdLoadListener())
            this.interstitial = interstitial
        } else {
            XMediatorLogger.debug(Category.appLovin) { "Rewarded zone ${loadParams.zoneId} is already loaded" }
            // Reports failure immediately, without making any SDK request.
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(null, "ALREADY_LOADED"))
        }
    }

    override fun onShowed(activity: Activity) {
        XMediatorLogger.debug(Category.appLovin) { "Showing rewarded zone ${loadParams.zoneId}" }
        // Null when onLoad could not claim the zone, so no interstitial was ever created.
        if (interstitial == null) {
            XMediatorLogger.debug(Category.appLovin) { "Rewarded zone ${loadParams.zoneId} is no longer available" }
            showListener?.onFailedToShow(AdapterShowError.ShowFailed(null, "NO_LONGER_AVAILABLE"))
        } else {
            val rewardCallbacks = RewardCallbacks()
            val clickDisplayListener = ClickDisplayListener(this, rewardCallbacks)

            interstitial?.show(
                activity,
                rewardCallbacks,
                rewardCallbacks,
                clickDisplayListener,
                clickDisplayListener
            )
            XMediatorLogger.debug(Category.appLovin) { "Showed rewarded zone ${loadParams.zoneId}" }

            // The zone is released as soon as show is handed off, not on dismissal, so another
            // adapter may load it while this ad is still on screen. Resetting zoneClaimed stops
            // onDestroy from releasing it a second time.
            if (zoneClaimed) {
                synchronized(registry) {
                    registry.preloadedAds[loadParams.zoneId]!!.inUse = false
                }
            }
            zoneClaimed = false
        }
    }
}
