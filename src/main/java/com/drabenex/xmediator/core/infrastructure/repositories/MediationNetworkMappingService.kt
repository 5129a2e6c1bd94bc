/*
 * Keeps the mediation network mappings in InitializationMappingsHolder in step with a copy kept
 * through the DataStore repository. updateMappings writes memory first and persists only when the
 * cache toggle is on, restoreMappings loads the persisted copy back into memory, and cleanAll
 * empties both.
 */
package com.drabenex.xmediator.core.infrastructure.repositories

import com.drabenex.xmediator.core.domain.initialization.entities.AdMapping
import androidx.datastore.preferences.core.edit
import com.drabenex.xmediator.core.domain.initialization.utils.InitializationLogTags
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

class MediationNetworkMappingService(
    private val dataStoreRepository: DataStoreMediationNetworkMappingRepository
) {

    suspend fun updateMappings(mappings: Map<String, AdMapping>) {
        XMediatorLogger.debug(InitializationLogTags.tag) { updateMappingsLogMessage(mappings) }
        // The holder is replaced before saving, so it keeps the new mappings even if the save
        // throws.
        InitializationMappingsHolder.mappings = mappings
        if (XMediatorToggles.mediationNameMappingsCacheEnabled) {
            dataStoreRepository.saveMappings(mappings)
        }
    }

    suspend fun restoreMappings() {
        val restoredMappings = dataStoreRepository.getAllMappings()
        // Replaces the holder outright with whatever was stored, dropping any mappings set earlier
        // in this process.
        InitializationMappingsHolder.mappings = restoredMappings
        XMediatorLogger.debug(InitializationLogTags.tag) { restoreMappingsLogMessage(restoredMappings) }
    }

    suspend fun cleanAll() {
        XMediatorLogger.debug(InitializationLogTags.tag) { cleanAllLogMessage() }
        InitializationMappingsHolder.mappings = emptyMap()
        // Clears every key in the repository's DataStore, whatever the cache toggle says.
        dataStoreRepository.dataStore.edit { preferences -> preferences.clear() }
    }
}

private fun updateMappingsLogMessage(newValues: Map<String, AdMapping>) =
    "MediationNetworkMappingService#updateMappings: $newValues"

private fun restoreMappingsLogMessage(restoredMappings: Map<String, AdMapping>) =
    "MediationNetworkMappingService#restoreMappings: $restoredMappings"

private fun cleanAllLogMessage() =
    "MediationNetworkMappingService#cleanAll"
