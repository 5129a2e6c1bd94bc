/*
 * Runs a Pangle banner load as a C2S bid for one bid slot. wrapCallback provides the continuation
 * as it, and the adapter passes it to the load listener, which resumes it with a bid response or
 * an error. The adapter hands itself to the listener as well, so the listener can read bidSlot.
 */
package com.drabenex.xmediator.mediation.pangle.adapter.bidder

import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerRequest
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerSize
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.initialization.entities.BidSlot
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.adapters.BidderAdapter
import com.drabenex.xmediator.core.domain.prebid.entities.BidderAdapterResponse
import com.drabenex.xmediator.core.utils.wrapCallback
import kotlin.coroutines.coroutineContext

internal class PangleBannerC2SAdapter(
    val bannerSize: BannerSize,
    val bidSlot: BidSlot
) : BidderAdapter {

    override suspend fun getBids(): Either<AdapterLoadError, BidderAdapterResponse> = wrapCallback(coroutineContext) {
        // The width and height of bannerSize go straight into the Pangle banner size, unchanged.
        val request = PAGBannerRequest(PAGBannerSize(bannerSize.width, bannerSize.height))
        // bidSlot.bidID is the slot identifier passed to loadAd. The listener receives this
        // adapter so that its results carry this slot's bidType.
        PAGBannerAd.loadAd(bidSlot.bidID, request, PangleBannerC2SAdapterLoadListener(it, this@PangleBannerC2SAdapter))
    }

    companion object

}
