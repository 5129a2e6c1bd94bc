package com.drabenex.xmediator.core.domain

/**
 * Kotlin form of the interface whose compiled form ScopedTask.java shows: runs a block under a
 * name, in whatever order the implementation allows.
 */
interface ScopedTask {
    suspend fun runScoped(name: String, block: suspend () -> Unit)
}
