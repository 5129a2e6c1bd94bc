/*
 * Caches waterfall responses per placement id as JSON strings in a Preferences DataStore and reads
 * them back. requestBid drops prebid partner instances, splits confidence into two nullable
 * fields, serializes with Gson and writes under the placement id as key. An in-memory list of
 * placement ids means each placement is written only on its first call to this object.
 * requestBidForPlacement reads the current snapshot through PreferenceStringFlow and rebuilds a
 * response. initialize clears every stored key, while the in-memory list is left as it is.
 */
package com.drabenex.xmediator.core.infrastructure.datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.drabenex.xmediator.core.domain.waterfall.actions.WaterfallActions
import com.drabenex.xmediator.core.infrastructure.dto.ConfidenceDTO
import com.drabenex.xmediator.core.infrastructure.dto.WaterfallResponseDto
import com.drabenex.xmediator.core.infrastructure.repositories.MappingNamesStore
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.google.gson.Gson
import java.util.ArrayList
import kotlinx.coroutines.flow.first

class DataStoreWaterfallCache(
    private val dataStore: DataStore<Preferences>,
    private val prebidPartnersRepository: MappingNamesStore,
) : WaterfallActions {

    private val gson = Gson()
    /**
     * Placement ids already handled by this object, kept only in memory. It starts empty for each
     * new object, while DataStore entries remain until initialize clears them.
     */
    private val placementIds = ArrayList<String>()

    override suspend fun requestBid(
        placementId: String,
        response: WaterfallResponseDto
    ) {
        // A repeated placement returns before any filtering or writing, so the first response
        // cached for it is kept.
        if (placementIds.contains(placementId)) {
            XMediatorLogger.info(Category.waterfallCache) { alreadySavedMessage(placementId) }
            return
        }

        // Prebid partner instances are not cached
        val filteredInstances = response.instances.filterNot {
            val className = it.classname
            // Instances whose classname is in the partner set are dropped. For example, three
            // instances, one with a partner class, leave two cached.
            prebidPartnersRepository.partners.contains(className)
        }

        // Confidence is stored as two nullable values. toWaterfallResponse rebuilds it only when
        // both are present.
        val cachedWaterfall = CachedWaterfallDTO(
            response.waterfallId,
            response.autoRefresh,
            response.autoloadDelay,
            response.confidence?.threshold,
            response.confidence?.timeout,
            filteredInstances,
            response.notifyParams
        )

        val value = gson.toJson(cachedWaterfall)

        XMediatorLogger.info(Category.waterfallCache) { serializedWaterfallMessage(value) }

        putWaterfall(placementId, value)

        // Added even when putWaterfall caught a write failure, so later calls for this placement
        // skip the write.
        placementIds.add(placementId)

        XMediatorLogger.info(Category.waterfallCache) { savePlacementMessage(placementId) }
    }

    /**
     * Exceptions from the edit are logged, not rethrown, so requestBid goes on normally after a
     * failed write.
     */
    private suspend fun putWaterfall(key: String, value: String) {
        try {
            dataStore.edit {
                it[stringPreferencesKey(key)] = value
            }
        } catch (e: Exception) {
            XMediatorLogger.error(Category.waterfallCache) { saveErrorMessage() }
            XMediatorLogger.debug(Category.waterfallCache) { exceptionMessage(e) }
        }
    }

    override suspend fun requestBidForPlacement(placementId: String): WaterfallResponseDto? {
        val preferenceFlow = PreferenceStringFlow(dataStore.data, placementId)
        // first() takes only the current snapshot. It is null when the key was never written or
        // has been cleared.
        val value = preferenceFlow.first() ?: return null

        return try {
            // A string Gson cannot parse, or one that parses to null and makes !! throw, is caught
            // below and treated as a cache miss.
            val cachedWaterfall = gson.fromJson(value, CachedWaterfallDTO::class.java)!!
            toWaterfallResponse(cachedWaterfall)
        } catch (e: Exception) {
            XMediatorLogger.error(Category.waterfallCache) { deserializeErrorMessage(placementId) }
            null
        }
    }

    override suspend fun initialize() {
        XMediatorLogger.info(Category.waterfallCache) { cacheToCleanMessage() }
        // Removes every key in this DataStore, not just placements recorded in placementIds.
        dataStore.edit { it.clear() }
    }

    private companion object {
        fun serializedWaterfallMessage(value: String) = "Serialized waterfall: $value"
        fun alreadySavedMessage(placementId: String) = "PlacementId: $placementId already saved"
        fun savePlacementMessage(placementId: String) = "Save placementId: $placementId"
        fun saveErrorMessage() = "An error occurred while saving waterfall in cache"
        fun exceptionMessage(e: Exception) = "exception: $e"
        fun deserializeErrorMessage(placementId: String) =
            "An error occurred deserializing cached waterfall for placementId: $placementId"
        fun cacheToCleanMessage() = "Cache to clean"

        fun toWaterfallResponse(cachedWaterfall: CachedWaterfallDTO): WaterfallResponseDto {
            // Both values are needed. With threshold 0.8 and timeout null, confidence is null.
            // ConfidenceDTO takes timeout first, then threshold.
            val confidence = if (cachedWaterfall.confidenceThreshold != null && cachedWaterfall.confidenceTimeout != null) {
                ConfidenceDTO(cachedWaterfall.confidenceTimeout, cachedWaterfall.confidenceThreshold)
            } else {
                null
            }
            // Fields that are not cached are filled with fixed values here: null, false, "cb" and
            // null.
            return WaterfallResponseDto(
                cachedWaterfall.waterfallId,
                cachedWaterfall.autoRefresh,
                cachedWaterfall.autoloadDelay,
                confidence,
                cachedWaterfall.instances,
                cachedWaterfall.notifyParams,
                null,
                false,
                "cb",
                null
            )
        }
    }
}
