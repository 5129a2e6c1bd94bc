/*
 * Room data access for the waterfall_results and impression_details tables: it inserts waterfall
 * results, reads eCPM values and records per ad unit by session or time, and trims old rows. Every
 * method takes a continuation as its last parameter and returns Object, the shape of a suspending
 * Room call.
 */
package com.drabenex.xmediator.core.infrastructure.room;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Dao
public interface XMediatorDao {
    /**
     * count(*) always yields a number, so the result is zero, not empty, when no row matches.
     */
    @Query("select count(*) from waterfall_results where session_counter = :currentSession and ad_unit = :placementId")
    @Nullable
    Object countSessionResults(long currentSession, @NotNull String placementId, @NotNull oi.a_2<? super Long> continuation);

    /**
     * Keeps a row only if it is at or after epochLimit and among the newest rowsLimit such rows;
     * with rowsLimit 100, rows older than epochLimit go even if fewer than 100 remain, and of the
     * newer ones only the newest 100 stay.
     */
    @Query("delete from  impression_details \n                        where id NOT IN (\n                            select id from impression_details \n                            where timestamp >= :epochLimit\n                            order by timestamp desc limit :rowsLimit)")
    @Nullable
    Object deleteOldImpressions(int rowsLimit, long epochLimit, @NotNull oi.a_2<? super Unit> continuation);

    /**
     * Same retention rule as deleteOldImpressions, applied to waterfall_results.
     */
    @Query("delete from  waterfall_results \n                        where id NOT IN (\n                            select id from waterfall_results \n                            where timestamp >= :epochLimit\n                            order by timestamp desc limit :rowsLimit)")
    @Nullable
    Object deleteOldWaterfallResults(int rowsLimit, long epochLimit, @NotNull oi.a_2<? super Unit> continuation);

    @Query("select ecpm from waterfall_results where ad_unit = :placementId and timestamp >= :epochLimit order by timestamp asc")
    @Nullable
    Object getEcpmValuesSince(@NotNull String placementId, long epochLimit, @NotNull oi.a_2<? super List<Float>> continuation);

    /**
     * Looks at the newest row across all ad units, not one placement.
     */
    @Query("select session_counter from waterfall_results order by timestamp desc limit 1")
    @Nullable
    Object getLatestSessionCounter(@NotNull oi.a_2<? super Long> continuation);

    @Query("select timestamp from waterfall_results where ad_unit = :placementId order by timestamp desc limit 1")
    @Nullable
    Object getLatestTimestamp(@NotNull String placementId, @NotNull oi.a_2<? super Long> continuation);

    /**
     * Selects the maxSessions sessions before currentSession, excluding it: currentSession 10 and
     * maxSessions 3 give session_counter 7, 8 and 9, oldest first.
     */
    @Query("select ecpm, network, session_counter, timestamp from waterfall_results where ad_unit = :placementId and session_counter >= (:currentSession - :maxSessions) and session_counter < :currentSession order by timestamp asc")
    @Nullable
    Object getPreviousSessionEcpmRecords(@NotNull String placementId, long currentSession, int maxSessions, @NotNull oi.a_2<? super List<WaterfallNetworkEntity>> continuation);

    /**
     * Newest first and capped at maxResults, unlike the session queries, which sort oldest first.
     */
    @Query("select ecpm, network, session_counter, timestamp from waterfall_results where ad_unit = :placementId order by timestamp desc limit :maxResults")
    @Nullable
    Object getRecentEcpmRecords(@NotNull String placementId, int maxResults, @NotNull oi.a_2<? super List<WaterfallNetworkEntity>> continuation);

    /**
     * Only the current session's rows, oldest first, so the limit keeps the earliest maxResults of
     * them.
     */
    @Query("select ecpm, network, session_counter, timestamp from waterfall_results where ad_unit = :placementId and session_counter = :currentSession order by timestamp asc limit :maxResults")
    @Nullable
    Object getSessionEcpmRecords(@NotNull String placementId, long currentSession, int maxResults, @NotNull oi.a_2<? super List<WaterfallNetworkEntity>> continuation);

    @Insert
    @Nullable
    Object insertWaterfallResult(@NotNull WaterfallResultEntity waterfallResultEntity, @NotNull oi.a_2<? super Unit> continuation);
}
