/*
 * Runs named suspend blocks one at a time behind a single-permit semaphore, logging acquire,
 * failure and release through SemaphoreLog. A failure inside the block is logged and not rethrown,
 * so runScoped returns normally to its caller.
 */
package com.drabenex.xmediator.core.domain

import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

internal class GlobalSemaphoreServiceDefault : ScopedTask {
    /**
     * With one permit, at most one block runs at a time across all callers of this instance, and
     * the others suspend in withPermit.
     */
    private val semaphore = Semaphore(1)

    override suspend fun runScoped(name: String, block: suspend () -> Unit) {
        // Logged before waiting, so the count shows 0 when another block holds the permit.
        SemaphoreLog.debug("$name(semaphore)") { acquireMessage(block) }
        semaphore.withPermit {
            try {
                block()
            } catch (e: Throwable) {
                // Any Throwable is caught here, including cancellation, and only its message is
                // logged.
                SemaphoreLog.error("$name(semaphore)") { errorMessage(block, e) }
            } finally {
                // Still inside withPermit, so the count reads 0 at this point.
                SemaphoreLog.debug("$name(semaphore)") { releaseMessage(block) }
            }
        }
    }

    private fun acquireMessage(function: suspend () -> Unit) =
        "acquire ${function.hashCode()} with ${semaphore.availablePermits} of 1 permits"

    private fun releaseMessage(function: suspend () -> Unit) =
        "release ${function.hashCode()} with ${semaphore.availablePermits} of 1 permits"

    private fun errorMessage(
        function: suspend () -> Unit,
        e: Throwable
    ) = "error executing ${function.hashCode()}: ${e.message}"
}
