package com.drabenex.xmediator.core.domain.native_

import com.drabenex.xmediator.core.api.entities.CustomProperties
import com.drabenex.xmediator.core.domain.adprovider.AdProvider
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdRequest
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.tracking.AdTrackerFactory
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallResult
import com.drabenex.xmediator.core.utils.logging.AdTypeLogger
import com.drabenex.xmediator.core.utils.logging.Level

/**
 * Loads one native ad from the ad provider. A loaded ad gets its own lifecycle tracker, without a
 * readiness tracker (native ads are not checked for readiness).
 */
class NativeAdLoader(
    private val adTypeLogger: AdTypeLogger,
    private val adNotifierProvider: AdTrackerFactory,
    private val adProviderService: AdProvider,
) {
    suspend fun load(placementId: String): Either<WaterfallResult, LoadedNativeAd> {
        adTypeLogger.log(Level.DEBUG) { "Loading native ad for placement $placementId" }
        // Native loads carry no custom properties.
        return when (val result = adProviderService.loadAd(AdRequest(placementId, CustomProperties()))) {
            is Either.Error -> {
                adTypeLogger.log(Level.INFO) { "Native load failed: ${result.error}" }
                result.error.error()
            }
            is Either.Success -> LoadedNativeAd(
                loadableResult = result.value,
                adNotifier = adNotifierProvider.createTracker(result.value, null),
                adTypeLogger = adTypeLogger,
            ).success()
        }
    }
}
