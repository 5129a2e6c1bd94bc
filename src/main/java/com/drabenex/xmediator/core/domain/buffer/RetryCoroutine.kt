/*
 * Runs a retry action after first removing its timer from the service's retryJobs, so visibility
 * changes stop pausing or rescheduling it.
 */
package com.drabenex.xmediator.core.domain.buffer

import com.drabenex.xmediator.core.domain.buffer.utils.Timer2

class RetryCoroutine(
    private val service: RetryService,
    private val retryJob: Timer2,
    private val action: suspend () -> Unit
) {
    suspend operator fun invoke() {
        service.retryJobs.remove(retryJob)
        action.invoke()
    }
}
