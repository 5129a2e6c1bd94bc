/*
 * Turns the outcome of a Pangle rewarded-ad load into the result of a C2S bid. A load resumes the
 * continuation with a BidderAdapterResponse that carries the price, the loaded ad and the slot's
 * bid type. A failure resumes it with a RequestFailed error.
 */
package com.drabenex.xmediator.mediation.pangle.adapter.bidder

import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdLoadListener
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.entities.BidderAdapterResponse
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.pangle.utils.logTag

internal class PangleRewardedC2SAdapterLoadListener(
    private val continuation: SafeContinuation<Either<AdapterLoadError, BidderAdapterResponse>>,
    private val adapter: PangleRewardedC2SAdapter
) : PAGRewardedAdLoadListener {

    override fun onAdLoaded(rewardedAd: PAGRewardedAd) {
        XMediatorLogger.info(Category.logTag) { "Rewarded C2S bid loaded. BidSlot: ${adapter.bidSlot}" }

        // The price is read under "price" in media extra info and may be missing.
        val pullbackPrice = rewardedAd.mediaExtraInfo["price"]
        // A Double is narrowed to Float; for example, 2.5 gives 2.5f. Any other type, or a missing
        // key, leaves the price null.
        val basePrice = when(pullbackPrice) {
            is Double -> pullbackPrice.toFloat()
            else -> null
        }

        // The loaded rewarded ad is carried under "rewarded_request", so a later step can get the
        // ad object back from the payload.
        val bidderResponse = BidderAdapterResponse(
            price = basePrice,
            payload = mapOf("rewarded_request" to rewardedAd),
            bidType = adapter.bidSlot.bidType
        )

        continuation.resume(bidderResponse.success())
    }

    override fun onError(code: Int, message: String?) {
        // The error keeps Pangle's code and its possibly null message, and the warning is logged
        // only after the continuation is resumed.
        continuation.resume(AdapterLoadError.RequestFailed(adapterCode = code, errorDescription = message).error())

        XMediatorLogger.warning(Category.logTag) { "Rewarded C2S bid failed. code: $code, message: $message" }
    }

}
