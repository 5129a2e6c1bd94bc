/*
 * Bids for a banner slot by loading a Google AdView and pricing it. getBids first looks in the
 * optional cache under the slot's bid ID. On a miss, requestNewAd builds and loads an AdView on
 * the main dispatcher and then waits for a Pair holding either the loaded view or an error.
 * buildBidResponse then estimates eCPM off the main thread and uses it as the bid price. The view
 * and its response are cached under the same bid ID, and the response map carries this instance as
 * "google-ad". load only logs, and destroy releases listeners and the AdView.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import android.content.Context
import android.view.View
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.banner.Embeddable
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.initialization.entities.BidSlot
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.adapters.BidderAdapter
import com.drabenex.xmediator.core.domain.prebid.entities.BidderAdapterResponse
import com.drabenex.xmediator.core.utils.wrapCallback
import com.google.android.gms.ads.AdView
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class GoogleAdsBannerBiddableAd(
    private val context: Context,
    private val bidSlot: BidSlot,
    private val adRequestResolver: AdRequestLoader,
    private val bannerSize: BannerSize,
    private val loadParams: AdLoadParams,
    private val logger: AdLogger,
    private val ecpmCalculator: EcpmCalculator,
    private val mainCoroutineDispatcher: CoroutineDispatcher,
    private val bidCache: AdStateHolder?
) : BannerAdapter, BidderAdapter {

    /**
     * Set only by requestNewAd and cleared by destroy. The delegated view property is separate,
     * and in this class only the cache path of getBids assigns it.
     */
    internal var adView: AdView? = null

    override var view: View? = null

    override var showListener: AdapterShowListener? = null
    override var loadListener: LoadableListener? = null
    override var networkImpressionAware: Boolean = true

    override suspend fun getBids(): Either<AdapterLoadError, BidderAdapterResponse> {
        // Reuses an ad already loaded for this placement before requesting a new one
        val cachedAd = bidCache?.cache?.get(bidSlot.bidID) as BidderAdView?
        return cachedAd?.let { info ->
            view = info.view.apply {
                // A cached view still carries the listener from its original load, so a new one is
                // attached here with a null callback, because no load is awaited.
                adListener = BannerAdListener(this@GoogleAdsBannerBiddableAd, null)
            }
            info.bidderAdapterResponse.success()
        } ?: requestNewAd()
    }

    private suspend fun requestNewAd(): Either<AdapterLoadError, BidderAdapterResponse> {
        // The AdView is created and configured on mainCoroutineDispatcher. BannerAdListener and
        // adRequestResolver share the same callback, so whichever completes first supplies the
        // Pair.
        val response = withContext(mainCoroutineDispatcher) {
            wrapCallback<Pair<AdView?, AdapterLoadError?>>(coroutineContext) { callback ->
                adView = AdView(context).apply {
                    setAdSize(bannerSize.asAdmobAdSize(context))
                    adUnitId = loadParams.identifier
                    adListener = BannerAdListener(this@GoogleAdsBannerBiddableAd, callback)
                    adRequestResolver.loadAd(callback) { adRequest -> loadAd(adRequest) }
                }
            }
        }
        // If no view came back, the reported error is returned, or Unexpected when the Pair
        // carries neither a view nor an error.
        val loadedView = response.first
            ?: return response.second?.error() ?: AdapterLoadError.Unexpected.error()
        return buildBidResponse(loadedView)
    }

    override fun load() {
        logger.d { "load" }
    }

    /**
     * A null eCPM from the calculator ends the bid with a RequestFailed error instead of a zero
     * price.
     */
    private suspend fun buildBidResponse(view: AdView): Either<AdapterLoadError, BidderAdapterResponse> {
        val ecpm = withContext(Dispatchers.Default) {
            ecpmCalculator.calculate(view)
        } ?: return AdapterLoadError.RequestFailed(
            100002,
            errorDescription = "Could not estimate ecpm for ad."
        ).error()

        logger.info { "C2S ad loaded" }
        // The source name is read from the adView field rather than the parameter, and the
        // sub-network-name entry is added only when it is non-null.
        val sourceName = adView?.responseInfo?.getLoadedSourceName()

        return BidderAdapterResponse(
            price = ecpm.value,
            mutableMapOf<String, Any>(
                "google-placement-id" to bidSlot.bidID,
                "google-ad" to this
            ).apply { if (sourceName != null) put("sub-network-name", sourceName) },
            bidType = bidSlot.bidType
        ).also { response ->
            adView?.let { loadedAdView ->
                bidCache?.cache?.put(
                    key = bidSlot.bidID,
                    item = BidderAdView(loadedAdView, response)
                )
            }
        }.success()
    }

    /**
     * Listeners are cleared before the AdView is destroyed, and both view references are dropped
     * so a later getBids starts from an empty state.
     */
    override fun destroy() {
        view = null
        loadListener = null
        showListener = null
        adView?.destroy()
        adView = null
    }
}
