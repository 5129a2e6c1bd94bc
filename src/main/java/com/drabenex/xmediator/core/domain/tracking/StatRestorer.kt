package com.drabenex.xmediator.core.domain.tracking

/**
 * Kotlin form of the interface whose compiled form StatRestorer.java shows.
 */
interface StatRestorer {
    suspend fun getInstallTime()

    suspend fun getLastActivityTime(): String
}
