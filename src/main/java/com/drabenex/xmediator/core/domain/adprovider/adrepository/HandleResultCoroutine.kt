/*
 * Routes one fill result to the service's success or error handler for its ad id, then always runs
 * the fill pass again, whichever branch was taken.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadableResult
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallResult

internal class HandleResultCoroutine(
    private val result: Either<WaterfallResult, LoadableResult>,
    private val service: AdRepositoryFillerServiceDefault,
    private val adId: String,
) {
    suspend operator fun invoke() {
        when (result) {
            is Either.Success -> service.onFillSuccess(adId)
            is Either.Error -> service.onFillError(adId, result.error)
        }

        service.fillAds()
    }
}
