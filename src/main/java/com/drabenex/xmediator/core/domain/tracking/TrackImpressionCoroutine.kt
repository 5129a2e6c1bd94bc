/*
 * Records an impression by forwarding the load result's id and placement, the ad type, eCPM and
 * request id to the impression event service.
 */
package com.drabenex.xmediator.core.domain.tracking

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InternalLoadResult

internal suspend fun AdsEventsTracker.trackImpressionSuspend(
    result: InternalLoadResult,
    adType: AdType,
    ecpm: Float,
    requestId: String?,
) {
    // A null requestId is passed on unchanged.
    impressionEventService.recordImpression(result.id, result.placementId, adType, ecpm, requestId)
}
