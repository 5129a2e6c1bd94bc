/*
 * AdProvider that resolves each request directly through AdPlacementResolverDefault, with no
 * repository in between, and does nothing on close.
 */
package com.drabenex.xmediator.core.domain.adprovider

import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdFormat2
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdRequest
import com.drabenex.xmediator.core.domain.adprovider.waterfall.AdPlacementResolverDefault
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadableResult
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallResult

internal class ManualAdLoader(
    private val adPlacementResolver: AdPlacementResolverDefault,
    private val adCacheType: AdFormat2,
) : AdProvider {

    override suspend fun loadAd(request: AdRequest): Either<WaterfallResult, LoadableResult> {
        AdProviderLog.info("") { loadMessage(this, request) }
        // The resolver's Either result is returned as it is.
        return adPlacementResolver.resolve(request)
    }

    /**
     * Nothing is kept per placement here, so there is nothing to release.
     */
    override fun onClose(placementId: String) {
    }

    private fun loadMessage(loader: ManualAdLoader, request: AdRequest) =
        "${loader.adCacheType} ad manual load - ${request.placementId}"
}
