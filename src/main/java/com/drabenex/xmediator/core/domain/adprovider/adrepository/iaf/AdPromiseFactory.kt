/*
 * Keeps an ad format, per-format caches and loaders, a coroutine scope, dispatchers and a
 * viewability service as properties, and chooses which cached ad summary to use. pickBestResult
 * asks every cache for its best summary, ranks those by instance value and falls back to the
 * caller's value when no cache has one.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository.iaf

import com.drabenex.xmediator.core.domain.adprovider.adrepository.AdCacheService
import com.drabenex.xmediator.core.domain.adprovider.adrepository.AdRepositoryLoader
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdFormat2
import com.drabenex.xmediator.core.domain.adprovider.adrepository.utils.AdRepoLogger
import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadedAd
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InstanceValueMapper
import com.drabenex.xmediator.core.infrastructure.providers.ShortUuidProvider
import com.drabenex.xmediator.core.infrastructure.repositories.ViewabilityConfigurationService
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import kotlinx.coroutines.CoroutineScope

internal class AdPromiseFactory(
    internal val primaryAdCacheType: AdFormat2,
    internal val cacheServices: LinkedHashMap<AdFormat2, AdCacheService>,
    internal val fillerServices: LinkedHashMap<AdFormat2, AdRepositoryLoader>,
    internal val coroutineScope: CoroutineScope,
    uuidGenerator: ShortUuidProvider,
    internal val viewabilityConfigurationService: ViewabilityConfigurationService,
    internal val coroutineDispatchers: CoroutineDispatchers,
) {
    /**
     * Picks the best LoadedAd.Summary instance available.
     * @param callbackValue The LoadedAd.Summary instance just obtained from an AdCacheService.
     * @return The best LoadedAd.Summary instance available at any AdCacheService, or [callbackValue] if there is none.
     */
    fun pickBestResult(callbackValue: LoadedAd.Summary): LoadedAd.Summary {
        // Caches whose getBest returns null are dropped. The rest are ranked by the instance value
        // of their successResult, and maxByOrNull keeps the first maximum, so ties go to the
        // earlier entry in insertion order. For example, if the first cache's best maps to 2 and
        // the second's to 5, the second's summary is returned.
        val bestInstance = cacheServices
            .mapNotNull { entry -> entry.value.getBest()?.let { entry.key to it } }
            .maxByOrNull { (_, summary) -> InstanceValueMapper.toInstanceValue(summary.successResult) }
            ?.let { (_, summary) -> summary }
        // Any cached summary wins, even when callbackValue would rank higher, because
        // callbackValue is never compared.
        return bestInstance?.also {
            RuleSelectorLogger.logDebug("IAFAdPromiseFactory") { "create promise from best instance cache = $it" }
        } ?: callbackValue.also {
            AdRepoLogger.logError("IAFAdPromiseFactory") { "create promise from callback value = $it" }
        }
    }

}
