/*
 * Holds instance caching settings: an optional cache report configuration and the cache key for
 * each ad format.
 */
package com.drabenex.xmediator.core.domain.cache

import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdFormat2
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.CacheReportConfig

data class InstanceCachingConfig(
    val cacheReportConfig: CacheReportConfig?,
    val configurations: Map<AdFormat2, CacheKey>,
)
