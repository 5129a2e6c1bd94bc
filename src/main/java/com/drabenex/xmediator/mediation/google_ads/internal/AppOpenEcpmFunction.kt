/*
 * Estimates revenue for a loaded app open ad by trying calculator sources one after another. It
 * logs the start and the elapsed time, and any exception becomes null.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import com.google.android.gms.ads.appopen.AppOpenAd

internal class AppOpenEcpmFunction(private val calculator: EcpmCalculator, private val ad: AppOpenAd) {

    @Suppress("TooGenericExceptionCaught")
    suspend fun calculate(): AdRevenueInfo? = try {
        val startTime = System.currentTimeMillis()
        calculator.logger.log { GoogleAdsLoggerMessages.createEcpmRequestStarted() }

        // Each source runs only if the ones before it gave null; if all three give null, that null
        // is logged and returned as is.
        val ecpmInfo: AdRevenueInfo? =
            calculator.ecpmFromResponseInfo(ad.responseInfo)
                ?: calculator.ecpmFromResponseInfoFallback(ad.responseInfo)
                ?: calculator.ecpmFromAdapterResponses(ad.responseInfo)

        calculator.logger.log { GoogleAdsLoggerMessages.createEcpmLoaderResponse(ecpmInfo, System.currentTimeMillis() - startTime) }
        ecpmInfo
    } catch (unknownError: Exception) {
        calculator.logger.logError { GoogleAdsLoggerMessages.createEcpmRequestError(ad, unknownError) }
        null
    }
}
