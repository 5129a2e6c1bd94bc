/*
 * Runs one callback after a delay that only counts down while the app is in the foreground. A
 * coroutine on the given scope subtracts 200 ms from remainingMillis per tick. A visibility flow,
 * collected from init, cancels that job when the app goes to the background and reschedules the
 * kept callback with the time left when it returns. schedule replaces any earlier countdown, and
 * stop clears the callback and remaining time so a later resume starts nothing.
 */
package com.drabenex.xmediator.core.domain.core

import com.drabenex.xmediator.core.domain.banner.AppVisibility
import com.drabenex.xmediator.core.domain.banner.AppVisibilityState
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicLong

class AppVisibilityAwareTimer(
    private val coroutineScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main),
    private val taskName: String,
    private val uuid: String,
    appVisibilityState: AppVisibilityState = AppVisibilityState(),
) {
    private var scheduledJob: Job? = null
    private var pendingCallback: (() -> Unit)? = null
    private val tickMillis = 200L
    private val remainingMillis: AtomicLong = AtomicLong(0)
    /**
     * Starts true, so schedule launches at once until the first background event arrives.
     */
    private var resumed = true

    init {
        appVisibilityState.appVisibilityFlow.onEach { visibility ->
            val visible = visibility == AppVisibility.Foreground
            when {
                visible && !resumed -> resume()
                !visible && resumed -> pause()
            }
        }.launchIn(coroutineScope)
    }

    /**
     * Replaces any earlier countdown and callback; while paused it only stores them for resume to
     * launch.
     */
    fun schedule(delayMillis: Long, afterDelay: () -> Unit) {
        scheduledJob?.cancel()
        remainingMillis.set(delayMillis)
        pendingCallback = afterDelay
        if (resumed) {
            log { scheduledLogMessage(this, delayMillis) }
            scheduledJob = coroutineScope.launch {
                // Time is counted in whole ticks: a 450 ms delay goes 250, 50, then -150, so the
                // callback fires after about 600 ms. A tick cut short by a pause is not
                // subtracted.
                while (remainingMillis.get() > 0) {
                    delay(tickMillis)
                    remainingMillis.addAndGet(-tickMillis)
                }
                log { triggeringLogMessage(this@AppVisibilityAwareTimer) }
                afterDelay()
                // Clearing the callback here keeps a later resume from firing it again.
                stop()
            }
        }
    }

    private fun pause() {
        log { pausedLogMessage(this) }
        resumed = false
        scheduledJob?.cancel()
    }

    private fun resume() {
        log { resumedLogMessage(this) }
        resumed = true
        // Only reschedules when no countdown is live; after stop pendingCallback is null, so
        // nothing restarts.
        if (scheduledJob == null || !scheduledJob!!.isActive) {
            pendingCallback?.let { schedule(remainingMillis.get(), it) }
        }
    }

    fun stop() {
        pendingCallback = null
        remainingMillis.set(0)
        if (scheduledJob?.isActive == true) {
            log { stoppedLogMessage(this) }
            scheduledJob?.cancel()
        }
    }

    private fun log(message: () -> String) {
        // Each message is prefixed with the timer's uuid.
        XMediatorLogger.debug(Category.autoloadingAd) { formatLogMessage(this, message) }
    }

    companion object {
        private fun scheduledLogMessage(timer: AppVisibilityAwareTimer, delayMillis: Long) =
            "Scheduling ${timer.taskName} in $delayMillis ms"

        private fun resumedLogMessage(timer: AppVisibilityAwareTimer) =
            StringBuilder().append(timer.taskName).append(" is now resumed").toString()

        private fun pausedLogMessage(timer: AppVisibilityAwareTimer) =
            StringBuilder().append(timer.taskName).append(" is now paused").toString()

        private fun triggeringLogMessage(timer: AppVisibilityAwareTimer) =
            StringBuilder().append("Triggering ").append(timer.taskName).append("...").toString()

        private fun stoppedLogMessage(timer: AppVisibilityAwareTimer) =
            StringBuilder().append(timer.taskName).append(" has been stopped").toString()

        private fun formatLogMessage(timer: AppVisibilityAwareTimer, message: () -> String) =
            "(${timer.uuid}) ${message()}"
    }
}
