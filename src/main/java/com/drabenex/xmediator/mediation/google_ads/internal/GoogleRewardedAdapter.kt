/*
 * Rewarded adapter backed by an ad the bidder already obtained. onLoad does no network work: it
 * reports loaded and records the placement in the shared BidStateHolder, so a second load of that
 * placement fails. onShowed attaches the full-screen callback and shows the bidder's ad, and
 * onDestroy detaches and drops it.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import android.app.Activity
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter

internal class GoogleRewardedAdapter(
    private val placementId: String,
    private val requestId: String?,
    private val biddableAd: GoogleAdsRewardedBidder,
    val logger: AdLogger,
    private val usedPlacements: BidStateHolder?
) : RewardedAdapter() {

    override fun onLoad() {
        // A placement whose bid was already consumed cannot be loaded again
        if (usedPlacements?.isAlreadyUsedPlacement(placementId) == true) {
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(errorDescription = "ALREADY_USED"))
        } else {
            loadListener?.onLoaded(AdapterLoadInfo(subNetwork = requestId))
            // The placement is recorded after reporting loaded, so the next load fails with
            // ALREADY_USED. A null holder disables this tracking.
            usedPlacements?.addPlacement(placementId)
        }
    }

    /**
     * Ready only while the bidder still holds the ad; onDestroy clears it.
     */
    override fun isReady(): Boolean = biddableAd.rewardedAd != null

    override fun onShowed(activity: Activity) {
        // The callback is attached before show, so show events from the start reach this adapter.
        biddableAd.rewardedAd?.fullScreenContentCallback = RewardedFullScreenCallback(this)
        biddableAd.rewardedAd?.show(activity) { notifyEarnedReward(logger) }
    }

    override fun onDestroy() {
        biddableAd.rewardedAd?.fullScreenContentCallback = null
        biddableAd.rewardedAd = null
    }
}
