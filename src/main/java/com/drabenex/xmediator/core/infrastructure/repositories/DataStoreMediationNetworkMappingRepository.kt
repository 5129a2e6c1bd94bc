/*
 * Persists mediation network mappings in DataStore as one JSON string under a single key and reads
 * them back. Saving converts domain mappings to serializable objects, encodes them with the shared
 * Gson and writes the string; loading decodes one DataStore snapshot through DataStoreMappingFlow,
 * which reuses this class's key and Gson. Save failures and decoding failures are logged instead
 * of thrown.
 */
package com.drabenex.xmediator.core.infrastructure.repositories

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.drabenex.xmediator.core.domain.initialization.entities.AdMapping
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.google.gson.Gson
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.take

class DataStoreMediationNetworkMappingRepository(
    internal val dataStore: DataStore<Preferences>,
    internal val gson: Gson,
) {
    /**
     * The collector reads this same key, and each save overwrites the whole stored map rather than
     * merging into it.
     */
    internal val mappingsKey = stringPreferencesKey("mediation_network_mappings")

    suspend fun saveMappings(mappings: Map<String, AdMapping>) {
        runCatching {
            val serializedMappings = mappings.mapValues { (_, mapping) ->
                MediationNetworkMappingSerializable(
                    name = mapping.name,
                    networks = mapping.networks
                )
            }
            val json = gson.toJson(serializedMappings)
            dataStore.edit { preferences ->
                preferences[mappingsKey] = json
            }
            XMediatorLogger.debug(Category.initialization) { buildSaveLogMessage(json) }
        }.onFailure {
            XMediatorLogger.warning(Category.initialization) { saveFailureMessage(it) }
        }
    }

    /**
     * take(1) stops the read from waiting for later updates; a missing key decodes as an empty
     * JSON object, giving an empty map.
     */
    suspend fun getAllMappings(): Map<String, AdMapping> {
        // This reads only the current snapshot. The empty map is returned if that snapshot
        // does not parse.
        return DataStoreMappingFlow(dataStore.data.take(1), this).firstOrNull() ?: emptyMap()
    }

    companion object {
        private fun buildSaveLogMessage(json: String): String {
            return "Saved mediation names mappings to datastore. " + "Content json is: " + json

        }

        private fun saveFailureMessage(throwable: Throwable) = "Failed to save mediation names mappings: $throwable"
    }
}
