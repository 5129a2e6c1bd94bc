/*
 * Wraps a Pangle rewarded ad that the constructor already supplies, so no network request happens
 * here. onLoad reports the bid as won and then signals load success at once. onShowed attaches an
 * interaction listener that forwards showed, clicked, dismissed and reward events to the adapter's
 * listeners, then shows the ad. onDestroy detaches that listener.
 */
package com.drabenex.xmediator.mediation.pangle.adapter.bidder

import android.app.Activity
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdInteractionListener
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.pangle.utils.pangleBidderCategory

internal class PangleRewardedC2SRender(
    private val rewardedAd: PAGRewardedAd,
) : RewardedAdapter() {

    private val adType: String = "Rewarded"
    /**
     * Always true, because the ad object comes in through the constructor rather than being
     * fetched by onLoad.
     */
    override fun isReady(): Boolean = true

    override fun onLoad() {
        // Reports the client-to-server bid as won, using the price from the ad's extra info
        rewardedAd.win(rewardedAd.mediaExtraInfo["price"] as? Double)
        loadListener?.onLoaded()
    }

    override fun onShowed(activity: Activity) {
        // The listener is set before show, so it is in place when the ad starts raising events.
        rewardedAd.setAdInteractionListener(object : PAGRewardedAdInteractionListener {
            override fun onAdShowed() {
                XMediatorLogger.debug(Category.pangleBidderCategory) { "$adType onAdShowed" }
                showListener?.onShowed()
            }

            override fun onAdClicked() {
                XMediatorLogger.debug(Category.pangleBidderCategory) { "$adType onAdClicked" }
                showListener?.onClicked()
            }

            override fun onAdDismissed() {
                XMediatorLogger.debug(Category.pangleBidderCategory) { "$adType onAdDismissed" }
                showListener?.onDismissed()
            }

            override fun onUserEarnedReward(rewardItem: PAGRewardItem?) {
                XMediatorLogger.info(Category.pangleBidderCategory) { "$adType onUserEarnedReward: $rewardItem" }
                rewardListener?.onEarnReward()
            }

            // A failed reward is only logged, and rewardListener is not notified.
            override fun onUserEarnedRewardFail(code: Int, message: String?) {
                XMediatorLogger.warning(Category.pangleBidderCategory) {
                    "$adType onUserEarnedRewardFail: code $code, message $message"
                }
            }
        })
        rewardedAd.show(activity)
    }

    override fun onDestroy() {
        // Clearing the listener stops SDK callbacks from reaching this adapter's listeners after
        // it is destroyed.
        rewardedAd.setAdInteractionListener(null)
    }
}
