/*
 * Holds a shared list of retry timers and pauses or resumes them as app visibility changes.
 * RetryCoroutine removes a timer from the list before running its action. A collector on the
 * default dispatcher watches the visibility flow. In background it disables every timer and
 * cancels its job. In any other state it re-enables each timer and reschedules any timer whose job
 * is not active, using its remaining milliseconds and stored action.
 */
package com.drabenex.xmediator.core.domain.buffer

import com.drabenex.xmediator.core.domain.banner.AppVisibility
import com.drabenex.xmediator.core.domain.banner.AppVisibilityState
import com.drabenex.xmediator.core.domain.buffer.utils.Timer2
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class RetryService(
    appVisibility: AppVisibilityState,
    dispatchers: CoroutineDispatchers,
    internal val notifyError: ((String) -> Unit)? = null,
) {
    /**
     * Copy-on-write list, so the visibility collector can iterate while timers are added or
     * removed from other coroutines.
     */
    internal val retryJobs = CopyOnWriteArrayList<Timer2>()
    /**
     * SupervisorJob keeps one failed child from cancelling the whole scope.
     */
    private val defaultScope = CoroutineScope(SupervisorJob() + dispatchers.defaultDispatcherLazy.value)
    private val scope = CoroutineScope(SupervisorJob() + dispatchers.ioDispatcherLazy.value)

    init {
        // Pauses the retry timers while the app is in background and resumes them otherwise.
        with(defaultScope) {
            appVisibility.appVisibilityFlow
                .onEach { visibility ->
                    if (visibility == AppVisibility.Background) {
                        retryJobs.forEach {
                            it.enabled = false
                            it.job?.cancel()
                        }
                    } else {
                        retryJobs.forEach { timer ->
                            timer.enabled = true
                            // Comparing with true also catches a null job, so a timer with no job
                            // is rescheduled too; a timer without a scheduled action is only
                            // re-enabled.
                            if (timer.job?.isActive != true) {
                                timer.scheduledAction?.let { task ->
                                    timer.schedule(timer.remainingMillis.get(), task)
                                }
                            }
                        }
                    }
                }
                .launchIn(this)
        }
    }
}
