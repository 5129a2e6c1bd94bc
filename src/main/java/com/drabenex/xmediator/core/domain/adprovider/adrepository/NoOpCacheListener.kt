/*
 * An AdDestroyer whose destroyAd does nothing with the ad it receives.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository

import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadedAd

object NoOpCacheListener : AdDestroyer {
    override fun destroyAd(cacheableAd: LoadedAd) {
        // No-op
    }
}
