package com.drabenex.xmediator.core.domain.tracking


/**
 * Kotlin form of the interface whose compiled form TestDeviceSettingsStore.java shows.
 */
interface TestDeviceSettingsStore {
    suspend fun getTestDeviceSettings(): Boolean

    suspend fun setTestDeviceSettings(settings: TestDeviceSettings)
}
