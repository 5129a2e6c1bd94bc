/*
 * Persists the test-device flag in a Preferences DataStore under one boolean key.
 * TestDeviceFlowMapper reads the same key to turn stored preferences into that flag.
 */
package com.drabenex.xmediator.core.infrastructure.providers

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import com.drabenex.xmediator.core.domain.tracking.TestDeviceSettings
import com.drabenex.xmediator.core.domain.tracking.TestDeviceSettingsStore
import kotlinx.coroutines.flow.first

class DataStoreTestDeviceSettingsRepository(
    private val dataStore: DataStore<Preferences>
) : TestDeviceSettingsStore {

    /**
     * Takes only the current stored snapshot rather than watching for changes. A key that was
     * never written maps to null, which is read as false.
     */
    override suspend fun getTestDeviceSettings(): Boolean = TestDeviceFlowMapper(dataStore.data).first() ?: false

    override suspend fun setTestDeviceSettings(settings: TestDeviceSettings) {
        // Overwrites the stored flag in a single DataStore edit transaction.
        dataStore.edit { preferences -> preferences[isTestDeviceKey] = settings.isTestDevice }
    }

    companion object {
        val isTestDeviceKey = booleanPreferencesKey("is_test_device")
    }
}
