/*
 * Pairs the ad cache and instance cache snapshots; either may be null.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository.entities

data class CachesState(
    val adCacheState: CacheState?,
    val instanceCacheState: CacheState?
)
