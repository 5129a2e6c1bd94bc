package event.mapper

/**
 * An `EventMapper` implementation that performs no transformation of the input data,
 * returning all events as-is.
 */
class PassThroughMapper : EventMapper {

    /**
     * Returns the original event object without any modifications.
     *
     * @param event The event data to be processed.
     * @return The unmodified event data.
     */
    override fun map(event: Any): Any {
        return event
    }

    /**
     * Indicates whether some other object is "equal to" this one.
     */
    override fun equals(other: Any?): Boolean {
        // All instances behave identically, so any two instances count as equal.
        return other is PassThroughMapper
    }

    /**
     * Returns a hash code value for this object.
     */
    override fun hashCode(): Int {
        // A constant hash matches equals treating every instance as equal.
        return 0
    }
}
