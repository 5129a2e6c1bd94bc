/*
 * Adapts a Preferences flow into a flow of mapping maps; each collect subscribes upstream once,
 * passing every snapshot through a decoding collector.
 */
package com.drabenex.xmediator.core.infrastructure.repositories

import androidx.datastore.preferences.core.Preferences
import com.drabenex.xmediator.core.domain.initialization.entities.AdMapping
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Transforms a flow of Preferences into a flow of mediation network mappings.
 */
internal class DataStoreMappingFlow(
    private val upstream: Flow<Preferences>,
    private val repository: DataStoreMediationNetworkMappingRepository
) : Flow<Map<String, AdMapping>> {

    override suspend fun collect(collector: FlowCollector<Map<String, AdMapping>>) {
        // Snapshots that fail to decode are dropped, so downstream may see fewer values than
        // upstream emits.
        upstream.collect(DataStoreMappingCollector(collector, repository))
    }
}
