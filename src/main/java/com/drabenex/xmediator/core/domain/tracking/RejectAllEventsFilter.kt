/*
 * Event filter that rejects every tracking event, whatever its content.
 */
package com.drabenex.xmediator.core.domain.tracking

internal class RejectAllEventsFilter : EventFilter {
    override fun accepts(event: TrackingEvent) = false
}
