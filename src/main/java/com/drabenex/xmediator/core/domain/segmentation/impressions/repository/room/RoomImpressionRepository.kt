/*
 * Wraps an ImpressionDao so that impression records can be stored, counted, aggregated and pruned
 * without any Exception from the DAO reaching the caller. addImpression writes a record with no
 * duration, and updateDuration fills it in later by impression id. The filtered statistics methods
 * reduce a set of ImpressionFilter values to plain query arguments through private extension
 * helpers. Each of them passes the same seven arguments to its DAO query. Every method catches
 * Exception and logs a warning under the impressions repository category, and the reads return
 * zero on failure, so a zero result can mean either no matching data or a failed query.
 */
package com.drabenex.xmediator.core.domain.segmentation.impressions.repository.room

import com.drabenex.xmediator.core.domain.segmentation.impressions.Impression
import com.drabenex.xmediator.core.domain.segmentation.impressions.ImpressionFilter
import com.drabenex.xmediator.core.domain.segmentation.impressions.ImpressionStatsReader
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

/**
 * Implements the filtered reads of ImpressionStatsReader; the per-ad-type count, insert, duration
 * update and both deletions are extra public members.
 */
class RoomImpressionRepository(
    val dao: ImpressionDao
) : ImpressionStatsReader {

    /**
     * Filters only by adType.value, the same string addImpression stores, and ignores session,
     * dates and ad spaces; a failure yields 0, just like an empty table.
     */
    suspend fun countImpressions(adType: AdType): Int {
        return try {
            dao.countByAdType(adType.value)
        } catch (e: Exception) {
            XMediatorLogger.warning(Category.impressionsRepository) { countImpressionsError(adType, e) }
            0
        }
    }

    /**
     * The price is stored as ecpm, extraInfo as appAdSpace and timestamp as date, while duration
     * starts as null until updateDuration is called with the same id. A failed insert is only
     * logged, so the caller cannot tell whether the row exists.
     */
    suspend fun addImpression(impression: Impression) {
        try {
            dao.insertImpression(
                ImpressionEntity(
                    id = impression.id,
                    sessionId = impression.sessionId,
                    date = impression.timestamp,
                    placementId = impression.placementId,
                    adType = impression.adType.value,
                    ecpm = impression.price,
                    appAdSpace = impression.extraInfo,
                    duration = null
                )
            )
        } catch (e: Exception) {
            XMediatorLogger.warning(Category.impressionsRepository) { addImpressionError(e) }
        }
    }

    override suspend fun countImpressions(filters: LinkedHashSet<ImpressionFilter>): Int {
        return try {
            // Each list goes with its size, so a missing AdTypes or AdSpaces filter reaches the
            // DAO as an empty list with size 0, and a missing DateRange sends both dates as null;
            // how those are treated is up to the query.
            dao.countImpressions(
                sessionId = filters.sessionId(),
                startDate = filters.dateRange()?.startDate,
                endDate = filters.dateRange()?.endDate,
                adTypes = filters.adTypes(),
                adTypesSize = filters.adTypes().size,
                adSpaces = filters.adUnits(),
                adSpacesSize = filters.adUnits().size
            )
        } catch (e: Exception) {
            XMediatorLogger.warning(Category.impressionsRepository) { impressionsCountError(e) }
            0
        }
    }

    /**
     * Takes the same filter-to-argument mapping as countImpressions and returns 0.0 when the query
     * throws.
     */
    override suspend fun averageEcpm(filters: LinkedHashSet<ImpressionFilter>): Double {
        return try {
            dao.averageEcpm(
                sessionId = filters.sessionId(),
                startDate = filters.dateRange()?.startDate,
                endDate = filters.dateRange()?.endDate,
                adTypes = filters.adTypes(),
                adTypesSize = filters.adTypes().size,
                adSpaces = filters.adUnits(),
                adSpacesSize = filters.adUnits().size
            )
        } catch (e: Exception) {
            XMediatorLogger.warning(Category.impressionsRepository) { averageEcpmError(e) }
            0.0
        }
    }

    /**
     * Uses the same argument mapping, returning 0.0 on failure, which matches a sum over no rows.
     */
    override suspend fun sumEcpm(filters: LinkedHashSet<ImpressionFilter>): Double {
        return try {
            dao.sumEcpm(
                sessionId = filters.sessionId(),
                startDate = filters.dateRange()?.startDate,
                endDate = filters.dateRange()?.endDate,
                adTypes = filters.adTypes(),
                adTypesSize = filters.adTypes().size,
                adSpaces = filters.adUnits(),
                adSpacesSize = filters.adUnits().size
            )
        } catch (e: Exception) {
            XMediatorLogger.warning(Category.impressionsRepository) { sumEcpmError(e) }
            0.0
        }
    }

    /**
     * The failure message calls this viewing time; on error the result is 0L.
     */
    override suspend fun sumDuration(filters: LinkedHashSet<ImpressionFilter>): Long {
        return try {
            dao.sumDuration(
                sessionId = filters.sessionId(),
                startDate = filters.dateRange()?.startDate,
                endDate = filters.dateRange()?.endDate,
                adTypes = filters.adTypes(),
                adTypesSize = filters.adTypes().size,
                adSpaces = filters.adUnits(),
                adSpacesSize = filters.adUnits().size
            )
        } catch (e: Exception) {
            XMediatorLogger.warning(Category.impressionsRepository) { adViewingTimeError(e) }
            0L
        }
    }

    /**
     * Averages the stored durations under the same filters and returns 0.0 when the query throws.
     */
    override suspend fun averageDuration(filters: LinkedHashSet<ImpressionFilter>): Double {
        return try {
            dao.averageDuration(
                sessionId = filters.sessionId(),
                startDate = filters.dateRange()?.startDate,
                endDate = filters.dateRange()?.endDate,
                adTypes = filters.adTypes(),
                adTypesSize = filters.adTypes().size,
                adSpaces = filters.adUnits(),
                adSpacesSize = filters.adUnits().size
            )
        } catch (e: Exception) {
            XMediatorLogger.warning(Category.impressionsRepository) { averageAdViewingTimeError(e) }
            0.0
        }
    }

    /**
     * Any error from the DAO is logged and swallowed, so a failed update leaves the duration as it
     * was without telling the caller.
     */
    suspend fun updateDuration(impressionId: String, duration: Long) {
        try {
            dao.updateDuration(impressionId, duration)
        } catch (e: Exception) {
            XMediatorLogger.warning(Category.impressionsRepository) { durationUpdateError(e) }
        }
    }

    /**
     * The debug message is logged whenever the DAO call returns, whatever number of rows it
     * actually removed.
     */
    suspend fun deleteOlderThan(timestamp: Long) {
        try {
            dao.deleteBeforeDate(timestamp)
            XMediatorLogger.debug(Category.impressionsRepository) { deletedOlderThanMessage(timestamp) }
        } catch (e: Exception) {
            XMediatorLogger.warning(Category.impressionsRepository) { deleteOldImpressionsError(e) }
        }
    }

    /**
     * The count is passed through unchecked, and the log reports the requested count, not the rows
     * deleted; asking for 5 when only 2 exist still logs "Deleted 5".
     */
    suspend fun deleteOldestImpressions(adType: AdType, count: Int) {
        try {
            dao.deleteOldest(adType.value, count)
            XMediatorLogger.debug(Category.impressionsRepository) { deletedOldestMessage(count, adType) }
        } catch (e: Exception) {
            XMediatorLogger.warning(Category.impressionsRepository) { deleteOldestImpressionsError(adType, e) }
        }
    }

    /**
     * Only the first filter of each kind is used, and LinkedHashSet keeps insertion order, so
     * adding SessionId("a") then SessionId("b") queries session "a" and drops "b".
     */
    private fun LinkedHashSet<ImpressionFilter>.sessionId(): String? =
        filterIsInstance<ImpressionFilter.SessionId>().firstOrNull()?.sessionId

    private fun LinkedHashSet<ImpressionFilter>.dateRange(): ImpressionFilter.DateRange? =
        filterIsInstance<ImpressionFilter.DateRange>().firstOrNull()

    /**
     * Maps each AdType to its value string so that it matches the column written by addImpression;
     * the result is empty when there is no AdTypes filter.
     */
    private fun LinkedHashSet<ImpressionFilter>.adTypes(): List<String> =
        filterIsInstance<ImpressionFilter.AdTypes>().firstOrNull()
            ?.adTypes
            ?.map { it.value }
            ?: emptyList()

    /**
     * Copies the ad spaces into a list for the DAO, or returns an empty list when there is no
     * AdSpaces filter.
     */
    private fun LinkedHashSet<ImpressionFilter>.adUnits(): List<String> =
        filterIsInstance<ImpressionFilter.AdSpaces>().firstOrNull()
            ?.adSpaces
            ?.toList()
            ?: emptyList()

    /**
     * Builds the text for the log calls above; each error message ends with the exception's
     * toString, so it holds the exception class and message.
     */
    private companion object {
        fun countImpressionsError(adType: AdType, e: Exception) =
            "Error counting ${adType.value} impressions: $e"

        fun deletedOldestMessage(count: Int, adType: AdType) =
            "Deleted $count oldest ${adType.value} impressions"

        fun deleteOldestImpressionsError(adType: AdType, e: Exception) =
            "Error deleting oldest ${adType.value} impressions: $e"

        fun deletedOlderThanMessage(timestamp: Long) =
            "Deleted impressions older than $timestamp"

        fun deleteOldImpressionsError(e: Exception) =
            "Error deleting old impressions: $e"

        fun durationUpdateError(e: Exception) =
            "Error updating duration: $e"

        fun averageAdViewingTimeError(e: Exception) =
            "Error getting average ad viewing time: $e"

        fun adViewingTimeError(e: Exception) =
            "Error getting ad viewing time: $e"

        fun averageEcpmError(e: Exception) =
            "Error getting average eCPM: $e"

        fun sumEcpmError(e: Exception) =
            "Error getting sum eCPM: $e"

        fun impressionsCountError(e: Exception) =
            "Error getting impressions count: $e"

        fun addImpressionError(e: Exception) =
            "Error adding impression: $e"
    }
}
