/*
 * Relays an ad's result callback to the owning AdCache, which drops the ad and notifies observers
 * if the ad is still cached.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository

import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadedAd
import com.drabenex.xmediator.core.domain.waterfall.entities.result.ResultListener

internal class ExpirationForwarder(private val owner : AdCache) : ResultListener {
    override fun onResult(ad: LoadedAd) {
        owner.removeExpired(ad)
    }
}
