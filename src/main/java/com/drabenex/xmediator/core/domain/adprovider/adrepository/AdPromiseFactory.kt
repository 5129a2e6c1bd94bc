/*
 * Builds an AdFillerStateStore for one ad format from its type configuration, sharing the cache
 * service and format given at construction. The retry backoff strategy is chosen on each call from
 * a runtime toggle.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository

import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdFormat2
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdTypeConfig
import com.drabenex.xmediator.core.utils.XMediatorToggles

internal class AdPromiseFactory(
    private val adCacheService: AdCacheService,
    private val adCacheType: AdFormat2,
) {
    fun create(config: AdTypeConfig): AdFillerStateStore {
        // With the toggle on the store gets a BackoffTimer, otherwise a RetryBackoff; both are
        // built from the same retry settings.
        val retryBackoffTimer = if (XMediatorToggles.retryTimeSupplierSingleIncrementEnabled) {
            BackoffTimer(config.retry)
        } else {
            RetryBackoff(config.retry)
        }

        return AdFillerStateStore(
            configuration = config,
            adCacheService = adCacheService,
            adCacheType = adCacheType,
            retryBackoffTimer = retryBackoffTimer,
        )
    }
}
