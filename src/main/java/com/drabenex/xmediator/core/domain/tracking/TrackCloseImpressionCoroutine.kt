/*
 * Records an impression's close by passing the load result's id and the timestamp to the
 * impression event service.
 */
package com.drabenex.xmediator.core.domain.tracking

import com.drabenex.xmediator.core.domain.waterfall.entities.result.InternalLoadResult

internal suspend fun AdsEventsTracker.trackCloseImpressionSuspend(
    result: InternalLoadResult,
    timestampMillis: Long
) {
    impressionEventService.updateDuration(result.id, timestampMillis)
}
