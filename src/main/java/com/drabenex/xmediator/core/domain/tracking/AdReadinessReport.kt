/*
 * Holds an immutable copy of the readiness counters and check timings taken for one show.
 */
package com.drabenex.xmediator.core.domain.tracking

import kotlin.time.Duration

data class AdReadinessReport(
    val readyChecks: Int,
    val notReadyChecks: Int,
    val failToShows: Int,
    val timeUntilFirstCheck: Duration?,
    val timeUntilLastCheck: Duration?,
)
