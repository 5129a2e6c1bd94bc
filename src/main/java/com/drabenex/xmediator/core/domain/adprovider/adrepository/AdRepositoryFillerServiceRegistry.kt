/*
 * Hands out one filler service per ad format and reuses it through a map keyed by the format's
 * string form. On a miss, it gets the format's cache service from the CacheRegistry and builds a
 * placement resolver from the factory's dependencies. It then builds a promise factory over that
 * cache service, wraps everything in AdRepositoryFillerServiceDefault, and logs and stores the
 * result.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository

import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdFormat2
import com.drabenex.xmediator.core.domain.adprovider.waterfall.AdPlacementResolverDefault
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import java.util.concurrent.ConcurrentHashMap

class AdRepositoryFillerServiceRegistry(
    private val coroutineDispatchers: CoroutineDispatchers,
    private val adCacheServiceFactory: CacheRegistry,
    private val adRepositoryPlacementResolverFactory: AdRepositoryPlacementResolverFactory,
) {
    /**
     * Formats whose toString values are equal get the same service. Lookup and storing are
     * separate map operations.
     */
    fun obtainService(adCacheType: AdFormat2): AdRepositoryLoader {
        serviceCache[adCacheType.toString()]?.let { cached ->
            XMediatorLogger.debug(Category.adRepository) { cachedServiceMessage(adCacheType, cached) }
            return cached
        }
        // The same cache service instance goes to both the promise factory and the filler service,
        // so both work on one cache.
        return adCacheServiceFactory.getOrCreate(adCacheType).let { adCacheService ->
            AdRepositoryFillerServiceDefault(
                adCacheType = adCacheType,
                adPlacementResolver = with(adRepositoryPlacementResolverFactory) {
                    // Application and factories come from adRepositoryPlacementResolverFactory,
                    // but the dispatchers come from this registry's own field, not the factory's
                    // coroutineDispatchers.
                    AdPlacementResolverDefault(
                        application = application,
                        resolveWaterfallFactory = adRepositoryResolveWaterfallFactory,
                        adLifecycleFactory = adLifecycleFactory,
                        adCacheType = adCacheType,
                        dispatchers = coroutineDispatchers
                    )
                },
                adPlacementProviderFactory = AdPromiseFactory(
                    adCacheService = adCacheService,
                    adCacheType = adCacheType
                ),
                coroutineDispatchers,
                adCacheService
            ).also {
                XMediatorLogger.debug(Category.adRepository) { createdServiceMessage(adCacheType, it) }
                // Storing happens only after logging, and a later store under the same key
                // replaces the earlier value.
                serviceCache[adCacheType.toString()] = it
            }
        }
    }

    companion object {
        /**
         * The map sits in the companion object, so every registry instance shares it. A service
         * built by one registry is returned by another, even if their factories differ.
         */
        val serviceCache: ConcurrentHashMap<String, AdRepositoryLoader> = ConcurrentHashMap()

        /**
         * The hashCode in both messages shows in the logs whether callers got the same instance.
         */
        private fun cachedServiceMessage(
            adCacheType: AdFormat2,
            service: AdRepositoryLoader
        ) =
            "Returning cached AdRepositoryFillerService for $adCacheType ${service.hashCode()}"

        private fun createdServiceMessage(adCacheType: AdFormat2, service: AdRepositoryLoader) =
            "Create new  AdRepositoryFillerService for $adCacheType ${service.hashCode()}"
    }
}
