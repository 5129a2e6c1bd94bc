/*
 * Finishes a waterfall step: it logs the fetched waterfall's events through the loader, then loads
 * the waterfall and returns the loader's result unchanged.
 */
package com.drabenex.xmediator.core.domain.adprovider.waterfall

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadableResult
import com.drabenex.xmediator.core.domain.waterfall.entities.result.Waterfall
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallResult

internal class ResolveWaterfallContinuation2(
    private val resolveWaterfall: WaterfallLoader,
    private val request: Waterfall
) {

    suspend operator fun invoke(): Either<WaterfallResult, LoadableResult> {
        // Logging comes first, so the events are written before loading starts.
        resolveWaterfall.logWaterfallEvents(request)
        return resolveWaterfall.loadWaterfall(request)
    }
}
