/*
 * Runs a callback after a countdown on a coroutine that ticks every 200 ms in the given context.
 * schedule replaces any running countdown and cancel stops it; with enabled false, schedule only
 * stores the time and callback.
 */
package com.drabenex.xmediator.core.domain.buffer.utils

import kotlin.coroutines.CoroutineContext
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class Timer2(private val coroutineContext: CoroutineContext) {

    internal var scheduledAction: (suspend () -> Unit)? = null
    internal var job: Job? = null
    private val delayMillis: Long = 200
    internal val remainingMillis = AtomicLong(0L)
    internal var enabled = true

    fun schedule(millis: Long, callback: suspend () -> Unit) {
        job?.cancel()
        remainingMillis.set(millis)
        this.scheduledAction = callback
        if (enabled) {
            job = CoroutineScope(coroutineContext).launch {
                // The wait is counted in whole 200 ms ticks, so 450 ms waits three ticks (600 ms),
                // and zero or negative millis runs the callback at once.
                while (remainingMillis.get() > 0) {
                    delay(delayMillis)
                    remainingMillis.addAndGet(-delayMillis)
                }
                callback()
                cancel()
            }
        }
    }

    fun cancel() {
        scheduledAction = null
        remainingMillis.set(0L)
        job?.apply { if (isActive) cancel() }
    }

}
