/*
 * Adapts an AdCacheService to AdDestroyer: an ad handed to destroyAd is put back into the cache
 * through add.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository

import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadedAd

internal class AdCacheWriterImpl(private val adCacheService: AdCacheService) : AdDestroyer {
    override fun destroyAd(cacheableAd: LoadedAd) {
        adCacheService.add(cacheableAd)
    }
}
