/*
 * Loads and shows a Pangle rewarded ad for one placement. onLoad sends an asynchronous request; on
 * success it stores the ad and notifies the load listener, which is also what makes isReady true.
 * Errors become RequestFailed with Pangle's code and message. onShowed attaches a listener that
 * forwards showed, clicked, dismissed and earned-reward events, then shows the stored ad.
 * onDestroy detaches that listener and drops the ad.
 */
package com.drabenex.xmediator.mediation.pangle.adapter.mediation

import android.app.Activity
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdInteractionListener
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdLoadListener
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedRequest
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.pangle.entities.PangleLoadParams
import com.drabenex.xmediator.mediation.pangle.utils.pangleMediationCategory

internal class PangleRewardedAdapter(
    private val pangleLoadParams: PangleLoadParams,
) : RewardedAdapter() {

    /**
     * True only between a successful onAdLoaded and the next onDestroy.
     */
    override fun isReady(): Boolean = rewardedAd != null
    private val adType: String = "Rewarded"

    private var rewardedAd: PAGRewardedAd? = null

    override fun onLoad() {
        XMediatorLogger.debug(Category.pangleMediationCategory) { "$adType onLoad" }
        // A request with no options set; only the placement id selects the ad.
        PAGRewardedAd.loadAd(
            pangleLoadParams.placementId,
            PAGRewardedRequest(),
            object : PAGRewardedAdLoadListener {
                override fun onAdLoaded(ad: PAGRewardedAd) {
                    XMediatorLogger.info(Category.pangleMediationCategory) { "$adType onAdLoaded" }
                    // Assigned before onLoaded, so isReady already returns true when the load
                    // listener runs.
                    rewardedAd = ad
                    loadListener?.onLoaded()
                }

                override fun onError(code: Int, message: String?) {
                    // Failure is reported before logging. rewardedAd keeps any ad stored by an
                    // earlier load, so isReady can still be true after this error.
                    loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(adapterCode = code, errorDescription = message))
                    XMediatorLogger.warning(Category.pangleMediationCategory) {
                        "$adType onError: code $code, message $message"
                    }
                }
            })
    }

    override fun onShowed(activity: Activity) {
        XMediatorLogger.debug(Category.pangleMediationCategory) { "$adType onShow" }
        // With no loaded ad, the block is skipped, so nothing is shown and none of the show or
        // reward listeners hears anything.
        rewardedAd?.run {
            setAdInteractionListener(object : PAGRewardedAdInteractionListener {
                override fun onAdShowed() {
                    XMediatorLogger.debug(Category.pangleMediationCategory) { "$adType onAdShowed" }
                    showListener?.onShowed()
                }

                override fun onAdClicked() {
                    XMediatorLogger.debug(Category.pangleMediationCategory) { "$adType onAdClicked" }
                    showListener?.onClicked()
                }

                override fun onAdDismissed() {
                    XMediatorLogger.debug(Category.pangleMediationCategory) { "$adType onAdDismissed" }
                    showListener?.onDismissed()
                }

                // The reward item is only logged. onEarnReward receives none of its details, so
                // the core side learns only that a reward was earned.
                override fun onUserEarnedReward(rewardItem: PAGRewardItem) {
                    XMediatorLogger.info(Category.pangleMediationCategory) { "$adType onUserEarnedReward: $rewardItem" }
                    rewardListener?.onEarnReward()
                }

                // Only logged; rewardListener gets no call when the reward fails.
                override fun onUserEarnedRewardFail(code: Int, message: String?) {
                    XMediatorLogger.warning(Category.pangleMediationCategory) {
                        "$adType onUserEarnedRewardFail: code $code, message $message"
                    }
                }
            })
            // show runs after the listener is attached, so the listener is already set when the
            // ad's first callbacks come.
            show(activity)
        }
    }

    override fun onDestroy() {
        XMediatorLogger.debug(Category.pangleMediationCategory) { "$adType onDestroy" }
        rewardedAd?.setAdInteractionListener(null)
        // Clearing the reference makes isReady false and turns a later onShowed into a no-op until
        // a new load succeeds.
        rewardedAd = null
    }
}
