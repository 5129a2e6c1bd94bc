/*
 * Forwards Google full-screen events for a GoogleAdsInterstitialAdapter to that adapter's notify
 * methods after logging each one. It follows the same shape as BiddableFullScreenCallback, but
 * calls methods on the adapter itself rather than AdEventUtils.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

internal class InterstitialFullScreenCallback(private val ad: GoogleAdsInterstitialAdapter):
    FullScreenContentCallback() {

    override fun onAdDismissedFullScreenContent() {
        ad.logger.debug { "[Google] [FullScreen AdListener] onAdDismissedFullScreenContent" }
        ad.notifyDismissed(ad.logger)
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        // Unlike the other handlers, this log line uses a GoogleAds/AdListener tag; only the
        // AdError code reaches ShowFailed.
        ad.logger.error { "[GoogleAds] [AdListener] onAdFailedToShowFullScreenContent = $adError" }
        ad.notifyShowFailed(AdapterShowError.ShowFailed(adError.code), ad.logger)
    }

    override fun onAdShowedFullScreenContent() {
        ad.logger.debug { "[Google] [FullScreen AdListener] onAdShowedFullScreenContent" }
        ad.notifyShowed(ad.logger)
    }

    override fun onAdImpression() {
        ad.logger.debug { "[Google] [FullScreen AdListener] onAdImpression" }
        // The impression carries the load's bidding flag from loadParams instead of a fixed value.
        ad.notifyNetworkImpression(ad.logger, ad.loadParams.isBidding)
    }

    override fun onAdClicked() {
        ad.logger.debug { "[Google] [FullScreen AdListener] onAdClicked" }
        ad.notifyClicked(ad.logger)
    }
}
