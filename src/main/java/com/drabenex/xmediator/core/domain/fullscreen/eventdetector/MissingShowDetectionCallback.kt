package com.drabenex.xmediator.core.domain.fullscreen.eventdetector

/**
 * A no-argument callback bound to an [EventDetector] instance.
 *
 * When invoked, it calls the [EventDetector.handleMissingShowDetection] method on that receiver.
 *
 * @property eventDetector The [EventDetector] instance whose
 * [EventDetector.handleMissingShowDetection] method will be called.
 */
class MissingShowDetectionCallback(private val eventDetector: EventDetector) : () -> Unit {
    /**
     * Forwards every invocation with no guard, so repeated or late calls all reach
     * handleMissingShowDetection.
     */
    override fun invoke() = eventDetector.handleMissingShowDetection()
}
