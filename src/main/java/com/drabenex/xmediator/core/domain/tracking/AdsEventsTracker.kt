/*
 * Bundles services and a coroutine scope; the suspend extension functions in this package reach
 * these services through the public properties and hold the tracking logic.
 */
package com.drabenex.xmediator.core.domain.tracking

import com.drabenex.xmediator.core.domain.segmentation.impressions.ImpressionEventService
import com.drabenex.xmediator.core.domain.segmentation.session.SegmentationSessionService

import kotlinx.coroutines.CoroutineScope

class AdsEventsTracker(
    val segmentationSessionService: SegmentationSessionService,
    val globalStatsService: GlobalStatService,
    val scope: CoroutineScope,
    val impressionEventService: ImpressionEventService
)
