/*
 * Turns the outcome of a Pangle interstitial load into the result of a C2S bid. A load resumes the
 * continuation with a BidderAdapterResponse that carries the price, the loaded ad and the slot's
 * bid type. A failure resumes it with a RequestFailed error.
 */
package com.drabenex.xmediator.mediation.pangle.adapter.bidder

import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadListener
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.entities.BidderAdapterResponse
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.pangle.utils.logTag

internal class PangleInterstitialC2SAdapterLoadListener(
    private val continuation: SafeContinuation<Either<AdapterLoadError, BidderAdapterResponse>>,
    private val adapter: PangleInterstitialC2SAdapter
) : PAGInterstitialAdLoadListener {

    override fun onAdLoaded(interstitialAd: PAGInterstitialAd) {
        XMediatorLogger.info(Category.logTag) { "Interstitial C2S bid loaded. BidSlot: ${adapter.bidSlot}" }

        // The price comes from media extra info under "price" and is null when that key is absent.
        val pullbackPrice = interstitialAd.mediaExtraInfo["price"]
        // Only a Double is accepted. For example, 0.8 gives 0.8f, while a String "0.8" or an Int
        // gives a null price.
        val basePrice = when(pullbackPrice) {
            is Double -> pullbackPrice.toFloat()
            else -> null
        }

        // The loaded interstitial is put in the payload under "interstitial_request", which is how
        // the ad object reaches later steps.
        val bidderResponse = BidderAdapterResponse(
            price = basePrice,
            payload = mapOf("interstitial_request" to interstitialAd),
            bidType = adapter.bidSlot.bidType
        )

        continuation.resume(bidderResponse.success())
    }

    override fun onError(code: Int, message: String?) {
        // The continuation is resumed first and the warning is logged afterwards. The Pangle code
        // and the nullable message go into the error unchanged.
        continuation.resume(AdapterLoadError.RequestFailed(adapterCode = code, errorDescription = message).error())

        XMediatorLogger.warning(Category.logTag) { "Interstitial C2S bid failed. code: $code, message: $message" }
    }

}
