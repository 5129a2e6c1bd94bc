/*
 * Narrows a flow of DataStore Preferences snapshots to the value stored under
 * DataStoreXifaRepository.xifaKey. Each collect subscribes to the upstream again.
 */
package com.drabenex.xmediator.core.infrastructure.providers

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DataStoreXIfaFlow(
    private val upstream: Flow<Preferences>
) : Flow<String?> {

    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect(Collector(collector))
    }

    private class Collector(
        private val downstream: FlowCollector<String?>
    ) : FlowCollector<Preferences> {

        override suspend fun emit(value: Preferences) {
            // One value goes out per snapshot, and it is null when the snapshot lacks the key.
            downstream.emit(value[DataStoreXifaRepository.xifaKey])
        }
    }
}
