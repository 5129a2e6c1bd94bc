/*
 * Carries one batch send: the drained events, a clock timestamp, app details, an optional stats
 * snapshot and the test and verbose debug flags.
 */
package com.drabenex.xmediator.core.domain.tracking.batch

import com.drabenex.xmediator.core.domain.core.AppDetails
import com.drabenex.xmediator.core.domain.segmentation.stats.BehavioralReports

data class BatchRequest(
    val events: List<BatchEvent>,
    val timestamp: Long,
    val appDetails: AppDetails,
    val behavioralStatsReportTimeSeries: BehavioralReports?,
    val test: Boolean,
    val verbose: Boolean,
)
