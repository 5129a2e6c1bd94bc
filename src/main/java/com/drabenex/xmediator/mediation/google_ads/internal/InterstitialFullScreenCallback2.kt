/*
 * Relays the Google SDK full-screen events of an interstitial to the mediation layer. Each SDK
 * event is logged on the adapter's logger and then forwarded through the matching AdEventUtils
 * notify call, with the adapter as the source. The adapter sets this callback on the ad right
 * before show, so events arrive only after a show attempt.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.mediation.chartboost.LogMessage
import com.google.android.gms.ads.AdError

internal class InterstitialFullScreenCallback2(
    private val adapter: AdManagerInterstitialAdapter,
) : com.google.android.gms.ads.FullScreenContentCallback() {

    override fun onAdShowedFullScreenContent() {
        adapter.logger.info(LogMessage(10))
        AdEventUtils.notifyShowed(adapter, adapter.logger)
    }

    /**
     * Only the SDK error code is carried into ShowFailed. The message appears only in the error
     * log.
     */
    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        adapter.logger.error(AdErrorMessage(adError, 5))
        AdEventUtils.notifyShowFailed(
            adapter,
            AdapterShowError.ShowFailed(adapterCode = adError.code),
            adapter.logger
        )
    }

    override fun onAdClicked() {
        adapter.logger.info { "onAdClicked" }
        AdEventUtils.notifyClicked(adapter, adapter.logger)
    }

    override fun onAdDismissedFullScreenContent() {
        adapter.logger.info(LogMessage(9))
        AdEventUtils.notifyDismissed(adapter, adapter.logger)
    }

    /**
     * The impression is forwarded together with the adapter's shouldNotifyImpressionData flag,
     * which AdEventUtils receives as its third argument.
     */
    override fun onAdImpression() {
        adapter.logger.info(LogMessage(8))
        AdEventUtils.notifyImpression(adapter, adapter.logger, adapter.loadParams.shouldNotifyImpressionData)
    }
}
