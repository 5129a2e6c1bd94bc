/*
 * Describes how one ad format, given by adCacheType, is cached: its eager and lazy placements,
 * cache limits, retry policy and concurrency.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository.entities

data class AdTypeConfig(
    val eagerPlacements: List<Placement2>,
    val lazyPlacements: List<Placement2>,
    val cacheConfiguration: CacheLimits,
    val retry: RetryPolicy,
    val concurrency: Concurrency,
    val adCacheType: AdFormat2
) {
    override fun toString(): String {
        return "ad_type=$adCacheType, eagerPlacements=$eagerPlacements, " +
            "lazyPlacements=$lazyPlacements, $cacheConfiguration, $retry, $concurrency)"
    }
}
