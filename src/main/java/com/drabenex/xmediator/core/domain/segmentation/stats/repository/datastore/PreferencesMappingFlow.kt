/*
 * Adapts the DataStore preferences flow into a flow of the stored configuration JSON. Each
 * collector is wrapped so that every Preferences snapshot is emitted as the string under
 * configKey, or null when that key is unset.
 */
package com.drabenex.xmediator.core.domain.segmentation.stats.repository.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Maps every stored preferences snapshot to the serialized configuration, if any
internal class PreferencesMappingFlow(private val upstream: Flow<Preferences>) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        // Collection is handed to upstream, so completion and cancellation follow the DataStore
        // flow.
        upstream.collect(PreferencesMappingCollector(collector))
    }

    private class PreferencesMappingCollector(private val downstream: FlowCollector<String?>) : FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            downstream.emit(value[DataStoreSegmentationSessionConfigurationRepository.configKey])
        }
    }
}
