/*
 * Builds and memoizes one ad repository per ad format, choosing among three kinds of repository.
 * getRepository returns any repository already stored under the format's string key. Otherwise it
 * picks a rules-driven waterfall repository when the IAF v2 toggle is on and rules exist, an
 * interchangeable one when the config store marks the format as cached, and a plain one in every
 * other case. Each builder stores its result in the shared map before returning it.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository

import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdFormat2
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.IafConfig
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.toAdType
import com.drabenex.xmediator.core.domain.adprovider.adrepository.iaf.IAFFullscreenAdRepositoryService
import com.drabenex.xmediator.core.infrastructure.providers.ShortUuidProvider
import com.drabenex.xmediator.core.infrastructure.repositories.ViewabilityConfigurationService
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.XMediatorToggles
import java.util.concurrent.ConcurrentHashMap

internal class AdRepositoryProvider(
    private val coroutineDispatchers: CoroutineDispatchers,
    private val adInstanceCacheServiceFactory: CacheRegistry,
    private val adRepositoryFillerServiceFactory: AdRepositoryFillerServiceRegistry,
    private val interchangeableConfigService: AdCacheStore,
    private val viewabilityConfigurationService: ViewabilityConfigurationService
) {

    /**
     * Keyed by getCacheKey output, written only by the three create methods and read first by
     * getRepository.
     */
    private val repositories = ConcurrentHashMap<String, AdRepositoryService>()

    /**
     * An existing entry wins even if toggles or config have changed since it was built, and
     * nothing here removes entries, so a format keeps the repository kind it first got.
     */
    fun getRepository(adCacheType: AdFormat2): AdRepositoryService {
        val cacheKey = getCacheKey(adCacheType)
        val cachedRepository = repositories[cacheKey]
        if (cachedRepository != null) {
            return cachedRepository
        }

        // With the toggle off, getAdEntries is never consulted and the choice falls through to the
        // isCached check.
        if (XMediatorToggles.isIAFV2Enabled) {
            val iafConfig = interchangeableConfigService.getAdEntries(adCacheType)

            // A null rule list means there is no IAF config for this format, so the isCached check
            // decides instead.
            if (iafConfig != null) {
                return createWaterfallRepository(adCacheType, cacheKey, iafConfig)
            }
        }

        return if (interchangeableConfigService.isCached(adCacheType)) {
            createInterchangeableAdRepository(adCacheType, cacheKey)
        } else {
            createDefaultAdRepository(adCacheType, cacheKey)
        }
    }

    // Serves the requested format from both the interstitial and the rewarded caches.
    private fun createInterchangeableAdRepository(
        adCacheType: AdFormat2,
        cacheKey: String
    ): InterchangeableAdRepoService {
        // Both full-screen types are fixed here whatever format is requested, so this repository
        // always draws on exactly these two caches.
        val interstitialAdType = AdFormat2.FullScreenFormat(AdFormat2.FullScreenType.Interstitial)
        val rewardedAdType = AdFormat2.FullScreenFormat(AdFormat2.FullScreenType.Rewarded)

        // The primary filler belongs to the requested format and is obtained separately from the
        // two per-type fillers below.
        val interchangeableRepoFillerService =
            adRepositoryFillerServiceFactory.obtainService(adCacheType)

        val rewardedAdCacheService = adInstanceCacheServiceFactory.getOrCreate(rewardedAdType)
        val rewardedAdRepositoryFillerService = adRepositoryFillerServiceFactory.obtainService(rewardedAdType)
        val interstitialAdCacheService = adInstanceCacheServiceFactory.getOrCreate(interstitialAdType)
        val interstitialAdRepositoryFillerService = adRepositoryFillerServiceFactory.obtainService(interstitialAdType)

        // primaryAdType tells the selector which of the two caches matches the requested format.
        val promiseCacheSelector = PromiseCacheSelector(
            rewardedCacheService = rewardedAdCacheService,
            interstitialCacheService = interstitialAdCacheService,
            primaryAdType = adCacheType.toAdType()
        )
        val adRepositoryService = InterchangeableAdRepoService(
            coroutineDispatchers = coroutineDispatchers,
            rewardedCacheService = rewardedAdCacheService,
            interstitialCacheService = interstitialAdCacheService,
            primaryFillerService = interchangeableRepoFillerService,
            rewardedFillerService = rewardedAdRepositoryFillerService,
            interstitialFillerService = interstitialAdRepositoryFillerService,
            interchangeableFullscreenPromiseFactory = promiseCacheSelector,
            primaryAdCacheType = adCacheType
        )

        // Stored under the requested format's key, not under either full-screen key.
        repositories[cacheKey] = adRepositoryService
        return adRepositoryService
    }

    private fun createDefaultAdRepository(
        adCacheType: AdFormat2,
        cacheKey: String
    ): AdRepository {
        // The same cache object from getOrCreate goes to both the repository and its promise
        // creator.
        val adCacheService = adInstanceCacheServiceFactory.getOrCreate(adCacheType)
        val adRepositoryService = AdRepository(
            coroutineDispatchers = coroutineDispatchers,
            cacheService = adCacheService,
            adRepositoryFillerService = adRepositoryFillerServiceFactory.obtainService(adCacheType),
            adPromiseFactory = AdPromiseCreator(
                cacheService = adCacheService,
                adCacheType = adCacheType
            ),
            adCacheType = adCacheType
        )
        repositories[cacheKey] = adRepositoryService
        return adRepositoryService
    }

    private fun createWaterfallRepository(
        adCacheType: AdFormat2,
        cacheKey: String,
        waterfallConfiguration: List<IafConfig.RuleConfig>
    ): IAFFullscreenAdRepositoryService {
        val adCacheService = adInstanceCacheServiceFactory.getOrCreate(adCacheType)
        val adRepositoryFillerService = adRepositoryFillerServiceFactory.obtainService(adCacheType)

        // Example: requesting Interstitial with rule sequences [Rewarded, Interstitial] and
        // [Interstitial, Rewarded] flattens to four entries, filtering leaves [Rewarded,
        // Rewarded], and distinct leaves [Rewarded], keeping first-seen order.
        val waterfallFormats = waterfallConfiguration
            .flatMap { it.sequence }
            .filter { it != adCacheType }
            .distinct()

        // Every other format of the display order first, the requested format last.
        val waterfallAdCaches = LinkedHashMap<AdFormat2, AdCacheService>()
        // Both maps receive keys in the same insertion order, so iterating them gives matching
        // format order.
        val waterfallRepositoryFillerService = LinkedHashMap<AdFormat2, AdRepositoryLoader>()
        for (format in waterfallFormats) {
            waterfallAdCaches[format] = adInstanceCacheServiceFactory.getOrCreate(format)
            waterfallRepositoryFillerService[format] = adRepositoryFillerServiceFactory.obtainService(format)
        }
        // The requested format was filtered out above, so it is inserted here exactly once and
        // lands last. The same cache and filler objects are also passed as the primary ones.
        waterfallAdCaches[adCacheType] = adCacheService
        waterfallRepositoryFillerService[adCacheType] = adRepositoryFillerService

        // The full rule list is passed unfiltered, since only the map keys were deduplicated. Each
        // repository gets its own ShortUuidProvider.
        val iafFullScreenAdRepositoryService = IAFFullscreenAdRepositoryService(
            primaryAdCacheType = adCacheType,
            primaryFillerService = adRepositoryFillerService,
            cacheServices = waterfallAdCaches,
            fillerServices = waterfallRepositoryFillerService,
            rules = waterfallConfiguration,
            coroutineDispatchers = coroutineDispatchers,
            uuidGenerator = ShortUuidProvider(),
            viewabilityConfigurationService = viewabilityConfigurationService
        )

        repositories[cacheKey] = iafFullScreenAdRepositoryService

        return iafFullScreenAdRepositoryService
    }

    /**
     * Formats with equal toString output share one repository, so the key relies on AdFormat2's
     * string form telling formats apart.
     */
    private fun getCacheKey(adCacheType: AdFormat2): String =
        adCacheType.toString()
}
