package com.drabenex.xmediator.core.utils

import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The context argument is ignored; this only delegates to the single-argument overload.
 */
@Deprecated("Use wrapCallback(block) instead")
internal suspend fun <T> wrapCallback(
    context: CoroutineContext,
    block: (SafeContinuation<T>) -> Unit,
): T = wrapCallback(block)

/**
 * Wraps a callback-based asynchronous operation into a coroutine-friendly suspend function.
 *
 * The operation is started immediately upon calling [wrapCallback], and the caller
 * can await its completion by calling the provided [SafeContinuation] inside the callback.
 *
 * If [block] throws while the coroutine is still active, the coroutine is resumed with that exception.
 *
 * @param block
 * A lambda that starts the asynchronous operation.
 * It receives a [SafeContinuation] that must be resumed exactly once with either a success value [T]
 * or an error [Throwable].
 *
 * @return The success value of type [T] the continuation is resumed with.
 *
 * @throws Throwable If the continuation is resumed with an error.
 */
internal suspend fun <T> wrapCallback(
    block: (SafeContinuation<T>) -> Unit,
): T = suspendCancellableCoroutine { continuation ->

    runCatching {
        val safeCont = SafeResumer(continuation)

        // Runs inside runCatching so a synchronous throw from block resumes the caller rather than
        // escaping the coroutine builder.
        block.invoke(safeCont)
    }.onFailure {
        // Resume only while active: block may already have resumed the continuation or it may be
        // cancelled, and a second resume throws.
        if (continuation.isActive) {
            // A failed resume is logged, not rethrown.
            runCatching {
                continuation.resumeWithException(it)
            }.onFailure {
                XMediatorLogger.warning {
                    "(HelperMethods) safeCall: ${it.message}"
                }
                XMediatorLogger.debug {
                    "(HelperMethods) safeCall: ${it.stackTraceToString()}"
                }
            }
        }
    }
}
