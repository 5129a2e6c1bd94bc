/*
 * Runs a Pangle interstitial load as a C2S bid for one bid slot. wrapCallback provides the
 * continuation as it, and the adapter passes it, together with this adapter, to the load listener.
 * That listener later resumes the continuation with a bid response or an error.
 */
package com.drabenex.xmediator.mediation.pangle.adapter.bidder

import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialRequest
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.initialization.entities.BidSlot
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.adapters.BidderAdapter
import com.drabenex.xmediator.core.domain.prebid.entities.BidderAdapterResponse
import com.drabenex.xmediator.core.utils.wrapCallback
import kotlin.coroutines.coroutineContext

internal class PangleInterstitialC2SAdapter(
    val bidSlot: BidSlot
) : BidderAdapter {

    override suspend fun getBids(): Either<AdapterLoadError, BidderAdapterResponse> = wrapCallback(coroutineContext) {
        // The request is created with no settings; only the slot ID tells one interstitial load
        // from another.
        val adRequest = PAGInterstitialRequest()
        val listener = PangleInterstitialC2SAdapterLoadListener(it, this@PangleInterstitialC2SAdapter)
        // bidSlot.bidID is the slot identifier given to Pangle. The listener reads bidSlot through
        // the adapter when it builds the response.
        PAGInterstitialAd.loadAd(bidSlot.bidID, adRequest, listener)
    }

    companion object

}
