/*
 * Builds a session snapshot of how many ads sit in each format's cache. A fixed list of formats is
 * checked, adding native formats and the adaptive banner only when their toggles are on. Each
 * format's cache is fetched from the registry with getOrCreate.
 */
package com.drabenex.xmediator.core.domain.tracking

import com.drabenex.xmediator.core.domain.adprovider.adrepository.CacheRegistry
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdFormat2
import com.drabenex.xmediator.core.utils.XMediatorToggles

class SessionScopeFactory(private val adCacheServiceFactory: CacheRegistry) {

    fun createSessionScope(): SessionScope {
        val map: LinkedHashMap<String, TrackingValue> = linkedMapOf()

        map.addCacheStatus(AdFormat2.interstitialFormat)
        map.addCacheStatus(AdFormat2.rewardedFormat)
        map.addCacheStatus(AdFormat2.bannerPhoneFormat)
        map.addCacheStatus(AdFormat2.bannerTabletFormat)
        map.addCacheStatus(AdFormat2.bannerMrecFormat)
        map.addCacheStatus(AdFormat2.appOpenFormat)
        if (XMediatorToggles.isNativeAdsEnabled) {
            map.addCacheStatus(AdFormat2.nativeCompactFormat)
            map.addCacheStatus(AdFormat2.nativeStandardFormat)
        }
        if (XMediatorToggles.adaptiveBannerEnabled) {
            map.addCacheStatus(AdFormat2.bannerAdaptiveFormat)
        }

        return SessionScope(
            adRepositoryReport = AdRepositoryReport(cacheStatus = map)
        )
    }

    private fun LinkedHashMap<String, TrackingValue>.addCacheStatus(adFormat: AdFormat2) {
        // Empty caches are left out: for example, an interstitial size of 2 and a rewarded size of
        // 0 give a map with only the interstitial entry, keyed by the format's toString.
        val size = adCacheServiceFactory.getOrCreate(adFormat).size().takeIf { it > 0 }
        if (size != null) {
            put(adFormat.toString(), TrackingValue(size))
        }
    }
}
