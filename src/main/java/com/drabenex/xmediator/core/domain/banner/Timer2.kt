/*
 * Runs a coroutine countdown whose callback is passed to schedule and kept for resume. pause
 * cancels the job but keeps the remaining time; resume restarts from that time while a callback is
 * stored. Each schedule launches in a new scope from the given context, and stop only clears the
 * callback and cancels the current job, so scheduling works again afterwards.
 */
package com.drabenex.xmediator.core.domain.banner

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicLong
import kotlin.coroutines.CoroutineContext

/**
 * Counts down the remaining time in fixed steps and invokes the callback when it reaches zero.
 * The countdown can be paused and resumed.
 */
class Timer2(
    private val coroutineContext: CoroutineContext,
    private val taskName: String,
    private val uuid: String
) {

    private var onFinished: (() -> Unit)? = null
    private var job: Job? = null
    private val interval = 200L
    private val remainingTime = AtomicLong(0)

    private var active = true

    fun schedule(timeInMillis: Long, onFinished: () -> Unit) {
        job?.cancel()
        remainingTime.set(timeInMillis)
        // Stored even while paused, which lets resume start the countdown later.
        this.onFinished = onFinished
        if (active) {
            log { scheduledMessage(timeInMillis) }
            job = CoroutineScope(coroutineContext).launch {
                while (remainingTime.get() > 0) {
                    delay(interval)
                    remainingTime.addAndGet(-interval)
                }
                log { triggeringMessage() }
                onFinished()
                // Runs from inside the job while it is still active, so the stop message is logged
                // and the job cancels itself after the callback.
                stop()
            }
        }
    }

    @Suppress("unused")
    fun pause() {
        log { pausedMessage() }
        active = false
        job?.cancel()
    }

    @Suppress("unused")
    fun resume() {
        log { resumedMessage() }
        active = true

        // True before any schedule, after pause, or once the job ended.
        val shouldRescheduled = (job == null || job?.isActive == false)

        onFinished?.let {
            if (shouldRescheduled) {
                // Example: 1,000 ms paused after three steps resumes at 400; after stop,
                // onFinished is null and nothing reschedules.
                schedule(remainingTime.get(), it)
            }
        }
    }

    fun stop() {
        onFinished = null
        remainingTime.set(0)

        val shouldCancel = (job != null && job?.isActive == true)

        if (shouldCancel) {
            log { stoppedMessage() }
            job?.cancel()
        }
    }

    private fun pausedMessage() = "$taskName is now paused"

    private fun resumedMessage() = "$taskName is now resumed"

    private fun scheduledMessage(timeInMillis: Long) = "Scheduling $taskName in $timeInMillis ms"

    private fun stoppedMessage() = "$taskName has been stopped"

    private fun triggeringMessage() = "Triggering $taskName..."

    private inline fun log(crossinline message: () -> String) {
        XMediatorLogger.debug(Category.banner) { prefixedMessage(message) }
    }

    private inline fun prefixedMessage(message: () -> String): String {
        return "($uuid) ${message()}"
    }
}
