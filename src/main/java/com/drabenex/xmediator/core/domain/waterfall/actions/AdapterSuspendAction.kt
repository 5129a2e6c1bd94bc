package com.drabenex.xmediator.core.domain.waterfall.actions

/**
 * Kotlin form of the interface whose compiled form AdapterSuspendAction.java shows.
 */
interface AdapterSuspendAction {
    suspend fun execute()
}
