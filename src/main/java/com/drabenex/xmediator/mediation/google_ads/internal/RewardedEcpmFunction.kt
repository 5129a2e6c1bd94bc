/*
 * Estimates revenue for a rewarded ad through a fallback chain that adds a bidder lookup when
 * bidding is enabled. It logs the start and elapsed time and turns any exception into null.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import com.google.android.gms.ads.rewarded.RewardedAd

internal class RewardedEcpmFunction(private val calculator: EcpmCalculator, private val ad: RewardedAd) {

    @Suppress("TooGenericExceptionCaught")
    suspend fun calculate(): AdRevenueInfo? = try {
        val startTime = System.currentTimeMillis()
        calculator.logger.log { GoogleAdsLoggerMessages.createEcpmRequestStarted() }

        val ecpmInfo: AdRevenueInfo? =
            calculator.ecpmFromResponseInfo(ad.responseInfo)
                ?: calculator.ecpmFromResponseInfoFallback(ad.responseInfo)
                ?: (if (calculator.biddingEnabled) {
                    calculator.logger.log { GoogleAdsLoggerMessages.createBidResponseCalculation() }
                    calculator.ecpmFromBidders(ad, BIDDING_ADAPTERS)
                } else {
                    null
                })
                ?: calculator.ecpmFromAdapterResponses(ad.responseInfo)

        calculator.logger.log { GoogleAdsLoggerMessages.createEcpmLoaderResponse(ecpmInfo, System.currentTimeMillis() - startTime) }
        ecpmInfo
    } catch (unknownError: Exception) {
        calculator.logger.logError { GoogleAdsLoggerMessages.createEcpmRequestError(ad, unknownError) }
        null
    }

    companion object {
        /**
         * Six names, passed unchanged and in this order to ecpmFromBidders.
         */
        private val BIDDING_ADAPTERS = listOf(
            "zzb", "zza", "b", "i", "b", "a"
        )
    }
}
