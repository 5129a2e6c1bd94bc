/*
 * Estimates revenue for an interstitial ad through a four-step fallback chain and logs the start
 * and elapsed milliseconds; any exception is logged with the ad and gives null.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import com.google.android.gms.ads.interstitial.InterstitialAd

internal class InterstitialEcpmFunction(private val calculator: EcpmCalculator, private val ad: InterstitialAd) {

    @Suppress("TooGenericExceptionCaught")
    suspend fun calculate(): AdRevenueInfo? = try {
        val startTime = System.currentTimeMillis()
        calculator.logger.log { GoogleAdsLoggerMessages.createEcpmRequestStarted() }

        // Unlike the app open chain, ecpmFromAd is tried third: after both responseInfo sources
        // return null and before the adapter responses.
        val ecpmInfo: AdRevenueInfo? =
            calculator.ecpmFromResponseInfo(ad.responseInfo)
                ?: calculator.ecpmFromResponseInfoFallback(ad.responseInfo)
                ?: calculator.ecpmFromAd(ad)
                ?: calculator.ecpmFromAdapterResponses(ad.responseInfo)

        calculator.logger.log { GoogleAdsLoggerMessages.createEcpmLoaderResponse(ecpmInfo, System.currentTimeMillis() - startTime) }
        ecpmInfo
    } catch (unknownError: Exception) {
        calculator.logger.logError { GoogleAdsLoggerMessages.createEcpmRequestError(ad, unknownError) }
        null
    }
}
