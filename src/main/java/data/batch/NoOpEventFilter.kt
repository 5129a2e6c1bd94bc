package data.batch

/**
 * No-op implementation of `EventFilter` that always returns `false`.
 */
class NoOpEventFilter : EventFilter {

    // ****************************************************************
    // * Public Members
    // ****************************************************************

    override fun shouldWrite(
        writer: EventWriter,
        eventData: Any?,
        eventType: EventType
    ): Boolean {
        // Rejects every event whatever the writer, data or type, so nothing passes.
        return false
    }
}
