/*
 * Loads and shows one MAX interstitial through an ad-quality monitor. loadWithCallback comes
 * first: it creates the MaxInterstitialAd, gets a monitor from AdQualityServiceProvider, routes
 * MAX events through one inner AdListener and starts the load. Load results go to the stored
 * LoadCallback, and display, click, dismiss and revenue events go to showListener. A block from
 * the monitor expires the ad through expirationManager. destroy drops the load callback and the
 * expiration listener and releases the MAX ad.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import android.app.Activity
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdInfo
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdMonitor
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdMonitorListener
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityMediation
import com.drabenex.xmediator.core.domain.adquality.infrastructure.service.AdQualityServiceProvider
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

/**
 * Wraps the MaxInterstitialAd of one ad unit, as AppLovinRewardedAd does the rewarded one: the load
 * answer goes to the callback of loadWithCallback, the show events to showListener.
 */
class AppLovinInterstitialAd(
    val adUnitId: String,
    val category: Category,
    val localExtraParams: Map<String, Any?>,
    val disableAutoRetries: Boolean,
    val loadExtraParams: Map<String, String>,
) {
    /**
     * Null before the first load and after destroy, so isReady returns false then.
     */
    private var interstitialAd: MaxInterstitialAd? = null
    private var loadCallback: LoadCallback? = null
    /**
     * Also null before load and after destroy. canShow on null is not true, so a show then reports
     * Blocked instead of calling MAX.
     */
    private var adQualityMonitor: AdQualityAdMonitor? = null
    var showListener: AdapterShowListener? = null
    internal var bidSuccess: MaxBidSuccess? = null
    /**
     * Receives onExpired when the ad-quality monitor blocks the ad; destroy detaches its listener.
     */
    internal val expirationManager = DeferredExpirationListener()

    private val describe: String
        get() = "Bid id:  $adUnitId ad type: Interstitial"

    interface LoadCallback {
        fun onLoaded(ad: MaxAd)
        fun onLoadFailed(error: AdapterLoadError.RequestFailed)
    }

    fun isReady(): Boolean = interstitialAd?.isReady ?: false

    /**
     * Each call builds a new MAX ad and monitor and replaces the stored callback, so load results
     * from any instance reach the latest call's callback.
     */
    fun loadWithCallback(loadCallback: LoadCallback) {
        this.loadCallback = loadCallback
        // One listener object fills both roles that monitor.start takes, and is also the revenue
        // listener.
        val adListener = AdListener()
        val instance = MaxInterstitialAd(adUnitId)
        interstitialAd = instance
        val monitor = AdQualityServiceProvider.service.monitor(
            AdQualityAdInfo(ad = instance, adUnitId = adUnitId, adType = AdType.INTERSTITIAL, mediation = AdQualityMediation.MAX)
        )
        adQualityMonitor = monitor
        // MAX gets whatever monitor.start returns, cast to MaxAdListener; revenue events skip the
        // monitor and go straight to adListener.
        instance.setListener(monitor.start(adQualityListener = adListener, mediationListener = adListener) as MaxAdListener)
        instance.setRevenueListener(adListener)

        if (disableAutoRetries) {
            XMediatorLogger.debug(category) { "$describe: disabling auto retries" }
            // Set as the text "true" before loadAd, like the extra parameters below.
            instance.setExtraParameter("disable_auto_retries", "true")
        }
        loadExtraParams.forEach { (key, value) -> instance.setExtraParameter(key, value) }
        localExtraParams.forEach { (key, value) -> instance.setLocalExtraParameter(key, value) }
        // Runs last, after every parameter and listener is set.
        instance.loadAd()
    }

    fun show(activity: Activity) = showIfAllowed(activity, null)

    /**
     * Same as show, but passes adSpace to MAX as the placement of the showAd call.
     */
    fun onShowed(activity: Activity, adSpace: String) = showIfAllowed(activity, adSpace)

    private fun showIfAllowed(activity: Activity, adSpace: String?) {
        if (adQualityMonitor?.canShow() == true) {
            if (adSpace != null) interstitialAd?.showAd(adSpace, activity) else interstitialAd?.showAd(activity)
        } else {
            showListener?.onFailedToShow(AdapterShowError.Blocked("Blocked by AdQuality"))
        }
    }

    fun destroy() {
        // Cleared first so no later load event reaches the caller; then the MAX ad is destroyed
        // and its reference dropped.
        loadCallback = null
        expirationManager.setListener(null)
        adQualityMonitor = null
        interstitialAd?.destroy()
        interstitialAd = null
    }

    private inner class AdListener : MaxAdListener, MaxAdRevenueListener, AdQualityAdMonitorListener {
        override fun onAdLoaded(ad: MaxAd) {
            XMediatorLogger.info(category) { "$describe: onAdLoaded ${ad.networkName}" }
            loadCallback?.onLoaded(ad)
        }

        override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
            XMediatorLogger.info(category) { "$describe: onAdLoadFailed ${error.code} ${error.message}" }
            // MAX's code, message and mediated network message are copied into RequestFailed.
            loadCallback?.onLoadFailed(AdapterLoadError.RequestFailed(error.code, error.message, error.mediatedNetworkErrorMessage))
        }

        override fun onAdDisplayed(ad: MaxAd) {
            showListener?.onShowed()
        }

        override fun onAdHidden(ad: MaxAd) {
            showListener?.onDismissed()
        }

        override fun onAdClicked(ad: MaxAd) {
            showListener?.onClicked()
        }

        override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
            showListener?.onFailedToShow(AdapterShowError.ShowFailed(error.code, error.message))
        }

        override fun onAdRevenuePaid(ad: MaxAd) {
            // Each paid revenue event becomes an impression report via toImpressionInfo.
            showListener?.onNetworkImpression(ad.toImpressionInfo())
        }

        override fun onAdBlocked(ad: AdQualityAdInfo) {
            // A block from the monitor expires the ad with a default AdapterExpirationInfo instead
            // of reporting a show failure.
            expirationManager.onExpired(AdapterExpirationInfo())
        }
    }
}
