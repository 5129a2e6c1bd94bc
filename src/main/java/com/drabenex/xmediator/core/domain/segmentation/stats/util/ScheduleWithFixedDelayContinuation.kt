package com.drabenex.xmediator.core.domain.segmentation.stats.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * Waits [delayMillis], ticks once, then polls every 100 ms and ticks each time
 * the state's interval has elapsed, for as long as the scope is active.
 */
internal suspend fun CoroutineScope.scheduleWithFixedDelay(
    delayMillis: Long,
    state: SchedulerState
) {
    // The first tick comes after delayMillis and reports delayMillis as the elapsed time.
    delay(delayMillis)

    state.onTick?.invoke(delayMillis)

    val tickInterval = 100L
    var currentMillis = 0L

    while (isActive) {
        delay(tickInterval)
        currentMillis += tickInterval

        // The interval is read on every poll, so changes apply without restarting. Ticks land on
        // 100 ms steps: an interval of 250 fires every 300 ms.
        if (currentMillis >= state.intervalMillis) {
            state.onTick?.invoke(currentMillis)
            currentMillis = 0L
        }
    }
}
