/*
 * Forwards the outcome of a Google rewarded ad load to the coroutine waiting in
 * GoogleAdsRewardedBidder. Both outcomes are logged through the bidder's logger. The continuation
 * is then resumed with a pair holding either the loaded ad or a RequestFailed error built from the
 * SDK's code and message.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

internal class RewardedLoadCallback(
    private val adapter: GoogleAdsRewardedBidder,
    private val continuation: SafeContinuation<Pair<RewardedAd?, AdapterLoadError?>>
) : RewardedAdLoadCallback() {

    override fun onAdLoaded(rewardedAd: RewardedAd) {
        adapter.logger.log { "#onAdLoaded " + AdEventUtils.describeResponseInfo(rewardedAd.responseInfo) }
        continuation.resume(rewardedAd to null)
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        adapter.logger.log(LoadFailedMessage(error, 1))

        // The null first element tells requestNewAd to return this error instead of pricing an ad.
        continuation.resume(
            null to AdapterLoadError.RequestFailed(
                error.code,
                errorDescription = error.message
            )
        )
    }
}
