package com.drabenex.xmediator.core.domain.adprovider

import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdRequest
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadableResult
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallResult

/**
 * Where an ad object gets its ads: straight from a waterfall or from the ad repository's cache.
 */
interface AdProvider {
    suspend fun loadAd(request: AdRequest): Either<WaterfallResult, LoadableResult>

    fun onClose(placementId: String)
}
