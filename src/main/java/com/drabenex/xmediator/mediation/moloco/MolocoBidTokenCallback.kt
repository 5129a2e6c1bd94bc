/*
 * Turns Moloco's bid token listener callback into a resumed coroutine for a waiting caller. When
 * the token arrives, the stored continuation is resumed once, with either a RequestFailed error or
 * a ServerBidderAdapterResponse that holds the token. The target is untyped and is cast according
 * to mode, so a caller must pass a SafeContinuation together with mode 0. Any other mode ignores
 * the result and leaves the target untouched.
 */
package com.drabenex.xmediator.mediation.moloco

import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.entities.ServerBidderAdapterResponse
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.moloco.utils.loggerCategory
import com.moloco.sdk.publisher.MolocoAdError
import com.moloco.sdk.publisher.MolocoBidTokenListener

/**
 * Bid token listener: mode 0 resumes a [SafeContinuation] with the server bidder response.
 */
class MolocoBidTokenCallback(
    private val target: Any,
    private val mode: Int
) : MolocoBidTokenListener {
    override fun onBidTokenResult(bidToken: String, bidTokenError: MolocoAdError.ErrorType?) {
        when (mode) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val continuation = target as SafeContinuation<Any>
                // A blank token counts as a failure even without an SDK error, so callers never
                // receive an empty buyer_uid.
                if (bidTokenError != null || bidToken.isBlank()) {
                    XMediatorLogger.error(Category.loggerCategory) { "Failed to get bid token: $bidToken" }

                    // When the SDK reports no error type, a blank token yields code -200 with type
                    // EMPTY_TOKEN and a matching description. An SDK error supplies its own code,
                    // name and description instead.
                    val errorCode =
                        bidTokenError?.errorCode ?: run { if (bidToken.isBlank()) -200 else -300 }
                    val errorType = bidTokenError?.name ?: run { if (bidToken.isBlank()) "EMPTY_TOKEN" else "UNKNOWN_ERROR" }
                    val errorDescription = bidTokenError?.description ?: run { if (bidToken.isBlank()) "Bid token is empty" else "Moloco didn't return specific error" }

                    continuation.resume(
                        AdapterLoadError.RequestFailed(
                            errorCode,
                            errorType,
                            errorDescription
                        ).error()
                    )
                    // Returning here stops the same continuation from being resumed a second time
                    // with a success.
                    return
                }
                // The token is handed on under the buyer_uid key of the server bidder parameters.
                val data = mapOf("buyer_uid" to bidToken)
                XMediatorLogger.debug(Category.loggerCategory) { "Bid token obtained: $data" }
                continuation.resume(ServerBidderAdapterResponse(data).success())
            }
        }
    }
}
