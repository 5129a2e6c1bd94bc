/*
 * Relays the Google Mobile Ads full-screen lifecycle of a rewarded ad to the mediation layer. Each
 * callback logs the event through the adapter's logger and then hands the adapter to the matching
 * AdEventUtils notifier, so whatever listens to the adapter hears about the click, show,
 * impression, dismissal or failed show.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError.ShowFailed
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

internal class GoogleAdsFullScreenCallback(private val adapter: GoogleAdsRewardedAdapter) : FullScreenContentCallback() {

    override fun onAdClicked() {
        adapter.logger.debug { "onAdClicked" }
        AdEventUtils.notifyClicked(adapter, adapter.logger)
    }

    override fun onAdDismissedFullScreenContent() {
        adapter.logger.debug { "onAdDismissedFullScreenContent" }
        AdEventUtils.notifyDismissed(adapter, adapter.logger)
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        adapter.logger.error { "onAdFailedToShowFullScreenContent: ${adError.code} ${adError.message}" }
        // Only the numeric SDK code goes into ShowFailed; the SDK message reaches just the error
        // log line above.
        AdEventUtils.notifyShowFailed(adapter, ShowFailed(adError.code), adapter.logger)
    }

    override fun onAdImpression() {
        adapter.logger.debug { "onAdImpression" }
        // The impression carries the impressionInfo from the adapter's load parameters.
        AdEventUtils.notifyImpression(adapter, adapter.logger, adapter.loadParams.impressionInfo)
    }

    override fun onAdShowedFullScreenContent() {
        adapter.logger.debug { "onAdShowedFullScreenContent" }
        AdEventUtils.notifyShowed(adapter, adapter.logger)
    }
}
