/*
 * Room DAO over the impressions table: it inserts rows, updates a row's duration, prunes by date
 * or by the oldest rows of an ad type, and runs five aggregates. All five aggregates share one
 * WHERE clause, so a change to the filtering has to be made in each of them alike.
 */
package com.drabenex.xmediator.core.domain.segmentation.impressions.repository.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

/**
 * Kotlin form of the impression DAO whose compiled form ImpressionDao.java shows. A null
 * sessionId, startDate or endDate turns that filter off, and both date bounds are inclusive. A
 * size of 0 turns off its IN filter, so each size must equal its list's length.
 */
@Dao
interface ImpressionDao {
    @Insert
    suspend fun insertImpression(impression: ImpressionEntity)

    /**
     * Counts all rows of one ad type, ignoring session, dates and ad space.
     */
    @Query("SELECT COUNT(*) FROM impressions WHERE ad_type = :adType")
    suspend fun countByAdType(adType: String): Int

    /**
     * COALESCE turns the NULL that AVG gives on zero matching rows into 0.0, so no data reads the
     * same as an average of zero.
     */
    @Query("SELECT COALESCE(AVG(duration), 0.0) FROM impressions " +
        "WHERE (:sessionId IS NULL OR session_id = :sessionId) " +
        "AND (:startDate IS NULL OR date >= :startDate) " +
        "AND (:endDate IS NULL OR date <= :endDate) " +
        "AND (CASE WHEN :adTypesSize = 0 THEN 1 ELSE ad_type IN (:adTypes) END) " +
        "AND (CASE WHEN :adSpacesSize = 0 THEN 1 ELSE ad_space IN (:adSpaces) END)")
    /**
     * Example: adTypes with one entry but adTypesSize 0 ignores that entry and matches every type,
     * while an empty list with size 1 matches no row.
     */
    suspend fun averageDuration(sessionId: String?, startDate: Long?, endDate: Long?, adTypes: List<String>, adTypesSize: Int, adSpaces: List<String>, adSpacesSize: Int): Double

    /**
     * AVG skips rows whose ecpm is NULL instead of counting them as zero.
     */
    @Query("SELECT COALESCE(AVG(ecpm), 0.0) FROM impressions " +
        "WHERE (:sessionId IS NULL OR session_id = :sessionId) " +
        "AND (:startDate IS NULL OR date >= :startDate) " +
        "AND (:endDate IS NULL OR date <= :endDate) " +
        "AND (CASE WHEN :adTypesSize = 0 THEN 1 ELSE ad_type IN (:adTypes) END) " +
        "AND (CASE WHEN :adSpacesSize = 0 THEN 1 ELSE ad_space IN (:adSpaces) END)")
    suspend fun averageEcpm(sessionId: String?, startDate: Long?, endDate: Long?, adTypes: List<String>, adTypesSize: Int, adSpaces: List<String>, adSpacesSize: Int): Double

    /**
     * Strict less-than: a row dated exactly at cutoffDate is kept.
     */
    @Query("DELETE FROM impressions WHERE date < :cutoffDate")
    suspend fun deleteBeforeDate(cutoffDate: Long)

    /**
     * An id with no row updates nothing and raises no error.
     */
    @Query("UPDATE impressions SET duration = :duration WHERE id = :id")
    suspend fun updateDuration(id: String, duration: Long)

    /**
     * The subquery picks the limit earliest-dated rows of that type, and the order among rows with
     * equal dates is not fixed. A limit of 0 deletes nothing, while a negative limit means no
     * bound in SQLite and deletes every row of that type.
     */
    @Query("DELETE FROM impressions WHERE id IN (SELECT id FROM impressions WHERE ad_type = :adType ORDER BY date ASC LIMIT :limit)")
    suspend fun deleteOldest(adType: String, limit: Int)

    /**
     * COUNT(*) already gives 0 when nothing matches, so it needs no COALESCE.
     */
    @Query("SELECT COUNT(*) FROM impressions " +
        "WHERE (:sessionId IS NULL OR session_id = :sessionId) " +
        "AND (:startDate IS NULL OR date >= :startDate) " +
        "AND (:endDate IS NULL OR date <= :endDate) " +
        "AND (CASE WHEN :adTypesSize = 0 THEN 1 ELSE ad_type IN (:adTypes) END) " +
        "AND (CASE WHEN :adSpacesSize = 0 THEN 1 ELSE ad_space IN (:adSpaces) END)")
    suspend fun countImpressions(sessionId: String?, startDate: Long?, endDate: Long?, adTypes: List<String>, adTypesSize: Int, adSpaces: List<String>, adSpacesSize: Int): Int

    /**
     * Sums ecpm over the matching rows and gives 0.0 when none match.
     */
    @Query("SELECT COALESCE(SUM(ecpm), 0.0) FROM impressions " +
        "WHERE (:sessionId IS NULL OR session_id = :sessionId) " +
        "AND (:startDate IS NULL OR date >= :startDate) " +
        "AND (:endDate IS NULL OR date <= :endDate) " +
        "AND (CASE WHEN :adTypesSize = 0 THEN 1 ELSE ad_type IN (:adTypes) END) " +
        "AND (CASE WHEN :adSpacesSize = 0 THEN 1 ELSE ad_space IN (:adSpaces) END)")
    suspend fun sumEcpm(sessionId: String?, startDate: Long?, endDate: Long?, adTypes: List<String>, adTypesSize: Int, adSpaces: List<String>, adSpacesSize: Int): Double

    /**
     * Integer 0 rather than 0.0 keeps the empty result readable as a Long.
     */
    @Query("SELECT COALESCE(SUM(duration), 0) FROM impressions " +
        "WHERE (:sessionId IS NULL OR session_id = :sessionId) " +
        "AND (:startDate IS NULL OR date >= :startDate) " +
        "AND (:endDate IS NULL OR date <= :endDate) " +
        "AND (CASE WHEN :adTypesSize = 0 THEN 1 ELSE ad_type IN (:adTypes) END) " +
        "AND (CASE WHEN :adSpacesSize = 0 THEN 1 ELSE ad_space IN (:adSpaces) END)")
    suspend fun sumDuration(sessionId: String?, startDate: Long?, endDate: Long?, adTypes: List<String>, adTypesSize: Int, adSpaces: List<String>, adSpacesSize: Int): Long
}
