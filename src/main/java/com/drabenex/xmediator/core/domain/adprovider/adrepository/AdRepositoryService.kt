/*
 * Declares the ad repository's suspend operations: loading an ad for a request, starting banner
 * services from one ad format's config, and destroying an ad by its id.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository

import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdRequest
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdTypeConfig
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadableResult
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallResult

/**
 * Kotlin form of the interface whose compiled form AdRepositoryService.java shows.
 */
interface AdRepositoryService {
    /**
     * Callers must handle both sides of the Either, a WaterfallResult or a LoadableResult.
     */
    suspend fun loadAd(request: AdRequest): Either<WaterfallResult, LoadableResult>

    suspend fun startBannerServices(adTypeConfig: AdTypeConfig)

    suspend fun destroyAdById(adId: String)
}
