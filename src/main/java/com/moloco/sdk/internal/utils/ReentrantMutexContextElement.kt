package com.moloco.sdk.internal.utils

import kotlin.coroutines.CoroutineContext

/**
 * A custom [CoroutineContext.Element] that marks a coroutine as having locked a specific [ReentrantMutexContextKey].
 *
 * - This coroutine context element is used to **track reentrancy** in a mutex-protected section.
 * - It is passed to [withContext] to indicate that the current coroutine has acquired a particular mutex.
 * - If the same coroutine attempts to **lock the mutex again**, this marker allows **immediate execution** without suspension.
 *
 * **Usage:**
 * - This element is added to the coroutine context to indicate that the current coroutine has
 *   acquired a mutex.
 * - It allows **reentrant locking**, preventing unnecessary suspension when a coroutine attempts
 *   to lock the same mutex multiple times.
 *
 * **Notes:**
 * - Each `ReentrantMutexContextElement` instance is tied to a **specific** [ReentrantMutexContextKey], ensuring that each mutex
 *   is tracked separately.
 * - If the same coroutine attempts to lock the same mutex again, it will detect this context
 *   information and avoid suspending.
 */
internal class ReentrantMutexContextElement(override val key: ReentrantMutexContextKey) : CoroutineContext.Element
