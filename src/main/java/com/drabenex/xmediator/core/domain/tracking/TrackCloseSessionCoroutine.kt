/*
 * Forwards a session close, keyed by ad type, to the segmentation session service's duration
 * tracking.
 */
package com.drabenex.xmediator.core.domain.tracking

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

internal suspend fun AdsEventsTracker.trackCloseSessionSuspend(adType: AdType, timestampMillis: Long) {
    segmentationSessionService.trackDuration(adType, timestampMillis)
}
