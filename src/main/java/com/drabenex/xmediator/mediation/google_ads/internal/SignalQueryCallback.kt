/*
 * Turns the result of Google Mobile Ads signal generation into a server-bidder response by
 * resuming the waiting continuation with either the generated query or a load error.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError.RequestFailed
import com.drabenex.xmediator.core.domain.prebid.entities.ServerBidderAdapterResponse
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.google.android.gms.ads.query.QueryInfo
import com.google.android.gms.ads.query.QueryInfoGenerationCallback

class SignalQueryCallback(
    adapter: BannerBlunoAdapter,
    private val continuation: SafeContinuation<Either<AdapterLoadError, ServerBidderAdapterResponse>>,
) : QueryInfoGenerationCallback() {

    override fun onSuccess(queryInfo: QueryInfo) {
        // buyer_uid carries the generated query string, and is_hybrid_mode is always true.
        val signalData = mapOf(
            "buyer_uid" to queryInfo.query,
            "is_hybrid_mode" to true,
        )
        continuation.resume(success(ServerBidderAdapterResponse(signalData)))
    }
    override fun onFailure(error: String) {
        // The SDK failure text becomes the reason of a RequestFailed with the fixed code 100;
        // nothing is thrown.
        continuation.resume(error(RequestFailed(100, error)))
    }
}
