/*
 * Forwards Ogury rewarded callbacks to the load, show and reward listeners held by its adapter.
 * Unlike the interstitial listener, this one keeps the loaded flag on the adapter: onAdLoaded sets
 * it, and onAdError reads it to choose a load or a show failure.
 */
package com.drabenex.xmediator.mediation.ogury

import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.ogury.utils.loggerTag
import com.ogury.ad.OguryAdError
import com.ogury.ad.OguryRewardedAd
import com.ogury.ad.OguryReward
import com.ogury.ad.OguryRewardedListener

/**
 * Forwards the Ogury rewarded events to the adapter's listeners; an error before the ad
 * loaded is a load failure, after it a show failure.
 */
internal class RewardedListener(private val adapter: OguryRewardedAdapter) : OguryRewardedListener {
    override fun onAdLoaded(ad: OguryRewardedAd) {
        adapter.loaded = true
        adapter.loadListener?.onLoaded()
    }

    override fun onAdClicked(ad: OguryRewardedAd) {
        adapter.showListener?.onClicked()
    }

    override fun onAdClosed(ad: OguryRewardedAd) {
        adapter.showListener?.onDismissed()
    }

    override fun onAdImpression(ad: OguryRewardedAd) {
        adapter.showListener?.onShowed()
    }

    /**
     * The reward is passed on as soon as Ogury grants it, separately from close; the reward's
     * contents are not used.
     */
    override fun onAdRewarded(ad: OguryRewardedAd, reward: OguryReward) {
        adapter.rewardListener?.onEarnReward()
    }

    override fun onAdError(ad: OguryRewardedAd, error: OguryAdError) {
        // For example, an error after onAdLoaded has set adapter.loaded logs a warning and fails
        // the show with the Ogury code and message.
        if (!adapter.loaded) {
            XMediatorLogger.info(Category.loggerTag) { "Rewarded - load onAdError: ${error.code} - ${error.message}" }
            adapter.loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(error.code, errorDescription = error.message))
        } else {
            XMediatorLogger.warning(Category.loggerTag) { "Rewarded - show onAdError: ${error.code} - ${error.message}" }
            adapter.showListener?.onFailedToShow(AdapterShowError.ShowFailed(error.code, errorDescription = error.message))
        }
    }
}
