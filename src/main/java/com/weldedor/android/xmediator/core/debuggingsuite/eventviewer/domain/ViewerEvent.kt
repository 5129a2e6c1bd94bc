package com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain

import com.drabenex.xmediator.core.domain.fullscreen.ShowDetails
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InternalLoadResult

/**
 * One ad event as the debugging suite's event viewer lists it: when, for which placement and ad
 * lifecycle, and what the load or show carried.
 */
data class ViewerEvent(
    val time: Long,
    val sessionId: String?,
    val placementId: String,
    val uuid: String?,
    val lifecycleId: String?,
    val type: Type,
    val adType: AdType,
    val loadResult: InternalLoadResult?,
    val showDetails: ShowDetails?,
) {
    enum class Type {
        Created,
        Loading,
        StartedBuffering,
        AdReceivedFromBuffer,
        MatchedRequest,
        UnmatchedRequest,
        FailedRequest,
        Impression,
        ImpressionError,
        Clicked,
        EarnedReward,
        Closed,
        Destroyed,
    }
}
