/*
 * Forwards Google full-screen content events for a GoogleAdsInterstitialBiddableAd to the
 * mediation layer. Each callback logs through the ad's own logger, then passes the same ad to the
 * matching AdEventUtils helper. GoogleAdsInterstitialBiddableAd.onShowed installs this callback
 * just before calling show.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

internal class BiddableFullScreenCallback(private val biddableAd: GoogleAdsInterstitialBiddableAd) :
    FullScreenContentCallback() {

    override fun onAdDismissedFullScreenContent() {
        biddableAd.logger.debug { "[Google] [FullScreen AdListener] onAdDismissedFullScreenContent" }
        AdEventUtils.notifyDismissed(biddableAd, biddableAd.logger)
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        biddableAd.logger.error { "[Google] [FullScreen AdListener] onAdFailedToShowFullScreenContent = $adError" }
        // Only Google's numeric error code goes into AdapterShowError.ShowFailed; the full AdError
        // is only logged.
        AdEventUtils.notifyShowFailed(biddableAd, AdapterShowError.ShowFailed(adError.code), biddableAd.logger)
    }

    override fun onAdShowedFullScreenContent() {
        biddableAd.logger.debug { "[Google] [FullScreen AdListener] onAdShowedFullScreenContent" }
        AdEventUtils.notifyShowed(biddableAd, biddableAd.logger)
    }

    override fun onAdImpression() {
        biddableAd.logger.debug { "[Google] [FullScreen AdListener] onAdImpression" }
        // The impression is always forwarded with a fixed false flag, whereas
        // InterstitialFullScreenCallback passes loadParams.isBidding.
        AdEventUtils.notifyImpression(biddableAd, biddableAd.logger, false)
    }

    override fun onAdClicked() {
        biddableAd.logger.debug { "[Google] [FullScreen AdListener] onAdClicked" }
        AdEventUtils.notifyClicked(biddableAd, biddableAd.logger)
    }
}
