package com.drabenex.xmediator.core.domain.waterfall.entities

import com.drabenex.xmediator.core.domain.core.Clock2

/**
 * One load of a placement: its id, its count among the placement's loads, and the time it started
 * on its clock. overallTime is set once the lifecycle is finished and fixed; until then the time
 * elapsed so far is read from the clock.
 */
data class AdLifecycle(
    val lifecycleId: String,
    val lifecycleCount: Int,
    val timeProvider: Clock2,
    val overallTime: Long? = null,
) {
    val startTime: Long = timeProvider.now()
}
