package com.drabenex.xmediator.mediation.google_ads.internal

import com.drabenex.xmediator.mediation.chartboost.LogMessage
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.ResponseInfo
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.rewarded.RewardedAd
import kotlin.jvm.internal.Ref

/** The networks make the bidders' eCPM calculator under this name. */
internal typealias AdRequestFactory = EcpmCalculator

/**
 * Prices a loaded bid ad from its response, each way logged before it is tried (the calculator's
 * flags turn the first two off): the exhaustive search, the format's own path (interstitials),
 * then the two fixed paths. The result and the time it took are logged.
 */
private fun EcpmCalculator.fromAnyPath(info: ResponseInfo?, interstitial: InterstitialAd?): CalculatedEcpm? {
    logger.debug(LogMessage(24))
    val start = System.currentTimeMillis()
    val result = info?.let {
        logger.debug(LogMessage(25))
        fromResponse(info)
            ?: interstitial?.let { ad -> logger.debug(LogMessage(26)); fromInterstitial(ad) }
            ?: run { logger.debug(LogMessage(27)); fromSecondPath(info) }
            ?: run { logger.debug(LogMessage(28)); fromFirstPath(info) }
    }
    val ecpm = Ref.ObjectRef<String>().apply { element = result?.value.toString() }
    logger.debug(EcpmLogMessage(ecpm, System.currentTimeMillis() - start))
    return result
}

internal fun EcpmCalculator.getEcpmCpm(ad: InterstitialAd): CalculatedEcpm? = fromAnyPath(ad.responseInfo, ad)

internal fun EcpmCalculator.calculate(ad: InterstitialAd): CalculatedEcpm? = getEcpmCpm(ad)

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
