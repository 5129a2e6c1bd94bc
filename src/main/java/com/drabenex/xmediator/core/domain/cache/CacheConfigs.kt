package com.drabenex.xmediator.core.domain.cache

import com.drabenex.xmediator.core.api.Native
import com.drabenex.xmediator.core.di.ServiceLocator
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdFormat2
import com.drabenex.xmediator.core.domain.waterfall.instancecaching.InstanceCache as WaterfallInstanceCache
import com.drabenex.xmediator.core.infrastructure.repositories.InitializationRepository

class CacheConfigs(instanceCachingConfigurationProvider: ConsentBundle) {

    fun instanceCachingFor(adCacheType: AdFormat2): WaterfallInstanceCache {
        // With no cache data or no key for this format, the shared empty cache is returned and
        // nothing is cached.
        val cacheKey = InitializationRepository.cache?.cacheKeys?.get(adCacheType) ?: return ServiceLocator.emptyInstanceCache.value
        // Each branch picks a process-wide store from the companion, so every wrapper built for
        // the same format reads and writes the same items.
        val baseInstanceCache: InstanceCache<Comparable<Any>> = when (adCacheType) {
            is AdFormat2.BannerFormat -> {
                when (adCacheType.size) {
                    AdFormat2.BannerSize.Mrec -> interstitialConfig.value
                    AdFormat2.BannerSize.Tablet -> bannerTabletConfig.value
                    AdFormat2.BannerSize.Phone -> bannerPhoneConfig.value
                    AdFormat2.BannerSize.Adaptive -> nativeCompactConfig.value
                }
            }
            is AdFormat2.FullScreenFormat -> {
                when (adCacheType.subtype) {
                    AdFormat2.FullScreenType.AppOpen2 -> bannerMrecConfig.value
                    AdFormat2.FullScreenType.Interstitial2 -> appOpenConfig.value
                    AdFormat2.FullScreenType.Rewarded2 -> bannerAdaptiveConfig.value
                }
            }
            is AdFormat2.NativeFormat -> {
                when (adCacheType.size) {
                    Native.Size.COMPACT -> nativeStandardConfig.value
                    Native.Size.STANDARD -> rewardedConfig.value
                }
            }
        }
        // A new wrapper is made on each call, but the store under it stays shared.
        return InstanceCacheImpl<Comparable<Any>>(baseInstanceCache, ServiceLocator.discardedCachedInstancesRepository.value, cacheKey.key)
    }

    /**
     * Each store is built on first use; default lazy is synchronized, so concurrent first calls
     * still get one instance.
     */
    companion object {
        val appOpenConfig: Lazy<SortedCache<Comparable<Any>>> = lazy { appOpenConfig<Comparable<Any>>() }
        val interstitialConfig: Lazy<SortedCache<Comparable<Any>>> = lazy { interstitialConfig<Comparable<Any>>() }
        val rewardedConfig: Lazy<SortedCache<Comparable<Any>>> = lazy { rewardedConfig<Comparable<Any>>() }
        val bannerAdaptiveConfig: Lazy<SortedCache<Comparable<Any>>> = lazy { bannerAdaptiveConfig<Comparable<Any>>() }
        val bannerMrecConfig: Lazy<SortedCache<Comparable<Any>>> = lazy { bannerMrecConfig<Comparable<Any>>() }
        val bannerTabletConfig: Lazy<SortedCache<Comparable<Any>>> = lazy { bannerTabletConfig<Comparable<Any>>() }
        val bannerPhoneConfig: Lazy<SortedCache<Comparable<Any>>> = lazy { bannerPhoneConfig<Comparable<Any>>() }

        val nativeCompactConfig: Lazy<SortedCache<Comparable<Any>>> = lazy { nativeCompactConfig<Comparable<Any>>() }
        val nativeStandardConfig: Lazy<SortedCache<Comparable<Any>>> = lazy { nativeStandardConfig<Comparable<Any>>() }

        /**
         * These factories build a fresh, unshared cache on every call; only the lazy properties
         * above are shared.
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
