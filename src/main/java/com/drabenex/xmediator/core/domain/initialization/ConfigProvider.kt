package com.drabenex.xmediator.core.domain.initialization


/**
 * Kotlin form of the interface whose compiled form ConfigProvider.java shows.
 */
interface ConfigProvider {
    fun getConfig(): Any?

    suspend fun updateConfig(map: Map<String, Any?>)

    fun isEnabled(): Boolean
}
