package com.drabenex.xmediator.core.domain.fullscreen.eventdetector

/**
 * A no-argument callback bound to an [EventDetector] instance.
 *
 * When invoked, it calls the [EventDetector.handleMissingCloseDetection] method on that [eventDetector].
 *
 * @property eventDetector The [EventDetector] instance whose
 * [EventDetector.handleMissingCloseDetection] method will be called.
 */
class MissingCloseDetectionCallback(private val eventDetector: EventDetector) : () -> Unit {
    /**
     * Forwards every invocation with no guard, so repeated or late calls all reach
     * handleMissingCloseDetection.
     */
    override fun invoke() = eventDetector.handleMissingCloseDetection()
}
