/*
 * Turns a MAX ad load into a client bid. Each constructor binds the ad object to two lambdas: one
 * starts its load with a callback, and one records the winning bid on it. getBids suspends on the
 * main thread until the LoadCallback answers. On a load, the ad's bid info is recorded and its
 * ecpm becomes the price, with the ad object itself as the payload. A load failure, or bid info
 * that cannot be read, becomes the error.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import com.applovin.mediation.MaxAd
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.initialization.entities.BidSlot
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.adapters.BidderAdapter
import com.drabenex.xmediator.core.domain.prebid.entities.BidderAdapterResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume

/**
 * A MAX client bid: loads its ad and bids the ad's revenue. The loaded ad goes back in the payload
 * under "cached_ad", where the network's create call takes it.
 */
internal class MaxBidderAdapter private constructor(
    private val cachedAd: Any,
    private val bidSlot: BidSlot,
    private val start: (LoadCallback) -> Unit,
    private val record: (MaxBidSuccess) -> Unit,
) : BidderAdapter {

    /**
     * The banner's load starts through its adapter's setupBanner, and the container itself is what
     * goes back as the cached ad.
     */
    constructor(banner: AdContainer, bidSlot: BidSlot) :
        this(banner, bidSlot, { banner.adapter.setupBanner(it) }, { banner.bidSuccess = it })

    constructor(interstitial: AppLovinInterstitialAd, bidSlot: BidSlot) :
        this(interstitial, bidSlot, { interstitial.loadWithCallback(it) }, { interstitial.bidSuccess = it })

    constructor(rewarded: AppLovinRewardedAd, bidSlot: BidSlot) :
        this(rewarded, bidSlot, { rewarded.loadWithCallback(it) }, { rewarded.bidSuccess = it })

    /**
     * The load is started on the main thread, and the coroutine stays suspended until the callback
     * calls the answer.
     */
    override suspend fun getBids(): Either<AdapterLoadError, BidderAdapterResponse> = withContext(Dispatchers.Main) {
        suspendCancellableCoroutine { continuation -> start(LoadCallback { continuation.resume(it) }) }
    }

    /** The one answer of a load, whichever of the MAX ads made it. */
    private inner class LoadCallback(private val answer: (Either<AdapterLoadError, BidderAdapterResponse>) -> Unit) :
        BannerAdapter2.BannerLoadListener, AppLovinInterstitialAd.LoadCallback, AppLovinRewardedAd.LoadCallback {
        override fun onLoaded(ad: MaxAd) {
            answer(
                when (val bid = ad.toBidInfo()) {
                    is Either.Error -> bid.error.error()
                    is Either.Success -> {
                        // The bid is recorded on the ad before the answer resumes the coroutine,
                        // so the ad already carries its bid info when the payload reaches the
                        // create call.
                        record(bid.value)
                        BidderAdapterResponse(
                            price = bid.value.ecpm,
                            payload = mapOf("cached_ad" to cachedAd),
                            bidType = bidSlot.bidType,
                        ).success()
                    }
                }
            )
        }

        /**
         * A failed load is passed on as the bid's error, unchanged.
         */
        override fun onLoadFailed(error: AdapterLoadError.RequestFailed) = answer(error.error())
    }
}
