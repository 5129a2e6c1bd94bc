/*
 * Turns a flow of DataStore preferences into a flow of the stored test-device flag. Each
 * downstream collector is wrapped, so every preferences value reaching it is emitted as the flag
 * that value holds.
 */
package com.drabenex.xmediator.core.infrastructure.providers

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TestDeviceFlowMapper(
    private val upstream: Flow<Preferences>
) : Flow<Boolean?> {

    override suspend fun collect(collector: FlowCollector<Boolean?>) {
        upstream.collect(TestDeviceCollector(collector))
    }

    class TestDeviceCollector(
        private val collector: FlowCollector<Boolean?>
    ) : FlowCollector<Preferences> {

        override suspend fun emit(value: Preferences) {
            // Emits null when the key is absent and leaves any default to the caller.
            collector.emit(value[DataStoreTestDeviceSettingsRepository.isTestDeviceKey])
        }
    }
}
