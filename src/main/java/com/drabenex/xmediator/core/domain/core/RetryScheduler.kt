/*
 * Schedules retries with growing delays through a visibility-aware timer.
 */
package com.drabenex.xmediator.core.domain.core

class RetryScheduler(
    private val configuration: RetryDelayPolicy.Enabled,
    internal val timer: AppVisibilityAwareTimer,
) {

    internal var currentDelay: Long = 0

    fun schedule(scheduledAction: () -> Unit) {
        // The first call uses initialDelay and later ones multiply the last delay, capped at
        // maxDelay: initial 1000, multiplier 2 and max 5000 give 1000, 2000, 4000, 5000.
        currentDelay = when {
            currentDelay == 0L -> configuration.initialDelay.toLong()
            else -> (currentDelay * configuration.multiplier).toLong()
        }.coerceAtMost(configuration.maxDelay.toLong())
        timer.schedule(currentDelay, scheduledAction)
    }

}
