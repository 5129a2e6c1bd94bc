/*
 * Promotes a lazily held request to an active one and then runs the service's fill pass.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository

import com.drabenex.xmediator.core.domain.adprovider.adrepository.RequestStore.AdFillPriority
import com.drabenex.xmediator.core.domain.adprovider.adrepository.RequestStore.AdFillStatus
import com.drabenex.xmediator.core.domain.adprovider.adrepository.utils.AdRepoLogger.logInfo

internal class FillAdCoroutine(
    private val service: AdRepositoryFillerServiceDefault,
    private val adId: String,
) {
    suspend operator fun invoke() {
        logInfo(service.logTag) { "fill ad $adId" }

        with(service.stateStore) {
            val currentRequest: RequestStore.Entry? = entries[adId]

            if (currentRequest != null) {
                // Only LAZY entries change, becoming IDLE with HIGH priority and a fresh
                // lastUpdate. Entries in any other status, and missing ones, are left as they are,
                // yet fillAds below runs in every case.
                if (currentRequest.status == AdFillStatus.LAZY) {
                    entries[currentRequest.adId] = currentRequest.copy(
                        lastUpdate = clock.now(),
                        status = AdFillStatus.IDLE,
                        priority = AdFillPriority.HIGH
                    )
                }
            }
        }

        service.fillAds()
    }
}
