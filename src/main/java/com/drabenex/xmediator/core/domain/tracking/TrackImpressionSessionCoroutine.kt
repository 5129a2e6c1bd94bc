/*
 * Adds an impression's eCPM to the segmentation session for its ad type.
 */
package com.drabenex.xmediator.core.domain.tracking

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

internal suspend fun AdsEventsTracker.trackImpressionSessionSuspend(adType: AdType, ecpm: Float) {
    segmentationSessionService.trackEcpm(adType, ecpm)
}
