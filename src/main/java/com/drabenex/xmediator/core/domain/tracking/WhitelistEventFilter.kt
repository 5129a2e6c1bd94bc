/*
 * Event filter that accepts only events equal to an entry of the given list.
 */
package com.drabenex.xmediator.core.domain.tracking

internal class WhitelistEventFilter(whitelist: List<TrackingEvent>) : EventFilter {

    private val events = whitelist

    /**
     * An empty whitelist rejects every event.
     */
    override fun accepts(event: TrackingEvent): Boolean {
        return events.contains(event)
    }
}
