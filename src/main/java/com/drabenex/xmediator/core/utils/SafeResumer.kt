/*
 * Guards a cancellable coroutine continuation so a result or failure coming from callback code can
 * be delivered without crashing the caller. Each of the two resume paths checks isActive, delivers
 * the result, and sends any throwable raised by the delivery to XMediatorLogger.
 */
package com.drabenex.xmediator.core.utils

import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Resumes the wrapped continuation only while it is still active and logs,
 * instead of rethrowing, any failure raised while resuming it.
 */
internal class SafeResumer<T>(
    private val continuation: CancellableContinuation<T>
) : SafeContinuation<T> {
    override fun resume(value: T) {
        // Resuming a CancellableContinuation that was already resumed throws, so the isActive
        // check skips cancelled or completed ones, and the catch covers a race that happens after
        // the check.
        if (continuation.isActive) {
            try {
                continuation.resume(value)
            } catch (e: Throwable) {
                XMediatorLogger.warning { "Could not resume continuation: ${e.message}" }
                XMediatorLogger.debug { e.stackTraceToString() }
            }
        }
    }

    override fun resumeWithException(throwable: Throwable) {
        if (continuation.isActive) {
            try {
                continuation.resumeWithException(throwable)
            } catch (e: Throwable) {
                XMediatorLogger.warning { "Could not resume continuation: ${e.message}" }
                XMediatorLogger.debug { e.stackTraceToString() }
            }
        }
    }
}
