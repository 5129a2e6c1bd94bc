/*
 * Immutable batching settings: trigger events, size cap, idle time, ban-trigger flag.
 */
package com.drabenex.xmediator.core.domain.tracking

data class BatchNotifierConfiguration(
    val triggers: List<TrackingEvent>,
    val maxSize: Int,
    val maxIdleMillis: Long,
    val ignoreBanTriggers: Boolean,
)
