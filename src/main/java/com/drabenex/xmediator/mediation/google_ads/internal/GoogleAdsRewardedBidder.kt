/*
 * Produces a bid for a Google rewarded ad slot. It first returns a response already held in the
 * optional cache under the slot's bid ID. Otherwise it loads an ad on the main dispatcher, and
 * RewardedLoadCallback resumes the suspended call with an ad-or-error pair. A loaded ad is priced
 * by an eCPM estimate on the default dispatcher. On success the ad is kept in rewardedAd, and a
 * response is built that carries the placement ID and this bidder, then saved to the cache.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import android.content.Context
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.initialization.entities.BidSlot
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.adapters.BidderAdapter
import com.drabenex.xmediator.core.domain.prebid.entities.BidderAdapterResponse
import com.drabenex.xmediator.core.utils.wrapCallback
import com.google.android.gms.ads.rewarded.RewardedAd
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.withContext

internal class GoogleAdsRewardedBidder(
    private val context: Context,
    private val bidSlot: BidSlot,
    private val adRequestResolver: AdRequestLoader,
    val logger: AdLogger,
    private val ecpmCalculator: EcpmCalculator,
    private val mainDispatcher: MainCoroutineDispatcher,
    private val bidCache: BidStateHolder?
) : BidderAdapter {

    /**
     * Assigned only after an eCPM estimate succeeds, so a cache hit or a failed load leaves it
     * unchanged.
     */
    var rewardedAd: RewardedAd? = null

    // A bid already cached for this placement is returned before requesting a new ad.
    override suspend fun getBids(): Either<AdapterLoadError, BidderAdapterResponse> {
        return getCachedAd()
            ?: requestNewAd()
    }

    private fun getCachedAd(): Either<AdapterLoadError, BidderAdapterResponse>? {
        val cache = bidCache ?: return null
        // A missing cache entry yields null here, which makes getBids fall through to
        // requestNewAd.
        val bid = cache.store.find(bidSlot.bidID) as BidderAdapterResponse? ?: return null

        return success(bid)
    }

    private suspend fun requestNewAd(): Either<AdapterLoadError, BidderAdapterResponse> {
        // The ad is loaded on the main dispatcher and the callback result is awaited.
        val (ad, error) = withContext(mainDispatcher) {
            wrapCallback<Pair<RewardedAd?, AdapterLoadError?>>(coroutineContext) { safeContinuation ->
                adRequestResolver.loadAd(safeContinuation) { adRequest ->
                    val callback = RewardedLoadCallback(
                        adapter = this@GoogleAdsRewardedBidder,
                        continuation = safeContinuation
                    )

                    RewardedAd.load(context, bidSlot.bidID, adRequest, callback)
                }
            }
        }

        // A loaded ad wins over an error. If the callback delivered neither, the result is
        // Unexpected.
        return ad?.let { estimateBid(it) }
            ?: error?.let { error(it) }
            ?: error(AdapterLoadError.Unexpected)
    }

    private suspend fun estimateBid(ad: RewardedAd): Either<AdapterLoadError, BidderAdapterResponse> {
        // A null estimate is treated as a failed request with a fixed code and description, and
        // nothing is cached in that case.
        val ecpm = withContext(Dispatchers.Default) { ecpmCalculator.calculate(ad) }
        return if (ecpm == null) {
            val error = AdapterLoadError.RequestFailed(
                100002,
                errorDescription = "Could not estimate ecpm for ad."
            )
            error(error)
        } else {
            this.rewardedAd = ad
            val sub = ad.responseInfo.getLoadedSourceName()
            val bid = BidderAdapterResponse(
                price = ecpm.value,
                payload = mutableMapOf<String, Any>(
                    "google-placement-id" to bidSlot.bidID,
                    "google-ad" to this@GoogleAdsRewardedBidder
                ).apply {
                    // The sub-network name is only added when the response info reports one, so
                    // consumers must tolerate its absence.
                    if (sub != null) {
                        put("sub-network-name", sub)
                    }
                },
                bidType = bidSlot.bidType
            )
            // The response is saved under the same bid ID that getCachedAd looks up, so the next
            // getBids call on this slot returns it without loading.
            bidCache?.let { it.store.save(bid, bidSlot.bidID) }
            success(bid)
        }
    }
}
