/*
 * Counts a refresh delay down in 200 ms steps on a coroutine, pausing when the visibility flow
 * emits false and resuming on true. pause cancels the job but keeps the remaining time, so resume
 * restarts from it while onFinished is set. At zero it calls onFinished, sets finished, then stop
 * clears the callback and cancels the given context.
 */
package com.drabenex.xmediator.core.domain.banner

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicLong
import kotlin.coroutines.CoroutineContext

class RefreshTimer(
    private val coroutineContext: CoroutineContext,
    private val taskName: String,
    private val uuid: String,
    visibilityFlow: Flow<Boolean>
) {
    /**
     * Run when the countdown ends; owners set it after creating the timer.
     */
    var onFinished: (() -> Unit)? = null
    private var job: Job? = null
    /**
     * True once the countdown ended (or an owner marked the refresh as due).
     */
    var finished: Boolean = false
    /**
     * remainingTime drops by this much per step, so 1,000 ms fires after five steps and 250 ms
     * after two (250, 50, -150).
     */
    private val interval = 200L
    private val remainingTime = AtomicLong(0)
    private val scope = CoroutineScope(coroutineContext)

    private var active = true

    init {
        // Only changes in visibility reach pause or resume; a repeated value is dropped.
        visibilityFlow
            .distinctUntilChanged()
            .onEach {
                if (it) resume() else pause()
            }
            .launchIn(scope)
    }

    fun schedule(timeInMillis: Long) {
        job?.cancel()
        remainingTime.set(timeInMillis)
        finished = false
        // While paused, only the time is stored and resume starts the countdown later.
        if (active) {
            log { scheduledMessage(timeInMillis) }
            job = scope.launch {
                while (remainingTime.get() > 0) {
                    delay(interval)
                    remainingTime.addAndGet(-interval)
                }
                log { triggeringMessage() }
                onFinished?.invoke()
                // Set after the callback runs, so the callback still sees false.
                finished = true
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

        // A countdown still running is left alone rather than restarted.
        val shouldReschedule = (job == null || job?.isActive == false)

        // After stop clears onFinished, resume never reschedules.
        if (onFinished != null && shouldReschedule) {
            schedule(remainingTime.get())
        }
    }

    fun stop() {
        onFinished = null
        remainingTime.set(0)

        // When stop runs from the finished job itself, that job is still active, so the stop
        // message is logged and the job cancels itself.
        val shouldCancel = (job != null && job?.isActive == true)

        if (shouldCancel) {
            log { stoppedMessage() }
            job?.cancel()
        }
        // If the given context holds a Job, this cancels it and every coroutine under it,
        // including the visibility collector.
        coroutineContext.cancel()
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
