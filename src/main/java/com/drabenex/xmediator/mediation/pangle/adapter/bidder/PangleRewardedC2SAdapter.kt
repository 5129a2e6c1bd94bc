/*
 * Runs a Pangle rewarded-ad load as a C2S bid for one bid slot. wrapCallback provides the
 * continuation as it, and the load listener receives it together with this adapter. The listener
 * resumes the continuation with a bid response or an error, and reads bidSlot through the adapter.
 */
package com.drabenex.xmediator.mediation.pangle.adapter.bidder

import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedRequest
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.initialization.entities.BidSlot
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.adapters.BidderAdapter
import com.drabenex.xmediator.core.domain.prebid.entities.BidderAdapterResponse
import com.drabenex.xmediator.core.utils.wrapCallback
import kotlin.coroutines.coroutineContext

internal class PangleRewardedC2SAdapter(
    val bidSlot: BidSlot
) : BidderAdapter {

    override suspend fun getBids(): Either<AdapterLoadError, BidderAdapterResponse> = wrapCallback(coroutineContext) {
        val adRequest = PAGRewardedRequest()
        // bidSlot.bidID selects the Pangle slot. The request itself is created with no settings,
        // the same way as for interstitials.
        PAGRewardedAd.loadAd(
            bidSlot.bidID, adRequest, PangleRewardedC2SAdapterLoadListener(
                it,
                this@PangleRewardedC2SAdapter
            )
        )
    }

    companion object

}
