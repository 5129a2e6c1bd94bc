/*
 * Wraps the Yandex rewarded ad loader behind the mediation RewardedAdapter contract. onLoad
 * attaches a fresh AdListener to the loader and requests an ad with the configuration given at
 * construction. When it loads, the same listener is attached as the ad's event listener and the ad
 * is kept in loadedAd, which isReady and onShowed rely on. Load, display and reward callbacks all
 * go through that one inner object to the inherited load, show and reward listeners. Dismissal or
 * onDestroy detaches listeners and clears loadedAd, after which another onLoad is needed.
 */
package com.drabenex.xmediator.mediation.yandex

import android.app.Activity
import android.app.Application
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.rewarded.Reward
import com.yandex.mobile.ads.rewarded.RewardedAd
import com.yandex.mobile.ads.rewarded.RewardedAdEventListener
import com.yandex.mobile.ads.rewarded.RewardedAdLoadListener
import com.yandex.mobile.ads.rewarded.RewardedAdLoader

internal class YandexRewardedAdapter(
    context: Application,
    private val adRequest: AdRequestConfiguration,
) : RewardedAdapter() {
    private val adLoader = RewardedAdLoader(context)
    /**
     * Holds the ad between a successful load and its dismissal; null means nothing can be shown.
     */
    private var loadedAd: RewardedAd? = null

    override fun isReady(): Boolean = loadedAd != null

    override fun onDestroy() {
        // Detaching the loader's listener first means a load still in flight no longer calls back
        // into this adapter.
        adLoader.setAdLoadListener(null)
        loadedAd?.setAdEventListener(null)
        loadedAd = null
    }

    override fun onLoad() {
        val listener = AdListener()
        // Each call replaces the loader's previous load listener with a new one before starting
        // the request.
        adLoader.setAdLoadListener(listener)
        adLoader.loadAd(adRequest)
    }

    override fun onShowed(activity: Activity) {
        // Silently does nothing when no ad is loaded; no show failure is raised for that case.
        loadedAd?.show(activity)
    }

    private inner class AdListener : RewardedAdLoadListener, RewardedAdEventListener {
        override fun onAdClicked() {
            XMediatorLogger.debug(Category.yandex) { "Rewarded.onAdClicked" }
            showListener?.onClicked()
        }

        override fun onAdDismissed() {
            XMediatorLogger.debug(Category.yandex) { "Rewarded.onAdDismissed" }
            // Clearing the ad after dismissal means each loaded rewarded ad is shown at most once.
            loadedAd?.setAdEventListener(null)
            loadedAd = null
            showListener?.onDismissed()
        }

        override fun onAdFailedToLoad(adRequestError: AdRequestError) {
            XMediatorLogger.info(Category.yandex, YandexAdFailedLogMessage(adRequestError, 1))
            // Load failures keep the SDK's error code and description in the RequestFailed error.
            val error = AdapterLoadError.RequestFailed(adRequestError.code, errorDescription = adRequestError.description)
            loadListener?.onFailedToLoad(error)
        }

        override fun onAdFailedToShow(adError: AdError) {
            XMediatorLogger.error(Category.yandex) { "Rewarded.onAdFailedToShow: ${adError.description}" }
            val error = AdapterShowError.ShowFailed(errorDescription = adError.description)
            showListener?.onFailedToShow(error)
        }

        override fun onAdImpression(impressionData: ImpressionData?) {
            XMediatorLogger.info(Category.yandex, YandexImpressionLogMessage(impressionData, 1))
            showListener?.onNetworkImpression()
        }

        override fun onAdLoaded(ad: RewardedAd) {
            XMediatorLogger.info(Category.yandex) { "Rewarded.onAdLoaded: AdInfo: ${ad.info}" }
            // The ad gets this listener before loadListener hears of the load, so display and
            // reward callbacks are already routed when the caller reacts.
            ad.setAdEventListener(this)
            loadedAd = ad
            loadListener?.onLoaded()
        }

        override fun onAdShown() {
            XMediatorLogger.debug(Category.yandex) { "Rewarded.onAdShown" }
            showListener?.onShowed()
        }

        /**
         * The reward's type and amount are only logged; the inherited reward listener is told that
         * a reward was earned, without those values.
         */
        override fun onRewarded(reward: Reward) {
            XMediatorLogger.info(Category.yandex) {
                "Rewarded.onRewarded: Type: ${reward.type}, Amount: ${reward.amount}"
            }
            rewardListener?.onEarnReward()
        }
    }
}
