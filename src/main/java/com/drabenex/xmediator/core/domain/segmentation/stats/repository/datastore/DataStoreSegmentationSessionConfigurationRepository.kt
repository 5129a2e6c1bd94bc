/*
 * Stores and loads the segmentation session configuration as one JSON string under a single key in
 * a preferences DataStore. Gson and SegmentationSessionConfigDto handle the conversion both ways.
 * Reading takes the current snapshot through PreferencesMappingFlow and parses the string under
 * configKey. It falls back to SegmentationSessionConfig.DEFAULT when the key is absent or parsing
 * throws. Saving copies the configuration into the DTO and writes its JSON under the same key
 * inside an edit transaction.
 */
package com.drabenex.xmediator.core.domain.segmentation.stats.repository.datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.drabenex.xmediator.core.domain.segmentation.stats.SegmentationSessionConfig
import com.drabenex.xmediator.core.domain.segmentation.stats.repository.StatsRepository
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.google.gson.Gson
import kotlinx.coroutines.flow.first

internal class DataStoreSegmentationSessionConfigurationRepository(private val dataStore: DataStore<Preferences>, private val gson: Gson) : StatsRepository {

    override suspend fun getConfiguration(): SegmentationSessionConfig {
        XMediatorLogger.debug(Category.segmentationStats) { describeReadStart() }
        // first() reads only the snapshot current at call time and does not keep observing; a null
        // string (key never written) skips parsing through ?.let.
        val configuration = PreferencesMappingFlow(dataStore.data).first()?.let {
            try {
                gson.fromJson(it, SegmentationSessionConfigDto::class.java).toConfiguration()
            } catch (exception: Exception) {
                // A stored string that Gson cannot parse is logged and turned into null instead of
                // being thrown, so the caller still gets a usable configuration.
                XMediatorLogger.warning(Category.segmentationStats) { describeReadFailure(exception) }
                null
            }
        }
        // One fallback covers both cases: no stored value and a value that failed to parse.
        return configuration ?: SegmentationSessionConfig.DEFAULT
    }

    override suspend fun saveStats(configuration: SegmentationSessionConfig) {
        // Only exceptions raised inside this block are caught; if serialization throws before the
        // assignment, the block returns normally and the key keeps whatever it held before.
        dataStore.edit {
            try {
                XMediatorLogger.debug(Category.segmentationStats) { describeConfiguration(configuration) }
                // Field names change here: maxRetentionTimeSeconds goes into maxRetentionTime and
                // intervalUpdateTimeMs into intervalUpdateTime, with values copied unchanged.
                it[configKey] = gson.toJson(
                        SegmentationSessionConfigDto(
                            maxRecords = configuration.maxRecords,
                            maxRetentionTime = configuration.maxRetentionTimeSeconds,
                            reportTimeframesSeconds = configuration.reportTimeframesSeconds,
                            intervalUpdateTime = configuration.intervalUpdateTimeMs
                        )
                )
            } catch (exception: Exception) {
                XMediatorLogger.warning(Category.segmentationStats) { describeSaveFailure(exception) }
            }
        }
    }

    companion object {
        /**
         * Shared with PreferencesMappingFlow; changing this name makes previously stored
         * configurations unreachable, so reads return DEFAULT.
         */
        internal val configKey = stringPreferencesKey(name = "x3m_segmentation_session_config")

        private fun describeReadStart() = "Reading configuration..."

        private fun describeReadFailure(e: Exception) = "Could not read configuration: $e"

        private fun describeSaveFailure(e: Exception) = "Could not save configuration: $e"

        private fun describeConfiguration(g: SegmentationSessionConfig) = "Will save configuration: $g"
    }
}
