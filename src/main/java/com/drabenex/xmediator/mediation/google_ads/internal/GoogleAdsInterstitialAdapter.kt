/*
 * Loads and shows a Google interstitial through an AdQuality monitor. onLoad asks
 * adRequestResolver for a request, then calls InterstitialAd.load with a callback that the monitor
 * has wrapped. On success the callback stores the ad, optionally computes eCPM on a background
 * dispatcher, and reports the load. onShowed consults the monitor, attaches the full-screen and
 * paid-event listeners to the stored ad, and shows it. A blocked ad is reported as an expiration.
 * interstitialAd is the state shared by loading, isReady, showing and destroy.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import android.app.Activity
import android.app.Application
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdInfo
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdMonitor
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
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference

internal class GoogleAdsInterstitialAdapter(
    val loadParams: AdLoadParams,
    private val activityWeakReference: WeakReference<Activity>,
    private val applicationContext: Application,
    val logger: AdLogger,
    private val adRequestResolver: AdRequestLoader,
    private val ecpmCalculator: EcpmCalculator,
) : InterstitialAdapter(), Expirable {

    private var interstitialAd: InterstitialAd? = null
    /**
     * Created only when reportEcpm is on. Cancelling it in onDestroy stops a pending eCPM
     * calculation and its notifyLoaded.
     */
    private var loadJob: CoroutineScope? = null

    private val expirationHolder = ExpirationListenerDelegate()

    /**
     * The listener lives in the holder because notifyExpired receives the holder itself rather
     * than the listener.
     */
    override var expirationListener: AdapterExpirationListener?
        get() = expirationHolder.delegate
        set(value) {
            expirationHolder.delegate = value
        }

    /**
     * Built once at construction, keyed by the Google ad unit identifier, so every load and show
     * of this adapter shares one monitor.
     */
    private val adQualityMonitor: AdQualityAdMonitor = AdQualityServiceProvider.service.monitor(
        AdQualityAdInfo(
            null,
            loadParams.identifier,
            AdType.INTERSTITIAL,
            AdQualityMediation.ADMOB
        )
    )

    // The monitor wraps the callback and returns the instance to be handed to the ad loader
    private val loadCallback: InterstitialAdLoadCallback = AdLoadCallback().let { callback ->
        adQualityMonitor.start(callback, callback) as InterstitialAdLoadCallback
    }

    /**
     * Stays true from a successful load until onDestroy; showing the ad does not clear it.
     */
    override fun isReady(): Boolean =
        (interstitialAd != null).also { isReady ->
            logger.a { "isReady: $isReady" }
        }

    override fun onDestroy() {
        logger.a { "onDestroy" }
        interstitialAd = null
        loadJob?.cancel()
    }

    override fun onLoad() {
        logger.a { "onLoad" }
        // The ad is loaded with the application context, not an activity. The resolver produces
        // the AdRequest that is passed into the lambda.
        adRequestResolver.loadAd(this, logger) { adRequest ->
            InterstitialAd.load(applicationContext, loadParams.identifier, adRequest, loadCallback)
        }
    }

    override fun onShowed(activity: Activity) {
        logger.a { "onShowed" }
        // The elvis branch runs only when interstitialAd is null, because apply returns the ad and
        // show returns Unit. A blocked show reports Blocked, while a missing ad reports ShowFailed
        // with code 0.
        if (adQualityMonitor.canShow()) {
            interstitialAd
                ?.apply { fullScreenContentCallback = InterstitialFullScreenCallback(this@GoogleAdsInterstitialAdapter) }
                ?.apply { onPaidEventListener = OnPaidEventListener { adValue -> reportPaidEvent(logger, loadParams.shouldNotifyImpressionData, adValue) } }
                ?.show(activity)
                ?: notifyShowFailed(
                    AdapterShowError.ShowFailed(0, "Ad was null but not blocked"),
                    logger
                )
        } else {
            notifyShowFailed(AdapterShowError.Blocked("Blocked by AdQuality"), logger)
        }
    }

    private inner class AdLoadCallback : InterstitialAdLoadCallback(), AdQualityAdMonitorListener {

        override fun onAdFailedToLoad(error: LoadAdError) {
            logger.c { "onAdFailedToLoad: ${error.message}" }
            notifyLoadFailed(
                AdapterLoadError.RequestFailed(
                    error.code,
                    errorDescription = error.message
                ),
                logger
            )
        }

        override fun onAdLoaded(ad: InterstitialAd) {
            // The monitor may substitute the ad to show, with the delivered ad as the fallback.
            // eCPM and response info below still come from the delivered ad.
            interstitialAd = adQualityMonitor.getAdToShow<InterstitialAd>() ?: ad
            logger.c { "onAdLoaded" }
            if (loadParams.reportEcpm) {
                // The scope runs on Main, so notifyLoaded runs on the main thread after the
                // calculation on Default. A null eCPM is reported as a null value.
                loadJob = CoroutineScope(Dispatchers.Main).apply {
                    launch {
                        val ecpm = withContext(Dispatchers.Default) {
                            ecpmCalculator.calculate(ad)
                        }
                        notifyLoaded(ad.responseInfo, logger, ecpm?.value)
                    }
                }
            } else {
                notifyLoaded(ad.responseInfo, logger, null)
            }
        }

        /**
         * A blocked ad is surfaced as an expiration carrying default info, not as a load failure.
         */
        override fun onAdBlocked(ad: AdQualityAdInfo) {
            logger.c { "onAdBlocked: $ad" }
            notifyExpired(expirationHolder, AdapterExpirationInfo())
        }
    }
}
