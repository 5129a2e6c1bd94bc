/*
 * Selects the loaded-ad summary that a promise is built from and logs which source supplied it,
 * passing the message builders from the companion object as lambdas.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository

import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdFormat2
import com.drabenex.xmediator.core.domain.adprovider.adrepository.utils.AdRepoLogger
import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadedAd

internal class AdPromiseCreator(
    internal val cacheService: AdCacheService,
    internal val adCacheType: AdFormat2,
) {

    // Prefers the best instance from the cache over the callback value.
    internal fun pickResult(
        bestInstanceFromCacheService: LoadedAd.Summary?,
        callbackValue: LoadedAd.Summary?,
    ): LoadedAd.Summary? = when {
        bestInstanceFromCacheService != null -> {
            AdRepoLogger.logDebug("") { bestInstanceCacheMessage(bestInstanceFromCacheService) }
            bestInstanceFromCacheService
        }
        else -> {
            // Reached whenever the cache supplied nothing; the callback value may itself be null,
            // so callers must handle a null result, and this path logs at error level.
            AdRepoLogger.logError("") { callbackValueMessage(callbackValue) }
            callbackValue
        }
    }

    private companion object {

        private fun bestInstanceCacheMessage(value: LoadedAd.Summary) = "create promise from best instance cache $value"
        private fun callbackValueMessage(value: LoadedAd.Summary?) = "create promise from callback value $value"
    }
}
