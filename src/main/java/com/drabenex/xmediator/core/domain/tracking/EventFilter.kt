package com.drabenex.xmediator.core.domain.tracking

/** Decides which tracking events of an ad type are sent. */
interface EventFilter {
    fun accepts(event: TrackingEvent): Boolean
}
