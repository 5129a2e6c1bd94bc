/*
 * Loads and shows a Google Mobile Ads rewarded ad under ad-quality monitoring. onLoad gets a
 * request from the AdRequestLoader and loads it with a callback that the ad-quality monitor has
 * wrapped. On success the ad, or the monitor's replacement, is stored and the mediation layer is
 * told it loaded, optionally with an eCPM computed off the main thread. onShowed asks the monitor
 * before showing and attaches the full-screen and reward/paid listeners. A block that the monitor
 * reports after load is surfaced as an expiration.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import android.app.Activity
import android.app.Application
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdInfo
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdMonitorListener
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityMediation
import com.drabenex.xmediator.core.domain.adquality.infrastructure.service.AdQualityServiceProvider
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationListener
import com.drabenex.xmediator.core.domain.mediation.adapters.Expirable
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError.RequestFailed
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError.Blocked
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError.ShowFailed
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference

/**
 * loadParams and logger are public because GoogleAdsFullScreenCallback reads them through the
 * adapter.
 */
internal class GoogleAdsRewardedAdapter(
    val loadParams: AdLoadParams,
    private val activityWeakReference: WeakReference<Activity>,
    private val applicationContext: Application,
    val logger: AdLogger,
    private val adRequestResolver: AdRequestLoader,
    private val ecpmCalculator: EcpmCalculator,
) : RewardedAdapter(), Expirable {

    private var rewardedAd: RewardedAd? = null
    /**
     * Holds the scope of the eCPM calculation so onDestroy can cancel a loaded notification that
     * is still pending.
     */
    private var loadJob: CoroutineScope? = null

    private val expirationHelper = ExpirationListenerDelegate()

    /**
     * Kept in the delegate so onAdBlocked notifies whichever listener is set at that moment.
     */
    override var expirationListener: AdapterExpirationListener?
        get() = expirationHelper.delegate
        set(value) { expirationHelper.delegate = value }

    /**
     * One monitor is created per adapter, when the adapter is constructed.
     */
    private val adQualityMonitor = AdQualityServiceProvider.service.monitor(
        AdQualityAdInfo(null, loadParams.placementId, AdType.REWARDED, AdQualityMediation.ADMOB)
    )

    // One callback instance serves both as the ad quality listener and as the wrapped load callback
    private val loadCallback = GoogleAdsRewardedLoadCallback().let { callback ->
        adQualityMonitor?.start(callback, callback)
    } as RewardedAdLoadCallback

    /**
     * Only checks that an ad is stored; this is true while the eCPM calculation is still running,
     * before notifyLoaded fires.
     */
    override fun isReady(): Boolean {
        val isReady = rewardedAd != null
        logger.debug { "isReady: $isReady" }
        return isReady
    }

    override fun onDestroy() {
        logger.debug { "onDestroy" }
        rewardedAd = null
        // Cancelling the scope drops a loaded notification that is still waiting on the eCPM
        // result.
        loadJob?.cancel()
    }

    override fun onLoad() {
        logger.debug { "onLoad" }
        adRequestResolver.loadAd(this, logger) { adRequest ->
            RewardedAd.load(applicationContext, loadParams.placementId, adRequest, loadCallback)
        }
    }

    override fun onShowed(activity: Activity) {
        logger.debug { "onShowed" }

        // A blocked ad is never shown and is reported as Blocked.
        if (adQualityMonitor.canShow()) {
            rewardedAd?.fullScreenContentCallback = GoogleAdsFullScreenCallback(this)
            rewardedAd?.onPaidEventListener = RewardAndPaidEventListener(this)
            // If no ad is stored, the safe-call chain yields null and the elvis branch reports
            // ShowFailed with code 0.
            rewardedAd?.show(activity, RewardAndPaidEventListener(this))
                ?: AdEventUtils.notifyShowFailed(this, ShowFailed(0, "Ad was null but not blocked"), logger)
        } else {
            AdEventUtils.notifyShowFailed(this, Blocked("Blocked by AdQuality"), logger)
        }
    }

    /**
     * Inner so it can store the loaded ad and reach loadParams, the monitor and the calculator.
     */
    inner class GoogleAdsRewardedLoadCallback : RewardedAdLoadCallback(), AdQualityAdMonitorListener {
        override fun onAdLoaded(rewardedAd: RewardedAd) {
            // The monitor may hand back its own instance, with the SDK's ad as the fallback; the
            // logging and notifications below still use the SDK's ad parameter.
            this@GoogleAdsRewardedAdapter.rewardedAd = adQualityMonitor.getAdToShow<RewardedAd>() ?: rewardedAd
            logger.info { "onAdLoaded: ${rewardedAd.adUnitId}" }

            // Without eCPM reporting, the load is signalled at once with a null value.
            if (!loadParams.shouldReportEcpm) {
                AdEventUtils.notifyLoaded(this@GoogleAdsRewardedAdapter, rewardedAd.responseInfo, logger, null)
                return
            }

            // A new main-thread scope is created on each load, and loadJob is overwritten, so only
            // the latest scope can be cancelled.
            val scope = CoroutineScope(Dispatchers.Main)
            loadJob = scope
            scope.launch {
                val calculated = withContext(Dispatchers.Default) { ecpmCalculator.calculate(rewardedAd) }
                // The calculation runs on Default, and notifyLoaded runs back on Main; a null
                // result passes a null eCPM.
                AdEventUtils.notifyLoaded(this@GoogleAdsRewardedAdapter, rewardedAd.responseInfo, logger, calculated?.value)
            }
        }

        override fun onAdFailedToLoad(adError: LoadAdError) {
            logger.info { "onAdFailedToLoad: ${adError.code} ${adError.message}" }
            AdEventUtils.notifyLoadFailed(
                this@GoogleAdsRewardedAdapter,
                RequestFailed(adError.code, null, adError.message),
                logger,
            )
        }

        /**
         * A block after load is treated as expiry, not as a load failure, and uses default
         * expiration info.
         */
        override fun onAdBlocked(ad: AdQualityAdInfo) {
            logger.info { "onAdBlocked: $ad" }
            AdEventUtils.notifyExpired(this@GoogleAdsRewardedAdapter, expirationHelper, AdapterExpirationInfo())
        }
    }
}
