/*
 * Holds the log category for batch events and renders a list of events as comma-separated "id:
 * event" pairs.
 */
package com.drabenex.xmediator.core.domain.tracking.batch

import com.drabenex.xmediator.core.utils.logging.Category

internal object BatchLog {
    val logTag: Category = Category("BATCH-EVENTS")

    @JvmStatic
    fun formatEvents(events: List<BatchEvent>): String = events.joinToString(transform = ::formatEvent)

    private fun formatEvent(event: BatchEvent) = "${event.id}: ${event.event}"
}
