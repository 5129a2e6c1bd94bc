package com.drabenex.xmediator.mediation.google_ads.internal

import com.drabenex.xmediator.mediation.chartboost.LogMessage
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.ResponseInfo
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.rewarded.RewardedAd

/** The networks make the bidders' eCPM calculator under this name. */
internal typealias AdRequestFactory = EcpmCalculator

/**
 * Prices a loaded bid ad from its response (the calculator's flags choose the ways it tries): the
 * exhaustive search, then the format's own path (interstitials), then the two fixed paths.
 */
private fun EcpmCalculator.fromAnyPath(info: ResponseInfo?, interstitial: InterstitialAd?): CalculatedEcpm? {
    logger.debug(LogMessage(24))
    if (info == null) return null
    return fromResponse(info)?.also { logger.debug(LogMessage(25)) }
        ?: interstitial?.let(::fromInterstitial)?.also { logger.debug(LogMessage(26)) }
        ?: fromSecondPath(info)?.also { logger.debug(LogMessage(27)) }
        ?: fromFirstPath(info)?.also { logger.debug(LogMessage(28)) }
}

internal fun EcpmCalculator.getEcpmCpm(ad: InterstitialAd): CalculatedEcpm? = fromAnyPath(ad.responseInfo, ad)

internal fun EcpmCalculator.calculate(view: AdView): CalculatedEcpm? = fromAnyPath(view.responseInfo, null)

internal fun EcpmCalculator.calculate(ad: RewardedAd): CalculatedEcpm? = fromAnyPath(ad.responseInfo, null)

internal object AdEcpmCalcNoPath {
    override fun toString() = "Searching the response for the ecpm..."
}

internal object AdEcpmCalcInterstitialPath {
    override fun toString() = "Reading the interstitial's ecpm..."
}

internal object AdEcpmCalcFirstPath {
    override fun toString() = "Reading the ecpm from the first path..."
}

internal object AdEcpmCalcSecondPath {
    override fun toString() = "Reading the ecpm from the second path..."
}

internal class AdEcpmCalcFailed(private val e: Exception) {
    override fun toString() = "Could not read the ecpm: $e"
}
