package com.moloco.sdk.internal.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.coroutineContext

/**
 * Launches new coroutine without result, used as an extension for shortcut operator calling on scope
 */
@Suppress("FunctionNaming")
internal fun CoroutineScope.launchBlock(
    context: CoroutineContext = EmptyCoroutineContext, // adheres to launch's signature
    start: CoroutineStart = CoroutineStart.DEFAULT, // adheres to launch's signature
    block: suspend CoroutineScope.() -> Unit
) {
    // The Job is discarded, so callers cannot join or cancel this coroutine directly.
    this.launch(context, start, block)
}

/**
 * A utility function that implements a re-entrant mutex locking pattern using [ReentrantMutexContextElement].
 *
 * This function ensures that if the same coroutine attempts to lock the same [Mutex] multiple times,
 * it does not suspend indefinitely. Instead, it allows re-entrant locking without suspension.
 *
 * The first coroutine to lock the mutex acquires it and can lock it again without suspension.
 * Once the action completes, it unlocks the mutex.
 *
 * **Usage:**
 * - Intended for cases where a coroutine might attempt to acquire the same lock multiple times.
 * - Ensures that the same coroutine can reenter a critical section safely.
 * - Prevents deadlocks caused by coroutines repeatedly suspending on the same mutex.
 */
@Suppress("TooGenericExceptionCaught")
internal suspend fun <T> Mutex.withReentrantLock(action: suspend () -> T): T {

    // Create a unique key for this specific mutex (ensuring per-mutex reentrancy)
    val contextKey = ReentrantMutexContextKey(this)

    // Check if the current coroutine already holds this mutex
    val alreadyLocked = coroutineContext[contextKey] != null

    /**
     * If this coroutine:
     * - Has already locked this mutex, we execute the action immediately without suspending.
     */
    if (alreadyLocked) return action()

    /**
     * If this coroutine:
     * - Has not yet locked the mutex, we:
     * - Add the mutex to the coroutine context
     * - Lock the mutex before executing the action
     * - Unlock the mutex after executing the action
     */
    return withContext(ReentrantMutexContextElement(contextKey)) {
        // The lock is taken inside withContext so the marker is already in place. Nested calls on
        // the same mutex return before reaching lock(). Keys from one mutex compare equal because
        // the key is a data class. Coroutines launched inside the action inherit the marker too.
        this@withReentrantLock.lock()
        try {
            action() // Execute the critical section
        } finally {
            // This runs even when the action throws or the coroutine is cancelled.
            this@withReentrantLock.unlock() // Ensure the mutex is always released. Not a suspend function
        }
    }
}
