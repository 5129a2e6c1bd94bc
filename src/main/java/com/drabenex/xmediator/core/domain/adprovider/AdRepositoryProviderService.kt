/*
 * AdProvider backed by an AdRepositoryService. loadAd logs and delegates in the caller's
 * coroutine, returning either a WaterfallResult or a LoadableResult unchanged. onClose does not
 * suspend: it launches destroyAdById on a scope the service owns, which runs on the IO dispatcher,
 * so close can be called from non-suspending code.
 */
package com.drabenex.xmediator.core.domain.adprovider

import com.drabenex.xmediator.core.domain.adprovider.adrepository.AdRepositoryService
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdFormat2
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdRequest
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadableResult
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallResult
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

internal class AdRepositoryProviderService(
    private val adRepositoryService: AdRepositoryService,
    private val adCacheType: AdFormat2,
    coroutineDispatchers: CoroutineDispatchers
) : AdProvider {

    /**
     * With a SupervisorJob, one failed close job does not cancel the scope or later closes.
     */
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + coroutineDispatchers.ioDispatcher)

    override suspend fun loadAd(request: AdRequest): Either<WaterfallResult, LoadableResult> {
        AdProviderLog.info("") { loadMessage(this, request) }
        return adRepositoryService.loadAd(request)
    }

    override fun onClose(placementId: String) {
        // onClose returns before the ad is destroyed, and consecutive closes may run concurrently
        // on the IO dispatcher.
        scope.launch {
            // Inside launch, this is the CoroutineScope, so the qualified this is needed to reach
            // the service's adCacheType.
            AdProviderLog.info("") { closeMessage(this@AdRepositoryProviderService, placementId) }
            adRepositoryService.destroyAdById(placementId)
        }
    }

    private fun loadMessage(
        service: AdRepositoryProviderService, request: AdRequest
    ) = "${service.adCacheType} ad repository load - ${request.placementId}"

    private fun closeMessage(service: AdRepositoryProviderService, placementId: String) =
        "${service.adCacheType} ad close- $placementId"

}
