package com.drabenex.xmediator.core.domain.initialization.settings

/**
 * Kotlin form of the interface whose compiled form SettingsLoader.java shows.
 */
interface SettingsLoader {
    fun shouldRefresh(): Boolean

    suspend fun refresh()
}
