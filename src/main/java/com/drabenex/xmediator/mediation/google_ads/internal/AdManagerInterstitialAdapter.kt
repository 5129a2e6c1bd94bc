/*
 * Loads and shows a Google Ad Manager interstitial for the mediation layer, with every load and
 * show passing through an ad quality monitor. onLoad builds an AdManagerAdRequest from loadParams
 * and hands it to InterstitialAd.load. The load callback was wrapped by the monitor when the
 * adapter was built. On success the ad chosen by the monitor, or else the loaded one, is stored in
 * interstitialAd; isReady reads that field and onDestroy clears it. onShowed asks the monitor for
 * permission, attaches the full-screen and paid-event callbacks, then shows. A block raised later
 * by the monitor is reported as an expiration through the shared expirationHolder.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdInfo
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdMonitorListener
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityMediation
import com.drabenex.xmediator.core.domain.adquality.infrastructure.service.AdQualityServiceProvider
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationListener
import com.drabenex.xmediator.core.domain.mediation.adapters.Expirable
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.mediation.chartboost.LogMessage
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import java.lang.ref.WeakReference

internal class AdManagerInterstitialAdapter(
    val loadParams: AdLoadParams,
    private val applicationContext: Application,
    val logger: AdLogger,
    private val activityRef: WeakReference<Activity>
) : InterstitialAdapter(), Expirable {

    private var interstitialAd: InterstitialAd? = null
    private val expirationHolder = ExpirationListenerDelegate()

    /**
     * The monitor is keyed on this placement as an Ad Manager interstitial. It must be declared
     * before loadCallback: properties initialize in declaration order, and loadCallback calls
     * start on it.
     */
    private val adQualityMonitor =
        AdQualityServiceProvider.service.monitor(
            AdQualityAdInfo(
                null,
                loadParams.placement,
                AdType.INTERSTITIAL,
                AdQualityMediation.ADMANAGER
            )
        )

    /**
     * start receives one callback in both roles, as load callback and monitor listener, and
     * returns the object that is actually passed to InterstitialAd.load. The cast throws
     * ClassCastException if start returns anything else.
     */
    private val loadCallback: InterstitialAdLoadCallback =
        InterstitialLoadCallback().let { callback ->
            adQualityMonitor.start(callback, callback) as InterstitialAdLoadCallback
        }

    /**
     * True only while a loaded ad is held. It becomes false after onDestroy, and it stays false
     * after a failed load that had no earlier ad.
     */
    override fun isReady(): Boolean {
        return (interstitialAd != null).also {
            logger.info { "Adapter isReady() called - Result: $it" }
        }
    }

    override fun onDestroy() {
        logger.info(LogMessage(11))
        interstitialAd = null
    }

    override fun onLoad() {
        logger.info(LogMessage(12))
        val builder = AdManagerAdRequest.Builder()
        // When a bid response is present it is sent as the ad string. Otherwise the request is
        // built without one.
        loadParams.bidResponse?.let { builder.setAdString(it) }
        val requestBuilder = builder.setRequestAgent(loadParams.requestAgent)
        val consentExtras = Bundle()
        ConsentExtras.putConsent(consentExtras, loadParams.consent, activityRef)
        // The AdMobAdapter extras bundle is attached only when putConsent wrote at least one key.
        // An empty bundle is never added.
        if (!consentExtras.isEmpty) {
            requestBuilder.addNetworkExtrasBundle(AdMobAdapter::class.java, consentExtras)
        }
        val adRequest = requestBuilder.build()

        // The context comes from resolveAdContext, which takes the weak activity reference and the
        // application context. The result arrives later, asynchronously, in loadCallback.
        InterstitialAd.load(
            loadParams.resolveAdContext(activityRef, applicationContext),
            loadParams.placement,
            adRequest,
            loadCallback,
        )
    }

    override fun onShowed(activity: Activity) {
        logger.info(LogMessage(13))
        // A monitor veto reports Blocked. If the monitor allows the show but no ad is held, the
        // adapter reports ShowFailed with code 0 instead.
        if (adQualityMonitor.canShow()) {
            interstitialAd?.apply {
                // These callbacks are set on the ad right before show, so that show, click,
                // dismiss, impression and paid events route back to this adapter.
                fullScreenContentCallback = InterstitialFullScreenCallback2(this@AdManagerInterstitialAdapter)
                onPaidEventListener = OnPaidEventListener { value ->
                    logger.info(PaidEventMessage(value, 5))
                    reportPaidEvent(logger, loadParams.shouldNotifyImpressionData, value)
                }
                show(activity)
            } ?: AdEventUtils.notifyShowFailed(
                this,
                AdapterShowError.ShowFailed(0, "Ad was null but not blocked"),
                logger
            )
        } else {
            AdEventUtils.notifyShowFailed(this, AdapterShowError.Blocked("Blocked by AdQuality"), logger)
        }
    }

    /**
     * The accessor is backed by expirationHolder, so the listener set here is the one that
     * notifyExpired receives when the monitor blocks the ad.
     */
    override var expirationListener: AdapterExpirationListener?
        get() = expirationHolder.delegate
        set(listener) {
            expirationHolder.delegate = listener
        }

    inner class InterstitialLoadCallback : InterstitialAdLoadCallback(),
        AdQualityAdMonitorListener {
        /**
         * The field may hold the monitor's ad. Logging and notifyLoaded still use the responseInfo
         * of the SDK-supplied value.
         */
        override fun onAdLoaded(value: InterstitialAd) {
            // The ad quality monitor may hand back its own ad to show instead of the loaded one
            interstitialAd = adQualityMonitor.getAdToShow<InterstitialAd>() ?: value
            logger.debug(ResponseInfoSupplier(value, 2))
            AdEventUtils.notifyLoaded(this@AdManagerInterstitialAdapter, value.responseInfo, logger, null)
        }

        /**
         * The SDK error code and message are mapped into RequestFailed. No field changes, so
         * isReady keeps its previous result.
         */
        override fun onAdFailedToLoad(adError: LoadAdError) {
            logger.debug { AdEventUtils.describeLoadError(adError, loadParams) }
            AdEventUtils.notifyLoadFailed(
                this@AdManagerInterstitialAdapter,
                AdapterLoadError.RequestFailed(
                    adError.code,
                    errorDescription = adError.message
                ),
                logger
            )
        }

        /**
         * The monitor calls this when it blocks the ad. The adapter reports the block as an
         * expiration, with a default AdapterExpirationInfo.
         */
        override fun onAdBlocked(adInfo: AdQualityAdInfo) {
            logger.debug(AdBlockedLogMessage(adInfo, 4))
            AdEventUtils.notifyExpired(this@AdManagerInterstitialAdapter, expirationHolder, AdapterExpirationInfo())
        }
    }
}
