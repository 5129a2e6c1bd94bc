/*
 * Loads a Google interstitial during bidding and turns it into a bid response. getBids returns a
 * response cached under the bid ID in the optional LoadStateHolder; otherwise it loads an ad on
 * the main dispatcher, estimates its eCPM on the default dispatcher, keeps the ad and stores the
 * new response. The response extras carry the placement ID and this object itself. Afterwards
 * onLoad only confirms, onShowed attaches BiddableFullScreenCallback and shows the kept ad, and
 * onDestroy drops it.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import android.app.Activity
import android.content.Context
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.initialization.entities.BidSlot
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.adapters.BidderAdapter
import com.drabenex.xmediator.core.domain.prebid.entities.BidderAdapterResponse
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.core.utils.wrapCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.withContext

internal class GoogleAdsInterstitialBiddableAd(
    private val context: Context,
    private val bidSlot: BidSlot,
    private val adRequestResolver: AdRequestLoader,
    val logger: AdLogger,
    private val ecpmCalculator: EcpmCalculator,
    private val mainCoroutineDispatcher: MainCoroutineDispatcher,
    private val bidStore: LoadStateHolder?,
) : InterstitialAdapter(), BidderAdapter {

    /**
     * Set only after a successful eCPM estimate; isReady reports exactly whether it is non-null.
     */
    private var interstitialAd: InterstitialAd? = null

    override suspend fun getBids(): Either<AdapterLoadError, BidderAdapterResponse> {
        // A cached response short-circuits the call, so no new ad is loaded and interstitialAd is
        // left as it is.
        return bidStore?.withCachedResponse(bidSlot.bidID)?.let {
            success(it)
        } ?: requestNewAd()
    }

    private suspend fun requestNewAd(): Either<AdapterLoadError, BidderAdapterResponse> {
        // The load runs on the main dispatcher; wrapCallback suspends until
        // RequestNewAdLoadCallback resumes the continuation with an (ad, error) pair, and the
        // AdRequest itself comes from adRequestResolver.
        val (ad, loadError) = withContext(mainCoroutineDispatcher) {
            wrapCallback(coroutineContext) { continuation ->
                adRequestResolver.loadAd(continuation) { adRequest ->
                InterstitialAd.load(
                    context,
                    bidSlot.bidID,
                    adRequest,
                    RequestNewAdLoadCallback(this@GoogleAdsInterstitialBiddableAd, continuation),
                )
                }
            }
        }

        return if (ad != null) {
            estimateBid(ad)
        } else {
            // A pair with neither an ad nor an error maps to AdapterLoadError.Unexpected.
            if (loadError != null) error(loadError)
            else error(AdapterLoadError.Unexpected)
        }
    }

    private suspend fun estimateBid(
        ad: InterstitialAd,
    ): Either<AdapterLoadError, BidderAdapterResponse> {
        // If the estimate returns null, the call fails with RequestFailed and the loaded ad is not
        // kept, so isReady stays false.
        val ecpm = withContext(Dispatchers.Default) {
            // Execute in cpu dispatcher
            ecpmCalculator.getEcpmCpm(ad)
        } ?: return error(
            AdapterLoadError.RequestFailed(
                100002,
                errorDescription = "Could not estimate ecpm for ad.",
            )
        )

        this@GoogleAdsInterstitialBiddableAd.interstitialAd = ad
        val localExtras = mutableMapOf<String, Any>(
            "google-placement-id" to bidSlot.bidID,
            "google-ad" to this,
        ).apply {
            // sub-network-name is added only when Google's response info reports a loaded source
            // name.
            ad.responseInfo.getLoadedSourceName()?.also {
                this["sub-network-name"] = it
            }
        }

        // The bid value is ecpm.value and the bid type comes from the slot; the response is stored
        // under the bid ID before being wrapped in success, so the next getBids for that ID
        // returns it without loading again.
        return BidderAdapterResponse(
            ecpm.value,
            localExtras,
            bidType = bidSlot.bidType,
        ).also { response ->
            bidStore?.let { it.withNewResponse(bidSlot.bidID, response) }
        }.let { success(it) }
    }

    /**
     * Does no loading of its own and reports loaded without checking interstitialAd.
     */
    override fun onLoad() {
        loadListener?.onLoaded()
    }

    override fun onShowed(activity: Activity) {
        // The callback is attached right before showing so Google's show, dismiss, impression and
        // click events reach BiddableFullScreenCallback; with no ad, both lines do nothing.
        interstitialAd?.fullScreenContentCallback = BiddableFullScreenCallback(this)
        interstitialAd?.show(activity)
    }

    override fun isReady(): Boolean {
        return interstitialAd != null
    }

    override fun onDestroy() {
        // The callback is detached before the reference is dropped, so the Google ad no longer
        // holds this object.
        interstitialAd?.fullScreenContentCallback = null
        interstitialAd = null
    }

    /**
     * Bridges Google's load callback to the suspended requestNewAd call; each outcome resumes the
     * continuation with exactly one side of the pair set.
     */
    class RequestNewAdLoadCallback(
        private val biddableAd: GoogleAdsInterstitialBiddableAd,
        private val continuation: SafeContinuation<Pair<InterstitialAd?, AdapterLoadError?>>,
    ) : InterstitialAdLoadCallback() {
        override fun onAdLoaded(interstitialAd: InterstitialAd) {
            biddableAd.logger.info { "[Google] [Bid AdListener] onAdLoaded" }
            continuation.resume(Pair(interstitialAd, null))
        }

        override fun onAdFailedToLoad(error: LoadAdError) {
            biddableAd.logger.info { "[Google] [Bid AdListener] onAdFailedToLoad: ${error.message}" }
            // Google's error code and message become AdapterLoadError.RequestFailed, and the ad
            // side of the pair is null.
            continuation.resume(
                Pair(
                    null,
                    AdapterLoadError.RequestFailed(
                        error.code,
                        errorDescription = error.message,
                    )
                )
            )
        }
    }
}
