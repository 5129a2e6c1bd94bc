package com.drabenex.xmediator.core.domain.segmentation.stats.util

import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

/**
 * Shared mutable state for the scheduler.
 */
class SchedulerState(
    val scope: CoroutineScope,
    val dispatchers: CoroutineDispatchers
) {
    var job: Job? = null
    /**
     * When null, ticks are skipped but polling keeps running.
     */
    var onTick: ((Long) -> Unit)? = null
    /**
     * Default tick period, rounded up to the 100 ms poll step.
     */
    var intervalMillis: Long = 1000L

    /**
     * Ticks at once, then every [period]; only one periodic job runs at a time.
     */
    fun scheduleAtFixedRate(period: Long, unit: TimeUnit) {
        if (job != null) return
        intervalMillis = unit.toMillis(period)
        job = scope.launch(dispatchers.defaultDispatcher) {
            scheduleWithFixedDelay(0L, this@SchedulerState)
        }
    }

    fun cancel() {
        job?.cancel()
        job = null
    }
}
