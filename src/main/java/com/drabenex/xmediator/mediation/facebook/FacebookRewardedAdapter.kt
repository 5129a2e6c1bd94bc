/*
 * Wraps a rewarded video from the com.facebook.ads SDK behind the mediation RewardedAdapter
 * contract. onLoad builds a fresh RewardedVideoAd from the placement id and an optional bid
 * payload, and attaches an inner listener. That listener turns SDK callbacks into calls on the
 * base class's load, show and reward listeners. The ad lives in a lateinit field set only by
 * onLoad, so isReady, onShowed and onDestroy depend on onLoad having run first. The SDK reports
 * load and show errors through one callback, and the listener that receives them depends on which
 * listeners are non-null at that moment.
 */
package com.drabenex.xmediator.mediation.facebook

import android.app.Activity
import android.app.Application
import android.content.Context

import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.facebook.utils.facebook
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.RewardedVideoAd
import com.facebook.ads.RewardedVideoAdListener

internal class FacebookRewardedAdapter(
    applicationContext: Application,
    private val params: FacebookLoadParams
) : RewardedAdapter() {

    /**
     * Assigned only in onLoad and read by isReady, onShowed and onDestroy, so onLoad must run
     * before any of them.
     */
    internal lateinit var rewardedVideoAd: RewardedVideoAd
    /**
     * Holds the Application passed to the constructor, so the SDK ad is built on the application
     * context rather than an Activity.
     */
    private val context: Context = applicationContext

    /**
     * Checks if the ad is ready
     *
     * @return true if the ad is ready, false in other case
     */
    override fun isReady() = rewardedVideoAd.isAdLoaded && !rewardedVideoAd.isAdInvalidated

    /**
     * Releases the RewardedVideoAd built by the most recent onLoad.
     */
    override fun onDestroy() {
        XMediatorLogger.debug(Category.facebook) { "Destroying RewardedVideo" }
        rewardedVideoAd.destroy()
    }

    /**
     * Loads the ad
     */
    override fun onLoad() {
        XMediatorLogger.debug(Category.facebook) { "Loading RewardedVideo" }
        // Each call builds a new RewardedVideoAd for the placement, so later isReady, show and
        // destroy calls act on this newest instance.
        rewardedVideoAd = RewardedVideoAd(
            context,
            params.placementId
        )
        rewardedVideoAd.apply {
            // A non-null payload is passed to withBid; with null the config is built without a bid
            // and the load is a plain placement request.
            val bid = params.payload
            XMediatorLogger.debug(Category.facebook) { "Adapter is loading rewarded video, with bid [$bid]" }

            // The listener is attached through the load config, so every callback for this load
            // reaches a new RewardedListener bound to this adapter.
            val rewardedVideoAdConfig = buildLoadAdConfig()
                .withAdListener(RewardedListener())
                .apply {
                    if (bid != null) {
                        withBid(bid)
                    }
                }
                .build()
            loadAd(rewardedVideoAdConfig)
        }
    }

    /**
     * Shows the ad if it is ready
     * @param activity activity where the ad will be show.
     */
    override fun onShowed(activity: Activity) {
        XMediatorLogger.debug(Category.facebook) { "XMediator is showing the rewarded video" }
        // show() returning false is reported here at once with the fixed description
        // "fail_to_show", apart from any SDK onError callback.
        if (!rewardedVideoAd.show()) {
            XMediatorLogger.info(Category.facebook) { "XMediator tries to show rewarded video without having an ad loaded" }
            showListener?.onFailedToShow(
                AdapterShowError.ShowFailed(errorDescription = "fail_to_show")
            )
        }
    }

    /**
     * An inner class, so each callback reads the adapter's loadListener, showListener and
     * rewardListener as they are when the event fires.
     */
    private inner class RewardedListener : RewardedVideoAdListener {
        /**
         * Dismissal is reported whether or not the reward was earned.
         */
        override fun onRewardedVideoClosed() {
            XMediatorLogger.debug(Category.facebook) { "Rewarded video has been closed" }
            showListener?.onDismissed()
        }

        /**
         * Success is reported with an empty AdapterLoadInfo, and nothing from the Ad object is
         * passed on.
         */
        override fun onAdLoaded(ad: Ad) {
            XMediatorLogger.debug(Category.facebook) { "Rewarded video has been loaded" }
            loadListener?.onLoaded(
                AdapterLoadInfo()
            )
        }

        override fun onAdClicked(ad: Ad) {
            XMediatorLogger.debug(Category.facebook) { "Rewarded video has been clicked" }
            showListener?.onClicked()
        }

        override fun onError(ad: Ad, adError: AdError) {
            XMediatorLogger.info(Category.facebook) { "Rewarded video encountered an error: ${adError.errorMessage}" }
            // Example: an error while only loadListener is set becomes RequestFailed(errorCode) on
            // the load listener. Once showListener is set, the same error goes to onFailedToShow
            // with adapterCode. If both listeners are null, nothing is reported.
            adError.apply {
                // Facebook does not distinguish between show and load error
                if (showListener == null && loadListener != null) {
                    // No listener implies is "loading" an ad
                    loadListener?.onFailedToLoad(
                        AdapterLoadError.RequestFailed(errorCode)
                    )
                } else {
                    showListener?.onFailedToShow(
                        AdapterShowError.ShowFailed(adapterCode = errorCode)
                    )
                }
            }
        }

        /**
         * The SDK's impression log is treated as the moment the ad counts as shown, so onShowed
         * and then onNetworkImpression fire together.
         */
        override fun onLoggingImpression(ad: Ad) {
            XMediatorLogger.debug(Category.facebook) { "Rewarded video executed logging impression" }
            showListener?.onShowed()
            showListener?.onNetworkImpression()
        }

        /**
         * Completion is the only event that grants the reward, so a video closed before completing
         * triggers no onEarnReward.
         */
        override fun onRewardedVideoCompleted() {
            XMediatorLogger.debug(Category.facebook) { "Rewarded video has been completed" }
            rewardListener?.onEarnReward()
        }
    }
}
