/*
 * Room DAO for the impressions table: insert, update of duration, two kinds of delete, and five
 * statistics. The five statistics share one filter. A null sessionId, startDate or endDate turns
 * its condition off, and a size argument of 0 turns off the list filter for ad types or ad spaces.
 * Each method takes its own continuation type, so each call suspends the caller until Room
 * completes it.
 */
package com.drabenex.xmediator.core.domain.segmentation.impressions.repository.room;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Data access object for impression database operations.
 */
@Dao
public interface ImpressionDao {
    /**
     * On a constraint conflict the insert aborts and fails, rather than replacing the existing
     * row.
     */
    @Insert
    @Nullable
    Object insertImpression(@NotNull ImpressionEntity impression, @NotNull InsertImpressionContinuation continuation);

    @Query("SELECT COUNT(*) FROM impressions WHERE ad_type = :adType")
    @Nullable
    Object countByAdType(@NotNull String adType, @NotNull CountByAdTypeContinuation continuation);

    /**
     * Both date bounds are inclusive. AVG skips rows whose duration is NULL, and an empty match
     * gives 0.0 through COALESCE. For example, durations 100 and NULL average to 100.0.
     */
    @Query("SELECT COALESCE(AVG(duration), 0.0) FROM impressions " +
        "WHERE (:sessionId IS NULL OR session_id = :sessionId) " +
        "AND (:startDate IS NULL OR date >= :startDate) " +
        "AND (:endDate IS NULL OR date <= :endDate) " +
        "AND (CASE WHEN :adTypesSize = 0 THEN 1 ELSE ad_type IN (:adTypes) END) " +
        "AND (CASE WHEN :adSpacesSize = 0 THEN 1 ELSE ad_space IN (:adSpaces) END)")
    @Nullable
    Object averageDuration(@Nullable String sessionId, @Nullable Long startDate, @Nullable Long endDate,
                           @NotNull List adTypes, int adTypesSize, @NotNull List adSpaces, int adSpacesSize,
                           @NotNull AverageDurationContinuation continuation);

    /**
     * Same filters as averageDuration, averaged over ecpm; no matching rows gives 0.0.
     */
    @Query("SELECT COALESCE(AVG(ecpm), 0.0) FROM impressions " +
        "WHERE (:sessionId IS NULL OR session_id = :sessionId) " +
        "AND (:startDate IS NULL OR date >= :startDate) " +
        "AND (:endDate IS NULL OR date <= :endDate) " +
        "AND (CASE WHEN :adTypesSize = 0 THEN 1 ELSE ad_type IN (:adTypes) END) " +
        "AND (CASE WHEN :adSpacesSize = 0 THEN 1 ELSE ad_space IN (:adSpaces) END)")
    @Nullable
    Object averageEcpm(@Nullable String sessionId, @Nullable Long startDate, @Nullable Long endDate,
                       @NotNull List adTypes, int adTypesSize, @NotNull List adSpaces, int adSpacesSize,
                       @NotNull AverageEcpmContinuation continuation);

    /**
     * Removes rows dated strictly before the cutoff; a row dated exactly at the cutoff stays.
     */
    @Query("DELETE FROM impressions WHERE date < :cutoffDate")
    @Nullable
    Object deleteBeforeDate(long cutoffDate, @NotNull DeleteBeforeDateContinuation continuation);

    /**
     * An id that matches no row updates nothing, and no error is raised.
     */
    @Query("UPDATE impressions SET duration = :duration WHERE id = :id")
    @Nullable
    Object updateDuration(@NotNull String id, long duration, @NotNull UpdateDurationContinuation continuation);

    /**
     * Deletes up to limit rows of the given ad type, earliest date first, and keeps the newer
     * ones.
     */
    @Query("DELETE FROM impressions WHERE id IN (SELECT id FROM impressions WHERE ad_type = :adType ORDER BY date ASC LIMIT :limit)")
    @Nullable
    Object deleteOldest(@NotNull String adType, int limit, @NotNull DeleteOldestContinuation continuation);

    /**
     * Counts every matching row, including rows whose duration is still NULL. So count multiplied
     * by average duration can be less than sumDuration's input row count suggests.
     */
    @Query("SELECT COUNT(*) FROM impressions " +
        "WHERE (:sessionId IS NULL OR session_id = :sessionId) " +
        "AND (:startDate IS NULL OR date >= :startDate) " +
        "AND (:endDate IS NULL OR date <= :endDate) " +
        "AND (CASE WHEN :adTypesSize = 0 THEN 1 ELSE ad_type IN (:adTypes) END) " +
        "AND (CASE WHEN :adSpacesSize = 0 THEN 1 ELSE ad_space IN (:adSpaces) END)")
    @Nullable
    Object countImpressions(@Nullable String sessionId, @Nullable Long startDate, @Nullable Long endDate,
                            @NotNull List adTypes, int adTypesSize, @NotNull List adSpaces, int adSpacesSize,
                            @NotNull CountImpressionsContinuation continuation);

    /**
     * COALESCE to 0.0 keeps the result a double even when no rows match.
     */
    @Query("SELECT COALESCE(SUM(ecpm), 0.0) FROM impressions " +
        "WHERE (:sessionId IS NULL OR session_id = :sessionId) " +
        "AND (:startDate IS NULL OR date >= :startDate) " +
        "AND (:endDate IS NULL OR date <= :endDate) " +
        "AND (CASE WHEN :adTypesSize = 0 THEN 1 ELSE ad_type IN (:adTypes) END) " +
        "AND (CASE WHEN :adSpacesSize = 0 THEN 1 ELSE ad_space IN (:adSpaces) END)")
    @Nullable
    Object sumEcpm(@Nullable String sessionId, @Nullable Long startDate, @Nullable Long endDate,
                   @NotNull List adTypes, int adTypesSize, @NotNull List adSpaces, int adSpacesSize,
                   @NotNull SumEcpmContinuation continuation);

    /**
     * COALESCE falls back to the integer 0, not 0.0, matching the long result of a duration total.
     */
    @Query("SELECT COALESCE(SUM(duration), 0) FROM impressions " +
        "WHERE (:sessionId IS NULL OR session_id = :sessionId) " +
        "AND (:startDate IS NULL OR date >= :startDate) " +
        "AND (:endDate IS NULL OR date <= :endDate) " +
        "AND (CASE WHEN :adTypesSize = 0 THEN 1 ELSE ad_type IN (:adTypes) END) " +
        "AND (CASE WHEN :adSpacesSize = 0 THEN 1 ELSE ad_space IN (:adSpaces) END)")
    @Nullable
    Object sumDuration(@Nullable String sessionId, @Nullable Long startDate, @Nullable Long endDate,
                       @NotNull List adTypes, int adTypesSize, @NotNull List adSpaces, int adSpacesSize,
                       @NotNull SumDurationContinuation continuation);
}
