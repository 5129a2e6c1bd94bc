/*
 * Fetches a Yandex bidder token for server-side bidding and exposes it as a suspend call.
 * wrapCallback passes a SafeContinuation to a block that starts the callback-based
 * BidderTokenLoader. The wrapped listener resumes that continuation either with a RequestFailed
 * error carrying the failure text or with a response that holds the token under buyer_uid, and
 * that value becomes the result of getServerParams.
 */
package com.drabenex.xmediator.mediation.yandex

import android.content.Context
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.adapters.ServerBidderAdapter
import com.drabenex.xmediator.core.domain.prebid.entities.ServerBidderAdapterResponse
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.core.utils.wrapCallback
import com.yandex.mobile.ads.common.BidderTokenLoadListener
import com.yandex.mobile.ads.common.BidderTokenLoader
import com.yandex.mobile.ads.common.BidderTokenRequestConfiguration
import java.util.Collections.singletonMap
import kotlin.coroutines.coroutineContext

internal class YandexServerBidderAdapter(
    private val context: Context,
    private val bidderTokenRequest: BidderTokenRequestConfiguration
) : ServerBidderAdapter {

    override suspend fun getServerParams(): Either<AdapterLoadError, ServerBidderAdapterResponse> {
        // The caller's coroutine context goes to wrapCallback; the block below only starts the
        // token load, and the outcome arrives later through the listener.
        return wrapCallback(coroutineContext) { safeContinuation ->
            BidderTokenLoader.loadBidderToken(
                context,
                bidderTokenRequest,
                WrappedBidderTokenLoadListener(safeContinuation)
            )
        }
    }

    private inner class WrappedBidderTokenLoadListener(
        private val safeContinuation: SafeContinuation<Either<AdapterLoadError, ServerBidderAdapterResponse>>
    ) : BidderTokenLoadListener {
        /**
         * Only a reason text is available here, so the error carries a description but no numeric
         * code.
         */
        override fun onBidderTokenFailedToLoad(failureReason: String) {
            safeContinuation.resume(
                error(
                    AdapterLoadError.RequestFailed(
                        errorDescription = failureReason
                    )
                )
            )
        }

        override fun onBidderTokenLoaded(bidderToken: String) {
            // The token is wrapped in a one-entry map, for example buyer_uid mapped to the token
            // string, and returned as a success.
            safeContinuation.resume(
                success(
                    ServerBidderAdapterResponse(
                        singletonMap(
                            KEY_GENERATED_BUYER_ID,
                            bidderToken
                        )
                    )
                )
            )
        }
    }

    private companion object {
        /**
         * Key under which the bidder token is placed in the server parameters.
         */
        private const val KEY_GENERATED_BUYER_ID = "buyer_uid"
    }
}
