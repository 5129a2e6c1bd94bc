/*
 * Maps an ad format to the instance cache the waterfall uses for it. If the initialization cache
 * is absent or has no configuration entry for the format, the shared empty instance cache from the
 * service locator is returned. Any other format gets its own SortedCache, which is created on
 * first use and shared by every later call, wrapped with the discarded-instances repository and
 * the configured key.
 */
package com.drabenex.xmediator.core.domain.cache

import com.drabenex.xmediator.core.api.Native
import com.drabenex.xmediator.core.di.ServiceLocator
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdFormat2
import com.drabenex.xmediator.core.domain.waterfall.entities.result.CacheableConfiguration
import com.drabenex.xmediator.core.domain.waterfall.instancecaching.InstanceCache as WaterfallInstanceCache
import com.drabenex.xmediator.core.infrastructure.repositories.InitializationRepository

class CacheConfigs {

    /**
     * Each call builds a new InstanceCacheImpl, but calls for the same format and size wrap the
     * same SortedCache, so items added through one wrapper are visible through the others.
     */
    internal fun instanceCachingFor(adCacheType: AdFormat2): WaterfallInstanceCache {
        val cacheKey = InitializationRepository.cache?.configurations?.get(adCacheType) ?: return ServiceLocator.emptyInstanceCache.value
        // This when is used as a value and has no else, so adding a new subtype or enum value will
        // not compile until that value is given a cache here.
        val baseInstanceCache: InstanceCache<CacheableConfiguration> = when (adCacheType) {
            is AdFormat2.BannerFormat -> {
                when (adCacheType.sizeKey) {
                    AdFormat2.BannerSize.Mrec -> bannerMrecConfig.value
                    AdFormat2.BannerSize.Tablet -> bannerTabletConfig.value
                    AdFormat2.BannerSize.Phone -> bannerPhoneConfig.value
                    AdFormat2.BannerSize.Adaptive -> bannerAdaptiveConfig.value
                }
            }
            is AdFormat2.FullScreenFormat -> {
                when (adCacheType.subtype) {
                    AdFormat2.FullScreenType.AppOpen -> appOpenConfig.value
                    AdFormat2.FullScreenType.Interstitial -> interstitialConfig.value
                    AdFormat2.FullScreenType.Rewarded -> rewardedConfig.value
                }
            }
            is AdFormat2.NativeFormat -> {
                when (adCacheType.size) {
                    Native.Size.COMPACT -> nativeCompactConfig.value
                    Native.Size.STANDARD -> nativeStandardConfig.value
                }
            }
        }
        // The key comes from the configuration entry found above, not from the format itself.
        return InstanceCacheImpl(baseInstanceCache, ServiceLocator.discardedCachedInstancesRepository.value, cacheKey.key)
    }

    /**
     * Each Lazy uses Kotlin's default synchronized initialization, so concurrent first calls still
     * create only one SortedCache per format.
     */
    companion object {
        internal val appOpenConfig: Lazy<SortedCache<CacheableConfiguration>> = lazy { appOpenConfig<CacheableConfiguration>() }
        internal val interstitialConfig: Lazy<SortedCache<CacheableConfiguration>> = lazy { interstitialConfig<CacheableConfiguration>() }
        internal val rewardedConfig: Lazy<SortedCache<CacheableConfiguration>> = lazy { rewardedConfig<CacheableConfiguration>() }
        internal val bannerAdaptiveConfig: Lazy<SortedCache<CacheableConfiguration>> = lazy { bannerAdaptiveConfig<CacheableConfiguration>() }
        internal val bannerMrecConfig: Lazy<SortedCache<CacheableConfiguration>> = lazy { bannerMrecConfig<CacheableConfiguration>() }
        internal val bannerTabletConfig: Lazy<SortedCache<CacheableConfiguration>> = lazy { bannerTabletConfig<CacheableConfiguration>() }
        internal val bannerPhoneConfig: Lazy<SortedCache<CacheableConfiguration>> = lazy { bannerPhoneConfig<CacheableConfiguration>() }

        internal val nativeCompactConfig: Lazy<SortedCache<CacheableConfiguration>> = lazy { nativeCompactConfig<CacheableConfiguration>() }
        internal val nativeStandardConfig: Lazy<SortedCache<CacheableConfiguration>> = lazy { nativeStandardConfig<CacheableConfiguration>() }

        /**
         * These factories return a new, empty cache on every call, and only the Lazy fields above
         * keep a shared instance. The names are fixed labels that getName returns.
         */
        fun <T: Comparable<T>> appOpenConfig(): SortedCache<T> = SortedCache("AppOpen_Config")
        fun <T: Comparable<T>> interstitialConfig(): SortedCache<T> = SortedCache("Interstitial_Config")
        fun <T: Comparable<T>> rewardedConfig(): SortedCache<T> = SortedCache("Rewarded_Config")
        fun <T: Comparable<T>> bannerAdaptiveConfig(): SortedCache<T> = SortedCache("BannerAdaptive_Config")
        fun <T: Comparable<T>> bannerMrecConfig(): SortedCache<T> = SortedCache("BannerMrec_Config")
        fun <T: Comparable<T>> bannerTabletConfig(): SortedCache<T> = SortedCache("BannerTablet_Config")
        fun <T: Comparable<T>> bannerPhoneConfig(): SortedCache<T> = SortedCache("BannerPhone_Config")

        fun <T: Comparable<T>> nativeCompactConfig(): SortedCache<T> = SortedCache("Native_Compact_Config")
        fun <T: Comparable<T>> nativeStandardConfig(): SortedCache<T> = SortedCache("Native_Standard_Config")
    }

}
