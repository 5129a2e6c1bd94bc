package com.drabenex.xmediator.core.utils

/**
 * The continuation that wrapCallback hands to a callback-based operation: resuming it after the
 * waiting coroutine is gone does nothing.
 */
interface SafeContinuation<T> {
    fun resume(value: T)

    fun resumeWithException(throwable: Throwable)
}
