/*
 * Fetches a placement's waterfalls over HTTP, one call for a load's first waterfall and one for
 * each later phase, and gives back either an HttpError or the Waterfall.
 */
package com.drabenex.xmediator.core.domain.waterfall

import com.drabenex.xmediator.core.api.entities.HttpError
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.waterfall.entities.request.WaterfallConfigRequest
import com.drabenex.xmediator.core.domain.waterfall.entities.request.WaterfallRequest
import com.drabenex.xmediator.core.domain.waterfall.entities.result.Waterfall

/**
 * Kotlin form of the interface whose compiled form WaterfallResolver.java shows.
 */
interface WaterfallResolver {
    /**
     * Resolves a load's first waterfall from a WaterfallConfigRequest, such as
     * AdRequest2.fromLifecycle builds.
     */
    suspend fun find(waterfallRequest: WaterfallConfigRequest): Either<HttpError, Waterfall>

    /**
     * Resolves a later phase's waterfall from a WaterfallRequest, which carries the previous load
     * result and the phase it asks for.
     */
    suspend fun findNext(nextWaterfallRequest: WaterfallRequest): Either<HttpError, Waterfall>
}
