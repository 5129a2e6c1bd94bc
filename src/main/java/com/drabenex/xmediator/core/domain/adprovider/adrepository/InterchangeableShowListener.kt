/*
 * Forwards every show event of a wrapped interstitial to an optional delegate and turns impression
 * and dismiss events into a single reward. The once-only rule lives in the rewardEarned flag of
 * the InterstitialAsRewardedLoadable passed in, so impression and dismiss can both call earnReward
 * without granting twice.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository

import android.os.Handler
import android.os.Looper
import com.drabenex.xmediator.core.domain.adprovider.adrepository.utils.AdRepoLogger
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterImpressionInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.rewarded.RewardListener
import com.drabenex.xmediator.core.utils.XMediatorToggles

class InterchangeableShowListener(
    private val delegate: AdapterShowListener?,
    private val loadable: InterstitialAsRewardedLoadable,
    private val rewardListener: RewardListener?
) : AdapterShowListener {

    override fun onClicked() {
        delegate?.onClicked()
    }

    override fun onDismissed() {
        // Rewarding before forwarding delivers the reward ahead of the delegate's dismiss, and it
        // covers shows that never report an impression.
        earnReward()
        delegate?.onDismissed()
    }

    override fun onFailedToShow(adapterShowError: AdapterShowError) {
        delegate?.onFailedToShow(adapterShowError)
    }

    override fun onNetworkImpression() {
        delegate?.onNetworkImpression()
        scheduleRewardOnImpression()
    }

    override fun onNetworkImpression(info: AdapterImpressionInfo) {
        delegate?.onNetworkImpression(info)
        scheduleRewardOnImpression()
    }

    override fun onShowed() {
        delegate?.onShowed()
    }

    private fun scheduleRewardOnImpression() {
        // With the toggle on, the reward arrives 100 ms later on the main thread; if dismiss comes
        // first it grants the reward, and the delayed call then does nothing.
        if (XMediatorToggles.isInterchangeableEarnRewardOnImpressionDelayEnabled) {
            Handler(Looper.getMainLooper()).postDelayed({ earnReward() }, 100)
        } else {
            earnReward()
        }
    }

    // Grants the reward at most once per wrapped loadable.
    private fun earnReward() {
        if (!loadable.rewardEarned.getAndSet(true)) {
            AdRepoLogger.logDebug(
                "itt_as_rew",
                message = { logSimulateRewardEvent() }
            )
            rewardListener?.onEarnReward()
        }
    }

    companion object {
        private fun logSimulateRewardEvent(): String = "simulate on earn reward event"
    }
}
