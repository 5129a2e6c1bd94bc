/*
 * Event filter that accepts every tracking event, whatever its content.
 */
package com.drabenex.xmediator.core.domain.tracking

internal class AcceptAllEventsFilter : EventFilter {
    override fun accepts(event: TrackingEvent) = true
}
