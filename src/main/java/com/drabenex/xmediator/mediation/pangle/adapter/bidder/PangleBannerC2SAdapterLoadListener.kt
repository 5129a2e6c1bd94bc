/*
 * Turns the outcome of a Pangle banner load into the result of a C2S bid. A load resumes the
 * continuation with a BidderAdapterResponse that carries the ad's price, the loaded ad and the
 * slot's bid type. A failure resumes it with a RequestFailed error.
 */
package com.drabenex.xmediator.mediation.pangle.adapter.bidder

import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdLoadListener
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.entities.BidderAdapterResponse
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.pangle.utils.logTag

internal class PangleBannerC2SAdapterLoadListener(
    private val continuation: SafeContinuation<Either<AdapterLoadError, BidderAdapterResponse>>,
    private val adapter: PangleBannerC2SAdapter
) : PAGBannerAdLoadListener {

    override fun onAdLoaded(bannerAd: PAGBannerAd) {
        XMediatorLogger.info(Category.logTag) { "Banner C2S bid loaded. BidSlot: ${adapter.bidSlot}" }

        // The price is read from the ad's media extra info under the key "price"; the key may be
        // missing.
        val pullbackPrice = bannerAd.mediaExtraInfo["price"]
        // Only a Double becomes a price. For example, 1.25 becomes 1.25f, while a missing key or a
        // value of another type, such as an Int 2, gives a null price.
        val basePrice = when(pullbackPrice) {
            is Double -> pullbackPrice.toFloat()
            else -> null
        }

        // The loaded PAGBannerAd travels in the payload under "banner_request", so whatever
        // consumes the bid can get the ad object back.
        val bidderResponse = BidderAdapterResponse(
            price = basePrice,
            payload = mapOf("banner_request" to bannerAd),
            bidType = adapter.bidSlot.bidType
        )

        // This resume, or the one in onError, is the only place this listener completes the bid.
        continuation.resume(bidderResponse.success())
    }

    override fun onError(code: Int, message: String?) {
        XMediatorLogger.warning(Category.logTag) { "Banner C2S bid failed. BidSlot: ${adapter.bidSlot}, code: $code, message: $message" }

        // Pangle's numeric code and message are kept in the error as adapterCode and
        // errorDescription. The message may be null.
        continuation.resume(AdapterLoadError.RequestFailed(adapterCode = code, errorDescription = message).error())
    }

}
