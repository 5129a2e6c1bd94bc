/*
 * Handles an ad being closed by adjusting its entry in the shared request store and then running
 * the service's fill pass, so the change takes effect at once.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository

import com.drabenex.xmediator.core.domain.adprovider.adrepository.RequestStore.AdFillPriority
import com.drabenex.xmediator.core.domain.adprovider.adrepository.RequestStore.AdFillStatus
import com.drabenex.xmediator.core.domain.adprovider.adrepository.utils.AdRepoLogger.logInfo
import com.drabenex.xmediator.core.utils.XMediatorToggles

internal class CloseAdCoroutine(
    private val service: AdRepositoryFillerServiceDefault,
    private val adId: String,
) {

    suspend operator fun invoke() {
        logInfo(service.logTag) { "close ad $adId" }

        with(service.stateStore) {
            val currentRequest: RequestStore.Entry? = entries[adId]

            // A missing entry is left alone, but fillAds below still runs.
            if (currentRequest != null) {
                // A WAITING entry becomes IDLE with HIGH priority, ready to be filled again first.
                // With the toggle on, an entry whose last attempt ended in NO_FILL or FAILED keeps
                // its status but is raised to HIGH priority. Both updates stamp lastUpdate with
                // the store's clock.
                if (currentRequest.status == AdFillStatus.WAITING) {
                    entries[currentRequest.adId] = currentRequest.copy(
                        lastUpdate = clock.now(),
                        status = AdFillStatus.IDLE,
                        priority = AdFillPriority.HIGH
                    )
                } else if (XMediatorToggles.adRepositoryResetRetryOnClose && (currentRequest.priority == AdFillPriority.NO_FILL || currentRequest.priority == AdFillPriority.FAILED)) {
                    entries[currentRequest.adId] = currentRequest.copy(
                        lastUpdate = clock.now(),
                        priority = AdFillPriority.HIGH
                    )
                }
            }
        }

        service.fillAds()
    }
}
