/*
 * Loads and shows a Google Ad Manager rewarded ad for the mediation layer, gated by an ad quality
 * monitor in the same way as the interstitial adapter. onLoad sends an AdManagerAdRequest through
 * RewardedAd.load, using a callback wrapped by the monitor. The load result fills rewardedAd,
 * which isReady reports and onDestroy clears. onShowed checks the monitor, then wires
 * RewardedFullScreenCallback2 and RewardedEventListener and shows the ad. Monitor blocks become
 * expirations through expirationHolder.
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
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.mediation.chartboost.LogMessage
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import java.lang.ref.WeakReference

internal class AdManagerRewardedAdapter(
    val loadParams: AdLoadParams,
    private val applicationContext: Application,
    val logger: AdLogger,
    private val activityRef: WeakReference<Activity>
) : RewardedAdapter(), Expirable {

    private val expirationHolder = ExpirationListenerDelegate()

    private var rewardedAd: RewardedAd? = null

    /**
     * The monitor is keyed on this placement with AdType.REWARDED. It is declared before
     * loadCallback because that initializer calls start on it.
     */
    private val adQualityMonitor =
        AdQualityServiceProvider.service.monitor(
            AdQualityAdInfo(
                null,
                loadParams.placement,
                AdType.REWARDED,
                AdQualityMediation.ADMANAGER,
            )
        )

    /**
     * The cast assumes that start returns a RewardedAdLoadCallback. Any other type throws when the
     * adapter is constructed.
     */
    private val loadCallback: RewardedAdLoadCallback =
        RewardedLoadCallback().let { callback ->
            adQualityMonitor.start(callback, callback) as RewardedAdLoadCallback
        }

    /**
     * The result depends only on whether rewardedAd is non-null. Destroying the adapter or never
     * loading one gives false.
     */
    override fun isReady(): Boolean {
        return (rewardedAd != null).also {
            logger.info { "Adapter isReady() called - Result $it" }
        }
    }

    override fun onDestroy() {
        logger.info(LogMessage(11))
        rewardedAd = null
    }

    override fun onLoad() {
        logger.info(LogMessage(12))
        val builder = AdManagerAdRequest.Builder()
        // The ad string is set only for a bid response. A null bidResponse leaves the builder
        // without one.
        loadParams.bidResponse?.let { builder.setAdString(it) }
        val requestBuilder = builder.setRequestAgent(loadParams.requestAgent)
        val consentExtras = Bundle()
        ConsentExtras.putConsent(consentExtras, loadParams.consent, activityRef)
        // Consent extras are attached under AdMobAdapter only when the bundle is non-empty after
        // putConsent.
        if (!consentExtras.isEmpty) {
            requestBuilder.addNetworkExtrasBundle(AdMobAdapter::class.java, consentExtras)
        }
        val adRequest = requestBuilder.build()

        // The context is picked by resolveAdContext from the weak activity reference and the
        // application context. The outcome is delivered later to loadCallback.
        RewardedAd.load(
            loadParams.resolveAdContext(activityRef, applicationContext),
            loadParams.placement,
            adRequest,
            loadCallback,
        )
    }

    override fun onShowed(activity: Activity) {
        logger.info(LogMessage(13))
        // Two failure outcomes are possible. A monitor veto gives Blocked, and an allowed show
        // with no stored ad gives ShowFailed with code 0.
        if (adQualityMonitor.canShow()) {
            rewardedAd?.apply {
                fullScreenContentCallback = RewardedFullScreenCallback2(this@AdManagerRewardedAdapter)
                // Separate RewardedEventListener instances serve as the paid-event listener and as
                // the reward listener that show requires.
                onPaidEventListener = RewardedEventListener(this@AdManagerRewardedAdapter)
                show(activity, RewardedEventListener(this@AdManagerRewardedAdapter))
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
     * Reads and writes go through expirationHolder, which is the object handed to notifyExpired on
     * a block.
     */
    override var expirationListener: AdapterExpirationListener?
        get() = expirationHolder.delegate
        set(listener) {
            expirationHolder.delegate = listener
        }

    inner class RewardedLoadCallback : RewardedAdLoadCallback(),
        AdQualityAdMonitorListener {
        /**
         * The monitor's replacement ad, if any, is what gets shown. The log and the loaded
         * notification use the original value's responseInfo.
         */
        override fun onAdLoaded(value: RewardedAd) {
            // The ad quality monitor may hand back its own ad to show instead of the loaded one
            rewardedAd = adQualityMonitor.getAdToShow<RewardedAd>() ?: value
            logger.debug { AdEventUtils.describeLoaded(value.responseInfo) }
            AdEventUtils.notifyLoaded(this@AdManagerRewardedAdapter, value.responseInfo, logger, null)
        }

        /**
         * The load error's code and message become RequestFailed. The stored ad is left unchanged.
         */
        override fun onAdFailedToLoad(adError: LoadAdError) {
            logger.debug { AdEventUtils.describeLoadError(adError, loadParams) }
            AdEventUtils.notifyLoadFailed(
                this@AdManagerRewardedAdapter,
                AdapterLoadError.RequestFailed(
                    adError.code,
                    errorDescription = adError.message
                ),
                logger
            )
        }

        /**
         * When the monitor blocks the ad, the block is surfaced to the expiration listener, not as
         * a load or show error.
         */
        override fun onAdBlocked(adInfo: AdQualityAdInfo) {
            logger.debug(AdBlockedLogMessage(adInfo, 5))
            AdEventUtils.notifyExpired(this@AdManagerRewardedAdapter, expirationHolder, AdapterExpirationInfo())
        }
    }
}
