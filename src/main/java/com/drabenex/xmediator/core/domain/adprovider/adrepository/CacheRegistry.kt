/*
 * Hands out one AdCacheService per ad format, building it on first request. Caches are keyed by
 * the format's toString, so two format objects with the same text share a cache. A new cache gets
 * a SortedCache named after the format's size or subtype. Its maxSize comes from the first
 * configured ad type whose format text matches. It falls back to 10 when no entry matches or the
 * entry has no cache configuration.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository

import com.drabenex.xmediator.core.api.Native
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdFormat2
import com.drabenex.xmediator.core.domain.cache.SortedCache
import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadedAd
import com.drabenex.xmediator.core.infrastructure.repositories.InitializationRepository
import java.util.concurrent.ConcurrentHashMap

object CacheRegistry {
    private val caches = ConcurrentHashMap<String, AdCacheService>()

    fun getOrCreate(adCacheType: AdFormat2): AdCacheService {
        // A hit returns the stored cache. On a miss, the new AdCache is stored under the same key
        // and then returned.
        return caches[adCacheType.toString()] ?: run {
            // As an expression, this when must be exhaustive, so a new size or subtype needs its
            // own branch. Only the cache name differs between branches.
            val cache = when (adCacheType) {
                is AdFormat2.BannerFormat -> {
                    when (adCacheType.sizeKey) {
                        AdFormat2.BannerSize.Adaptive -> SortedCache<LoadedAd>(name = "BannerAdaptive")
                        AdFormat2.BannerSize.Mrec -> SortedCache<LoadedAd>(name = "BannerMrec")
                        AdFormat2.BannerSize.Phone -> SortedCache<LoadedAd>(name = "BannerPhone")
                        AdFormat2.BannerSize.Tablet -> SortedCache<LoadedAd>(name = "BannerTablet")
                    }
                }
                is AdFormat2.FullScreenFormat -> {
                    when (adCacheType.subtype) {
                        AdFormat2.FullScreenType.AppOpen -> SortedCache<LoadedAd>(name = "AppOpen")
                        AdFormat2.FullScreenType.Interstitial -> SortedCache<LoadedAd>(name = "Interstitial")
                        AdFormat2.FullScreenType.Rewarded -> SortedCache<LoadedAd>(name = "Rewarded")
                    }
                }
                is AdFormat2.NativeFormat -> {
                    when (adCacheType.size) {
                        Native.Size.COMPACT -> SortedCache<LoadedAd>(name = "NativeCompact")
                        Native.Size.STANDARD -> SortedCache<LoadedAd>(name = "NativeStandard")
                    }
                }
            }
            val maxsize = InitializationRepository.defaultAdProviders.adTypeConfigs.firstOrNull() {
                it.adCacheType.toString() == adCacheType.toString()
            }?.cacheConfiguration?.maxSize ?: 10

            AdCache(
                instanceCache =  cache,
                adCacheType = adCacheType,
                maxSize = maxsize
            ).also { caches[adCacheType.toString()] = it }
        }
    }
}
