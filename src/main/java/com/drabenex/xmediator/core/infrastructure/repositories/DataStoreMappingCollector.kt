package com.drabenex.xmediator.core.infrastructure.repositories

import androidx.datastore.preferences.core.Preferences
import com.drabenex.xmediator.core.domain.initialization.entities.AdMapping
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow collector for DataStore preferences that transforms raw preferences into a map of mediation network mappings.
 *
 * This collector processes Preferences emissions and:
 * - Extracts JSON string from preferences using the repository's key
 * - Deserializes JSON to Map<String, MediationNetworkMappingSerializable>
 * - Transforms serializable network objects to AdMapping domain objects
 * - Emits the resulting Map<String, AdMapping> to downstream collectors
 * - Handles deserialization errors gracefully by logging warnings and skipping emission
 * - Falls back to an empty JSON object ("{}") if no JSON data is found in preferences
 *
 * @property downstream The downstream flow collector that receives the transformed map of mapping objects
 * @property repository Repository instance providing access to the preferences key and Gson deserializer
 */
internal class DataStoreMappingCollector(
    private val downstream: FlowCollector<Map<String, AdMapping>>,
    private val repository: DataStoreMediationNetworkMappingRepository
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        val mapping = runCatching {
            // A missing key is read as an empty JSON object, so a store with nothing saved still
            // emits an empty map.
            val savedMappingsJson = value[repository.mappingsKey] ?: "{}"
            // The anonymous TypeToken subclass keeps the generic Map type at runtime, so Gson
            // builds MediationNetworkMappingSerializable values instead of untyped maps.
            val typeToken = object : TypeToken<Map<String, MediationNetworkMappingSerializable>>() {}.type
            val serializedMap = repository.gson.fromJson<Map<String, MediationNetworkMappingSerializable>>(
                savedMappingsJson,
                typeToken
            )
            serializedMap.mapValues { (_, serialized) ->
                AdMapping(serialized.name, serialized.networks)
            }.also {
                XMediatorLogger.debug(Category.initialization) { "Loaded mediation names mappings from datastore. Content is: $it" }
            }
        }.onFailure {
            // Any read, parse or mapping failure is only logged. Nothing is emitted for this
            // Preferences value and no exception reaches the downstream collector.
            XMediatorLogger.warning(Category.initialization, FailedLoadLogMessage(it))
        }.getOrNull()
        mapping?.let { downstream.emit(it) }
    }
}
