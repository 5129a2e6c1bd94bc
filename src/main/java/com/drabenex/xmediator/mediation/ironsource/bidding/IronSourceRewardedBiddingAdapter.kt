/*
 * Adapts an ironSource bidding rewarded ad to the mediator's RewardedAdapter lifecycle. onLoad()
 * requests an ad for the instance id and bid payload, and the inner Listener keeps the returned
 * RewardedAd and reports success or failure to loadListener. onShowed() attaches the same Listener
 * to the kept ad and shows it, so impressions, clicks, show failures, dismissal and the earned
 * reward then reach showListener or rewardListener. onDestroy() detaches the listener and forgets
 * the ad, after which isReady() returns false.
 */
package com.drabenex.xmediator.mediation.ironsource.bidding

import android.app.Activity
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.ironsource.utils.loggerCategory
import com.ironsource.mediationsdk.logger.IronSourceError
import com.unity3d.ironsourceads.rewarded.RewardedAd
import com.unity3d.ironsourceads.rewarded.RewardedAdListener
import com.unity3d.ironsourceads.rewarded.RewardedAdLoader
import com.unity3d.ironsourceads.rewarded.RewardedAdLoaderListener
import com.unity3d.ironsourceads.rewarded.RewardedAdRequest
import java.lang.ref.WeakReference

class IronSourceRewardedBiddingAdapter(
    private val activityWeakReference: WeakReference<Activity>,
    private val instanceId: String,
    private val payload: String
) : RewardedAdapter() {
    override var loadListener: LoadableListener? = null
    override var showListener: AdapterShowListener? = null

    private val listener = Listener()
    /**
     * Null until onRewardedAdLoaded and again after onDestroy(); isReady(), onShowed() and
     * onDestroy() all act through it.
     */
    private var rewardedAd: RewardedAd? = null

    override fun isReady(): Boolean {
        // A null ad counts as not ready; a loaded ad defers to the SDK's readiness check.
        return rewardedAd?.isReadyToShow() ?: false
    }

    override fun onDestroy() {
        rewardedAd?.listener = null
        rewardedAd = null
    }

    override fun onLoad() {
        XMediatorLogger.debug(Category.loggerCategory) { "Loading rewarded ad" }
        val activity = activityWeakReference.get()
        // A missing activity fails the load with MISSING_ACTIVITY and skips the request.
        if (activity == null) {
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(errorName = "MISSING_ACTIVITY"))
            return
        }

        val rewardedAdRequest = RewardedAdRequest.Builder(instanceId, payload).build()
        RewardedAdLoader.loadAd(rewardedAdRequest, listener)
    }

    override fun onShowed(activity: Activity) {
        XMediatorLogger.debug(Category.loggerCategory) { "Showing rewarded ad" }
        // The ad's listener is set just before show, so a loaded but unshown ad sends no show
        // callbacks; with no ad loaded both null-checked calls are skipped.
        rewardedAd?.listener = listener
        rewardedAd?.show(activity)
    }

    private inner class Listener : RewardedAdLoaderListener, RewardedAdListener {
        override fun onRewardedAdLoaded(rewardedAd: RewardedAd) {
            XMediatorLogger.info(Category.loggerCategory) { "Rewarded ad loaded: $rewardedAd" }
            this@IronSourceRewardedBiddingAdapter.rewardedAd = rewardedAd
            // The loaded ad's id is reported to the mediator under the auctionId key.
            loadListener?.onLoaded(AdapterLoadInfo(extras = mapOf("auctionId" to rewardedAd.adInfo.adId)))
        }

        override fun onRewardedAdShown(rewardedAd: RewardedAd) {
            XMediatorLogger.debug(Category.loggerCategory) { "Rewarded ad shown: $rewardedAd" }
            showListener?.onShowed()
        }

        override fun onRewardedAdClicked(rewardedAd: RewardedAd) {
            XMediatorLogger.debug(Category.loggerCategory) { "Rewarded ad clicked: $rewardedAd" }
            showListener?.onClicked()
        }

        override fun onRewardedAdFailedToShow(
            rewardedAd: RewardedAd,
            error: IronSourceError
        ) {
            XMediatorLogger.warning(Category.loggerCategory) {
                "Rewarded ad failed to show: $rewardedAd, $error"
            }
            // Show errors keep the SDK's error code and message.
            showListener?.onFailedToShow(
                AdapterShowError.ShowFailed(
                    adapterCode = error.errorCode,
                    errorDescription = error.errorMessage
                )
            )
        }

        override fun onRewardedAdLoadFailed(error: IronSourceError) {
            XMediatorLogger.info(Category.loggerCategory) { "Rewarded ad failed to load: $error" }
            // Load failures carry the SDK error code and message, unlike the MISSING_ACTIVITY
            // case, which sets only an error name.
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(
                    adapterCode = error.errorCode,
                    errorDescription = error.errorMessage
                )
            )
        }

        override fun onRewardedAdDismissed(rewardedAd: RewardedAd) {
            XMediatorLogger.debug(Category.loggerCategory) { "Rewarded ad dismissed: $rewardedAd" }
            showListener?.onDismissed()
        }

        /**
         * The reward goes to rewardListener rather than showListener and is reported apart from
         * dismissal.
         */
        override fun onUserEarnedReward(rewardedAd: RewardedAd) {
            XMediatorLogger.info(Category.loggerCategory) { "Rewarded ad earned reward: $rewardedAd" }
            rewardListener?.onEarnReward()
        }
    }
}
