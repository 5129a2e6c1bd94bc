/*
 * Converts MAX ad and error objects into the mediator's revenue, impression and bid types, and
 * formats them as text for logs.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterImpressionInfo
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

/**
 * Revenue is multiplied by 1000 to give eCPM, so 0.0025 becomes 2.5. When the last initializer
 * params enable the fallback, a revenue of exactly 0.0 returns 0.01, which is already in eCPM
 * terms. When there are no params, the fallback is off.
 */
internal fun MaxAd.toRevenue(): Float {
    val shouldUseFallback = AppLovinInitializer.lastParams?.isRevenueFallbackEnabled ?: false
    return if (shouldUseFallback && revenue == 0.0) 0.01f else revenue.toFloat() * 1000f
}

internal fun MaxError.describeError(): String {
   return "{ " +
           "code: $code, " +
           "message: $message, " +
           "mediatedNetworkErrorCode: $mediatedNetworkErrorCode, " +
           "mediatedNetworkErrorMessage: $mediatedNetworkErrorMessage" +
           " }"
}
internal fun MaxAd.toImpressionInfo() = AdapterImpressionInfo(
    ecpm = this.toRevenue(),
    extras = mapOf("reported_sub_network" to this.networkName)
)

/**
 * A zero eCPM becomes a RequestFailed error with code 100002. With the fallback enabled, zero
 * revenue becomes 0.01, so it never reaches this error.
 */
internal fun MaxAd.toBidInfo(): Either<AdapterLoadError, MaxBidSuccess> =
    this.toRevenue().let {
        if (it == 0f) error(AdapterLoadError.RequestFailed(100002,  errorDescription = "No price in bid info"))
        else MaxBidSuccess(it, this.networkName, this.creativeId).success()
    }

internal fun MaxAd.describeAd(): String = "{ " +
        "revenue: $revenue, " +
        "revenuePrecision: $revenuePrecision, " +
        "creativeIdentifier: $creativeId, " +
        "format: $format, " +
        "size: $size, " +
        "placement: $placement, " +
        "networkName: $networkName, " +
        "networkPlacement: $networkPlacement, " +
        "adReviewCreativeIdentifier: $adReviewCreativeId" +
        "  }"
