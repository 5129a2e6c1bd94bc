/*
 * Requests a banner bid from the BidMachine SDK and turns its callback into a suspending result
 * for the prebid layer. getBids first passes the consent configuration to Stack. It then builds a
 * BannerRequest sized from the mediator's BannerSize and hands a continuation to loadAd through
 * wrapCallback. loadAd attaches a listener and sends the request, and whichever listener method
 * runs resumes the continuation with either a priced BidderAdapterResponse or an AdapterLoadError.
 */
package com.drabenex.xmediator.mediation.stack.adapter.bidder

import android.content.Context
import com.drabenex.xmediator.core.domain.banner.BannerSize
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
import io.bidmachine.banner.BannerRequest
import io.bidmachine.models.AuctionResult
import io.bidmachine.utils.BMError
import kotlin.coroutines.coroutineContext
import io.bidmachine.banner.BannerSize as BidMachineBannerSize

/**
 * Holds what one bid request needs; the bid slot supplies the bid type that is copied into a
 * successful response.
 */
internal class StackBannerBidderAdapter(
    private val bannerSize: BannerSize,
    private val bidSlot: BidSlot,
    private val context: Context,
    private val consentConfiguration: ConsentConfiguration
) : BidderAdapter {

    companion object {
        private const val unsetValue = 0
    }

    /**
     * Consent is pushed to Stack on every call, before the builder exists. The sizes map Phone to
     * 320x50, Tablet to 728x90 and Mrec to 300x250. Any other BannerSize falls through to 320x50,
     * so a newly added size gets phone dimensions until it has its own branch.
     */
    override suspend fun getBids(): Either<AdapterLoadError, BidderAdapterResponse> {
        Stack.updateConsent(consentConfiguration)
        val builder = BannerRequest.Builder()
            .setSize(
                when (bannerSize) {
                    BannerSize.Phone -> BidMachineBannerSize.Size_320x50
                    BannerSize.Tablet -> BidMachineBannerSize.Size_728x90
                    BannerSize.Mrec -> BidMachineBannerSize.Size_300x250
                    else -> BidMachineBannerSize.Size_320x50
                }
            )
        // The call suspends until one of the listener methods below resumes the continuation.
        return wrapCallback(coroutineContext) { continuation -> loadAd(builder, continuation) }
    }

    private fun loadAd(
        builder: BannerRequest.Builder,
        continuation: SafeContinuation<Either<AdapterLoadError, BidderAdapterResponse>>
    ) {
        builder
            .setListener(object : BannerRequest.AdRequestListener {

                // The auction price is narrowed to Float, so 1.25 becomes 1.25f. The built request
                // goes into the payload under the key banner_request, which is where a consumer of
                // this response must look for it.
                override fun onRequestSuccess(bannerRequest: BannerRequest, auctionResult: AuctionResult) {
                    success(
                        BidderAdapterResponse(
                            price = auctionResult.price.toFloat(),
                            payload = mapOf("banner_request" to bannerRequest),
                            bidType = bidSlot.bidType
                        )
                    ).also(continuation::resume)
                }

                // After a warning is logged, the SDK error's code and message become the
                // RequestFailed fields.
                override fun onRequestFailed(bannerRequest: BannerRequest, error: BMError) {
                    XMediatorLogger.warning(Category.loggerCategory) {
                        "onRequestFailed: $error"
                    }
                    // Qualified because the parameter named error shadows the function.
                    com.drabenex.xmediator.core.domain.core.error(
                        AdapterLoadError.RequestFailed(error.code, errorDescription = error.message)
                    ).also(continuation::resume)
                }

                // Expiry is reported as a RequestFailed that carries only the name expired and no
                // code; the log line prints the adapter, not the request.
                override fun onRequestExpired(bannerRequest: BannerRequest) {
                    XMediatorLogger.warning(Category.loggerCategory) {
                        "onRequestExpired: ${this@StackBannerBidderAdapter}"
                    }
                    error(AdapterLoadError.RequestFailed(errorName = "expired"))
                        .also(continuation::resume)
                }
            })
            .build()
            .request(context)
    }
}
