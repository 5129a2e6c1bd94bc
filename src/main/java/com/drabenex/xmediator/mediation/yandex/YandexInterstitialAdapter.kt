/*
 * Wraps the Yandex interstitial loader behind the mediation InterstitialAdapter contract. onLoad
 * attaches a fresh AdListener to the loader and starts a request with the configuration given at
 * construction. On success that same listener becomes the ad's event listener and the ad is kept
 * in loadedAd, which isReady and onShowed depend on. One inner object turns both load and display
 * callbacks into calls on the inherited load and show listeners. Dismissal and onDestroy detach
 * listeners and clear loadedAd, so isReady goes back to false.
 */
package com.drabenex.xmediator.mediation.yandex

import android.app.Activity
import android.app.Application
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.interstitial.InterstitialAd
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader

internal class YandexInterstitialAdapter(
    context: Application,
    private val adRequest: AdRequestConfiguration,
) : InterstitialAdapter() {
    private val adLoader = InterstitialAdLoader(context)
    /**
     * Set only in onAdLoaded and cleared on dismissal or destroy; isReady simply reports whether
     * it is non-null.
     */
    private var loadedAd: InterstitialAd? = null

    override fun isReady(): Boolean = loadedAd != null

    override fun onDestroy() {
        // Both the loader's and the ad's listener are detached before the ad is dropped, so
        // callbacks arriving afterwards no longer reach this adapter's listeners.
        adLoader.setAdLoadListener(null)
        loadedAd?.setAdEventListener(null)
        loadedAd = null
    }

    override fun onLoad() {
        // A new listener is created per load and replaces whatever load listener the loader held
        // before.
        val listener = AdListener()
        adLoader.setAdLoadListener(listener)
        adLoader.loadAd(adRequest)
    }

    override fun onShowed(activity: Activity) {
        // If no ad has loaded, or it was already dismissed, this does nothing and no show error is
        // reported.
        loadedAd?.show(activity)
    }

    private inner class AdListener : InterstitialAdLoadListener, InterstitialAdEventListener {
        override fun onAdClicked() {
            XMediatorLogger.debug(Category.yandex) { "Interstitial.onAdClicked" }
            showListener?.onClicked()
        }

        override fun onAdDismissed() {
            XMediatorLogger.debug(Category.yandex) { "Interstitial.onAdDismissed" }
            // Dropping the ad here makes isReady false, so a loaded interstitial can be shown only
            // once and a new onLoad is needed for the next one.
            loadedAd?.setAdEventListener(null)
            loadedAd = null
            showListener?.onDismissed()
        }

        override fun onAdFailedToLoad(adRequestError: AdRequestError) {
            XMediatorLogger.info(Category.yandex, YandexAdFailedLogMessage(adRequestError, 0))
            // The SDK's numeric code and description are both carried into the mediation load
            // error.
            val error = AdapterLoadError.RequestFailed(adRequestError.code, errorDescription = adRequestError.description)
            loadListener?.onFailedToLoad(error)
        }

        override fun onAdFailedToShow(adError: AdError) {
            XMediatorLogger.error(Category.yandex) { "Interstitial.onAdFailedToShow: ${adError.description}" }
            val error = AdapterShowError.ShowFailed(errorDescription = adError.description)
            showListener?.onFailedToShow(error)
        }

        override fun onAdImpression(impressionData: ImpressionData?) {
            XMediatorLogger.info(Category.yandex, YandexImpressionLogMessage(impressionData, 0))
            showListener?.onNetworkImpression()
        }

        override fun onAdLoaded(ad: InterstitialAd) {
            XMediatorLogger.info(Category.yandex) { "Interstitial.onAdLoaded: AdInfo: ${ad.info}" }
            // This same object is attached as the ad's event listener before loadListener is
            // notified, so the ad is fully wired by the time the caller learns it is ready.
            ad.setAdEventListener(this)
            loadedAd = ad
            loadListener?.onLoaded()
        }

        override fun onAdShown() {
            XMediatorLogger.debug(Category.yandex) { "Interstitial.onAdShown" }
            showListener?.onShowed()
        }
    }
}
