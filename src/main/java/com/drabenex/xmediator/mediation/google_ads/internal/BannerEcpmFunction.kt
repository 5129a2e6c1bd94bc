/*
 * Estimates revenue for a banner view using the same three-source chain as the other ad formats.
 * It logs timing and turns any exception into null.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import com.google.android.gms.ads.AdView

internal class BannerEcpmFunction(private val calculator: EcpmCalculator, private val view: AdView?) {

    @Suppress("TooGenericExceptionCaught")
    suspend fun calculate(): AdRevenueInfo? = try {
        val startTime = System.currentTimeMillis()
        calculator.logger.log { GoogleAdsLoggerMessages.createEcpmRequestStarted() }

        // A null view or a null responseInfo skips every source, so the result is null and the
        // elapsed time is still logged.
        val ecpmInfo: AdRevenueInfo? =
            view?.responseInfo?.let { calculator.ecpmFromResponseInfo(it) }
                ?: view?.responseInfo?.let { calculator.ecpmFromResponseInfoFallback(it) }
                ?: view?.responseInfo?.let { calculator.ecpmFromAdapterResponses(it) }

        calculator.logger.log { GoogleAdsLoggerMessages.createEcpmLoaderResponse(ecpmInfo, System.currentTimeMillis() - startTime) }
        ecpmInfo
    } catch (unknownError: Exception) {
        calculator.logger.logError { GoogleAdsLoggerMessages.createEcpmRequestError(view, unknownError) }
        null
    }
}
