/*
 * Turns Google banner AdListener callbacks and ad-quality block reports into adapter events. Load
 * results and blocks go through the adapter's notify methods. Clicks, shows, impressions and
 * dismissals go to adapter.showListener when one is set, and otherwise are only recorded through
 * logEvent. The listener reads adapter state (loadParams, adView, ecpmCalculator) and writes
 * adapter.scope when an eCPM has to be computed.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdInfo
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdMonitorListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationInfo
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class BannerAdListener2(private val adapter: GoogleAdsBannerAdapter) : AdListener(), AdQualityAdMonitorListener {

    override fun onAdBlocked(ad: AdQualityAdInfo) {
        adapter.logger.logInfo { "Ad blocked: $ad" }
        // A blocked ad is reported as expired, with default expiration info and the adapter's
        // stored adData.
        adapter.notifyExpired(adapter.adData, AdapterExpirationInfo())
    }

    override fun onAdClosed() {
        adapter.logger.log { "Ad closed" }
        val listener = adapter.showListener
        if (listener != null) {
            listener.onDismissed()
            return
        }
        logEvent(adapter.logger, "onDismissed")
    }

    override fun onAdFailedToLoad(adError: LoadAdError) {
        adapter.logger.logInfo { "Ad failed to load: ${adError.message}" }
        adapter.notifyLoadFailed(
            AdapterLoadError.RequestFailed(
                adError.code,
                errorDescription = adError.message
            ), adapter.logger
        )
    }

    override fun onAdImpression() {
        adapter.logger.log { "Ad impression" }
        // A suppressed impression is dropped here before it reaches either the listener or
        // logEvent.
        if (adapter.loadParams.isImpressionSuppressed) return
        val listener = adapter.showListener
        if (listener != null) {
            listener.onNetworkImpression()
            return
        }
        logEvent(adapter.logger, "onNetworkImpression")
    }

    override fun onAdLoaded() {
        adapter.logger.logInfo { "Ad loaded" }
        // If no eCPM report is required, the load is reported at once with a null eCPM; otherwise
        // the value is computed first.
        if (adapter.loadParams.isEcpmReportRequired.not()) {
            adapter.notifyLoaded(adapter.adView?.responseInfo, adapter.logger, null)
        } else {
            val scope = CoroutineScope(Dispatchers.Main)
            // The new scope is kept on the adapter and replaces any scope stored earlier.
            adapter.scope = scope
            scope.launch {
                val ecpmCalculator = adapter.ecpmCalculator
                val adView = adapter.adView
                // The calculation runs on Default. If adView is null, ecpm stays null and
                // notifyLoaded still runs on Main with a null value.
                val ecpm = withContext(Dispatchers.Default) { adView?.let { ecpmCalculator.calculate(it) } }
                // responseInfo is read from the adapter again after the calculation, not from the
                // captured adView.
                val responseInfo = adapter.adView?.responseInfo
                adapter.notifyLoaded(responseInfo, adapter.logger, ecpm?.value)
            }
        }
    }

    /**
     * Opening the banner counts as a click followed by a show. Each event falls back to logEvent
     * on its own, and showListener is read again before the second event.
     */
    override fun onAdOpened() {
        adapter.logger.log { "Ad opened" }
        val listener = adapter.showListener
        if (listener != null) {
            listener.onClicked()
        } else {
            logEvent(adapter.logger, "onClicked")
        }
        val showListener = adapter.showListener
        if (showListener != null) {
            showListener.onShowed()
            return
        }
        logEvent(adapter.logger, "onShowed")
    }
}
