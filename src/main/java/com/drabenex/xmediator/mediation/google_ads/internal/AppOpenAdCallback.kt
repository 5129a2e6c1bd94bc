/*
 * Relays the full-screen events of a shown app-open ad to its GoogleAppOpenAdapter. Each event is
 * logged, then forwarded through the adapter's matching notify method with the adapter's own
 * logger. The adapter attaches this callback in onShowed just before it calls show.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

internal class AppOpenAdCallback(private val adapter: GoogleAppOpenAdapter) : FullScreenContentCallback() {

    override fun onAdClicked() {
        adapter.logger.log { "Ad clicked" }
        adapter.notifyClicked(adapter.logger)
    }

    override fun onAdDismissedFullScreenContent() {
        adapter.logger.log { "Ad dismissed" }
        adapter.notifyDismissed(adapter.logger)
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        adapter.logger.logError { "Ad failed to show: $adError" }
        // Only the Google error code goes into the show failure; the error text reaches just the
        // log.
        adapter.notifyShowFailed(AdapterShowError.ShowFailed(adError.code), adapter.logger)
    }

    override fun onAdImpression() {
        adapter.logger.log { "Ad impression" }
        // The suppression flag is handed to notifyImpression rather than checked here, unlike the
        // banner listener, which returns early.
        adapter.notifyImpression(adapter.logger, adapter.loadParams.isImpressionSuppressed)
    }

    override fun onAdShowedFullScreenContent() {
        adapter.logger.log { "Ad shown" }
        adapter.notifyShowed(adapter.logger)
    }
}
