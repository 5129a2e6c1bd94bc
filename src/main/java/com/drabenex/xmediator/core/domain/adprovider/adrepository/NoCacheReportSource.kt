/*
 * Reports no cache state for any phase, so callers always get null.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository

import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.CachesState

internal object NoCacheReportSource : AdCacheLookup {
    override fun findCachedAd(phase: String): CachesState? = null
}
