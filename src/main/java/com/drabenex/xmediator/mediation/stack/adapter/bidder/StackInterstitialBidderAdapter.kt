/*
 * Requests an interstitial bid from BidMachine and returns it to the prebid layer as a suspending
 * Either. getBids updates consent through Stack and picks the ad content type from the slot's bid
 * type. It then suspends in wrapCallback while loadAd attaches a listener and sends the request.
 * The listener's success, failure and expiry methods each resume the continuation with a response
 * or an AdapterLoadError.
 */
package com.drabenex.xmediator.mediation.stack.adapter.bidder

import android.content.Context
import com.drabenex.xmediator.core.domain.consent.ConsentConfiguration
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.initialization.entities.BidSlot
import com.drabenex.xmediator.core.domain.initialization.entities.BidType
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.adapters.BidderAdapter
import com.drabenex.xmediator.core.domain.prebid.entities.BidderAdapterResponse
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.core.utils.wrapCallback
import com.drabenex.xmediator.mediation.stack.utils.Stack
import com.drabenex.xmediator.mediation.stack.utils.loggerCategory
import io.bidmachine.AdContentType
import io.bidmachine.interstitial.InterstitialRequest
import io.bidmachine.models.AuctionResult
import io.bidmachine.utils.BMError
import kotlin.coroutines.coroutineContext

internal class StackInterstitialBidderAdapter(
    private val bidSlot: BidSlot,
    private val context: Context,
    private val consentConfiguration: ConsentConfiguration
) : BidderAdapter {

    companion object {
        private const val unsetValue = 0
    }

    /**
     * This when has no else branch, so it compiles only because VAST, MRAID and null cover every
     * value of the nullable bidType; adding a BidType constant forces a new branch here. A slot
     * with no bid type asks for All content, VAST asks for Video and MRAID asks for Static.
     */
    override suspend fun getBids(): Either<AdapterLoadError, BidderAdapterResponse> {
        Stack.updateConsent(consentConfiguration)
        val builder = InterstitialRequest.Builder()
            .setAdContentType(
                when (bidSlot.bidType) {
                    BidType.VAST -> AdContentType.Video
                    null -> AdContentType.All
                    BidType.MRAID -> AdContentType.Static
                }
            )
        // Suspends until the listener set in loadAd resumes the continuation.
        return wrapCallback(coroutineContext) { continuation -> loadAd(builder, continuation) }
    }

    private fun loadAd(
        builder: InterstitialRequest.Builder,
        continuation: SafeContinuation<Either<AdapterLoadError, BidderAdapterResponse>>
    ) {
        builder
            .setListener(object : InterstitialRequest.AdRequestListener {

                // The request is stored under interstitial_request in the payload. The slot's bid
                // type is copied as is, so a null bid type stays null in the response.
                override fun onRequestSuccess(interstitialRequest: InterstitialRequest, auctionResult: AuctionResult) {
                    success(
                        BidderAdapterResponse(
                            price = auctionResult.price.toFloat(),
                            payload = mapOf("interstitial_request" to interstitialRequest),
                            bidType = bidSlot.bidType
                        )
                    ).also(continuation::resume)
                }

                // The SDK error's code and message pass straight into RequestFailed once the
                // warning is logged.
                override fun onRequestFailed(interstitialRequest: InterstitialRequest, error: BMError) {
                    XMediatorLogger.warning(Category.loggerCategory) {
                        "onRequestFailed: $error"
                    }
                    // Qualified because the parameter named error shadows the function.
                    com.drabenex.xmediator.core.domain.core.error(
                        AdapterLoadError.RequestFailed(error.code, errorDescription = error.message)
                    ).also(continuation::resume)
                }

                // Expiry resumes with a RequestFailed named expired that carries no code; the
                // warning prints this adapter.
                override fun onRequestExpired(interstitialRequest: InterstitialRequest) {
                    XMediatorLogger.warning(Category.loggerCategory) {
                        "onRequestExpired: ${this@StackInterstitialBidderAdapter}"
                    }
                    error(AdapterLoadError.RequestFailed(errorName = "expired"))
                        .also(continuation::resume)
                }
            })
            .build()
            .request(context)
    }
}
