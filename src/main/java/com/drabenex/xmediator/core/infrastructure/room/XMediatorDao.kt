/*
 * Stores one row per waterfall result, holding the ad unit, ecpm, network, session counter and
 * timestamp, and reads those rows back by session, by time window or by recency. Callers usually
 * take the session from getLatestSessionCounter before asking for per-session counts or records.
 * The two delete queries prune both tables to a bounded recent window.
 */
package com.drabenex.xmediator.core.infrastructure.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

/**
 * Suspend DAO over waterfall_results and impression_details.
 */
@Dao
interface XMediatorDao {
    /**
     * Counts only rows of this ad unit in this session, so it is 0 when none have been stored yet.
     */
    @Query("select count(*) from waterfall_results where session_counter = :currentSession and ad_unit = :placementId")
    suspend fun countSessionResults(currentSession: Long, placementId: String): Long

    /**
     * A row survives only if it is among the newest rowsLimit rows that are also at or after
     * epochLimit. With rowsLimit 100, older rows go whatever their count, and only the newest 100
     * of the rest stay.
     */
    @Query("delete from  impression_details \n                        where id NOT IN (\n                            select id from impression_details \n                            where timestamp >= :epochLimit\n                            order by timestamp desc limit :rowsLimit)")
    suspend fun deleteOldImpressions(rowsLimit: Int, epochLimit: Long)

    /**
     * Same pruning rule as deleteOldImpressions, applied to waterfall_results.
     */
    @Query("delete from  waterfall_results \n                        where id NOT IN (\n                            select id from waterfall_results \n                            where timestamp >= :epochLimit\n                            order by timestamp desc limit :rowsLimit)")
    suspend fun deleteOldWaterfallResults(rowsLimit: Int, epochLimit: Long)

    /**
     * Oldest first, so the last element is the latest ecpm. The list is empty when nothing is that
     * recent.
     */
    @Query("select ecpm from waterfall_results where ad_unit = :placementId and timestamp >= :epochLimit order by timestamp asc")
    suspend fun getEcpmValuesSince(placementId: String, epochLimit: Long): List<Float>

    /**
     * Not filtered by ad unit. Null only when the table is empty.
     */
    @Query("select session_counter from waterfall_results order by timestamp desc limit 1")
    suspend fun getLatestSessionCounter(): Long?

    @Query("select timestamp from waterfall_results where ad_unit = :placementId order by timestamp desc limit 1")
    suspend fun getLatestTimestamp(placementId: String): Long?

    @Query("select ecpm, network, session_counter, timestamp from waterfall_results where ad_unit = :placementId and session_counter >= (:currentSession - :maxSessions) and session_counter < :currentSession order by timestamp asc")
    suspend fun getPreviousSessionEcpmRecords(placementId: String, currentSession: Long, maxSessions: Int): List<WaterfallNetworkEntity>

    /**
     * Newest first, unlike the other record queries.
     */
    @Query("select ecpm, network, session_counter, timestamp from waterfall_results where ad_unit = :placementId order by timestamp desc limit :maxResults")
    suspend fun getRecentEcpmRecords(placementId: String, maxResults: Int): List<WaterfallNetworkEntity>

    /**
     * Oldest first, so the limit keeps the session's earliest results.
     */
    @Query("select ecpm, network, session_counter, timestamp from waterfall_results where ad_unit = :placementId and session_counter = :currentSession order by timestamp asc limit :maxResults")
    suspend fun getSessionEcpmRecords(placementId: String, currentSession: Long, maxResults: Int): List<WaterfallNetworkEntity>

    /**
     * Room's default conflict strategy aborts, so a clashing primary key makes this call throw.
     */
    @Insert
    suspend fun insertWaterfallResult(waterfallResultEntity: WaterfallResultEntity)
}
