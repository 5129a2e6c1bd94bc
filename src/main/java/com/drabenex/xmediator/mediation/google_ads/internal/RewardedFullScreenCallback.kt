/*
 * Relays the SDK's full-screen events for a rewarded ad to its adapter. Each event is logged and
 * then forwarded to the matching notify method, using the adapter's logger.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

internal class RewardedFullScreenCallback(val adapter: GoogleRewardedAdapter) :
    FullScreenContentCallback() {
    override fun onAdClicked() {
        adapter.logger.info { "onAdClicked" }
        adapter.notifyClicked(adapter.logger)
    }

    override fun onAdDismissedFullScreenContent() {
        adapter.logger.info { "onAdDismissedFullScreenContent" }
        adapter.notifyDismissed(adapter.logger)
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        adapter.logger.error { "onAdFailedToShowFullScreenContent: $adError" }
        // Only the SDK error code is passed on; the full error is kept in the log line.
        adapter.notifyShowFailed(AdapterShowError.ShowFailed(adError.code), adapter.logger)
    }

    override fun onAdImpression() {
        adapter.logger.info { "onAdImpression" }
        // Impressions are reported with sendDeprecatedEvents set to false.
        adapter.notifyImpression(adapter.logger, sendDeprecatedEvents = false)
    }

    override fun onAdShowedFullScreenContent() {
        adapter.logger.info { "onAdShowedFullScreenContent" }
        adapter.notifyShowed(adapter.logger)
    }
}
