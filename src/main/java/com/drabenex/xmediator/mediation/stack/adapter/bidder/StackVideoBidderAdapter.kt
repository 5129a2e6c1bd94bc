/*
 * Requests a rewarded bid from BidMachine and exposes it to the prebid layer as a suspending
 * Either. The builder is given only the slot's bidID as placement id, and no content type is set.
 * After consent is pushed to Stack, wrapCallback suspends while loadAd registers a listener and
 * sends the request. The listener then resumes the continuation with either a priced response or
 * an AdapterLoadError.
 */
package com.drabenex.xmediator.mediation.stack.adapter.bidder

import android.content.Context
import com.drabenex.xmediator.core.domain.consent.ConsentConfiguration
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.initialization.entities.BidSlot
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.adapters.BidderAdapter
import com.drabenex.xmediator.core.domain.prebid.entities.BidderAdapterResponse
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.core.utils.wrapCallback
import com.drabenex.xmediator.mediation.stack.utils.Stack
import com.drabenex.xmediator.mediation.stack.utils.loggerCategory
import io.bidmachine.models.AuctionResult
import io.bidmachine.rewarded.RewardedRequest
import io.bidmachine.utils.BMError
import kotlin.coroutines.coroutineContext

internal class StackVideoBidderAdapter(
    private val bidSlot: BidSlot,
    private val context: Context,
    private val consentConfiguration: ConsentConfiguration
) : BidderAdapter {

    companion object {
        private const val unsetValue = 0
    }

    /**
     * Consent is refreshed on every call, before the builder is created.
     */
    override suspend fun getBids(): Either<AdapterLoadError, BidderAdapterResponse> {
        Stack.updateConsent(consentConfiguration)
        val builder = RewardedRequest.Builder()
            .setPlacementId(bidSlot.bidID)
        // Suspends until a listener method in loadAd resumes the continuation.
        return wrapCallback(coroutineContext) { continuation -> loadAd(builder, continuation) }
    }

    private fun loadAd(
        builder: RewardedRequest.Builder,
        continuation: SafeContinuation<Either<AdapterLoadError, BidderAdapterResponse>>
    ) {
        builder
            .setListener(object : RewardedRequest.AdRequestListener {

                // The payload key is rewarded_request. The auction price is narrowed to Float, so
                // 0.8 becomes 0.8f, and the slot's bid type is copied into the response.
                override fun onRequestSuccess(rewardedRequest: RewardedRequest, auctionResult: AuctionResult) {
                    success(
                        BidderAdapterResponse(
                            price = auctionResult.price.toFloat(),
                            payload = mapOf("rewarded_request" to rewardedRequest),
                            bidType = bidSlot.bidType
                        )
                    ).also(continuation::resume)
                }

                // After a warning, the SDK error's code and message become the RequestFailed
                // fields.
                override fun onRequestFailed(interstitialRequest: RewardedRequest, error: BMError) {
                    XMediatorLogger.warning(Category.loggerCategory) {
                        "onRequestFailed: $error"
                    }
                    // Qualified because the parameter named error shadows the function.
                    com.drabenex.xmediator.core.domain.core.error(
                        AdapterLoadError.RequestFailed(error.code, errorDescription = error.message)
                    ).also(continuation::resume)
                }

                // Expiry yields a RequestFailed with the name expired and no code; the warning
                // prints this adapter.
                override fun onRequestExpired(interstitialRequest: RewardedRequest) {
                    XMediatorLogger.warning(Category.loggerCategory) {
                        "onRequestExpired: ${this@StackVideoBidderAdapter}"
                    }
                    error(AdapterLoadError.RequestFailed(errorName = "expired"))
                        .also(continuation::resume)
                }
            })
            .build()
            .request(context)
    }
}
