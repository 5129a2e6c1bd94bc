/*
 * Pairs a waterfall instance's resolution info with its start time.
 */
package com.drabenex.xmediator.core.domain.waterfall.actions

data class CurrentWaterfallInstance(
    val waterfallInstanceResolutionInfo: WaterfallInstanceResolutionInfo,
    val startTime: Long,
)
