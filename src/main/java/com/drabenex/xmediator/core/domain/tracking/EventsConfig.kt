/*
 * Pairs optional sampling settings with the required batching configuration for tracking events.
 */
package com.drabenex.xmediator.core.domain.tracking

data class EventsConfig(
    val sampling: EventsSampling?,
    val batch: BatchNotifierConfiguration,
)
