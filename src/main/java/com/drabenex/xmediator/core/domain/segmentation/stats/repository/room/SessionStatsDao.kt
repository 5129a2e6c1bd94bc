/*
 * Keeps one row per session in segmentation_session_stats. insertSessionStats creates the row.
 * Each add* update raises one ad type's counter and adds to its matching ecpm or duration sum,
 * found by session_id. updateSessionDurations overwrites the two duration columns. Three report
 * queries sum every column: over a started_at window, over all rows, or over one session. The
 * updates change only a row that already exists, so a session's row must be inserted first; an
 * update for an unknown session_id matches no row and is dropped.
 */
package com.drabenex.xmediator.core.domain.segmentation.stats.repository.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

/**
 * Kotlin form of the Room DAO whose compiled form SessionStatsDao.java shows, for the
 * segmentation_session_stats table.
 */
@Dao
internal interface SessionStatsDao {

    /**
     * The entity's counter and sum values are the starting point that the add* updates add to.
     */
    @Insert
    suspend fun insertSessionStats(sessionStats: SessionStatsEntity)

    /**
     * The window is half-open: started_at >= since and < until. With since 0 and until 86400, it
     * counts sessions started from 0 to 86399, and a session started at 86400 falls in the next
     * window, so adjacent windows do not count a session twice.
     */
    @Query("\n" +
            "        SELECT\n" +
            "            COUNT(session_id)       AS sessionCount,\n" +
            "            SUM(active_duration)    AS activeTime,\n" +
            "            SUM(total_duration)     AS totalTime,\n" +
            "            SUM(ban_imps)           AS bannerImpressions,\n" +
            "            SUM(itt_imps)           AS interstitialImpressions,\n" +
            "            SUM(rew_imps)           AS rewardedImpressions,\n" +
            "            SUM(apo_imps)           AS appOpenImpressions,\n" +
            "            SUM(nat_imps)           AS nativeImpressions,\n" +
            "            SUM(sum_ban_ecpm)       AS sumBannerEcpm,\n" +
            "            SUM(sum_itt_ecpm)       AS sumInterstitialEcpm,\n" +
            "            SUM(sum_rew_ecpm)       AS sumRewardedEcpm,\n" +
            "            SUM(sum_apo_ecpm)       AS sumAppOpenEcpm,\n" +
            "            SUM(sum_nat_ecpm)       AS sumNativeEcpm,\n" +
            "            SUM(itt_closes)         AS interstitialCloses,\n" +
            "            SUM(rew_closes)         AS rewardedCloses,\n" +
            "            SUM(apo_closes)         AS appOpenCloses,\n" +
            "            SUM(sum_itt_duration)   AS sumInterstitialDuration,\n" +
            "            SUM(sum_rew_duration)   AS sumRewardedDuration,\n" +
            "            SUM(sum_apo_duration)   AS sumAppOpenDuration\n" +
            "        FROM segmentation_session_stats\n" +
            "        WHERE started_at >= :since\n" +
            "            AND started_at < :until\n" +
            "        ")
    /**
     * An aggregate with no GROUP BY always returns exactly one row. If no session matches,
     * sessionCount is 0 and every SUM column is SQL NULL.
     */
    suspend fun getReportBetween(since: Long, until: Long): SessionStatsReportEntity

    @Query("\n" +
            "        SELECT\n" +
            "            COUNT(session_id)       AS sessionCount,\n" +
            "            SUM(active_duration)    AS activeTime,\n" +
            "            SUM(total_duration)     AS totalTime,\n" +
            "            SUM(ban_imps)           AS bannerImpressions,\n" +
            "            SUM(itt_imps)           AS interstitialImpressions,\n" +
            "            SUM(rew_imps)           AS rewardedImpressions,\n" +
            "            SUM(apo_imps)           AS appOpenImpressions,\n" +
            "            SUM(nat_imps)           AS nativeImpressions,\n" +
            "            SUM(sum_ban_ecpm)       AS sumBannerEcpm,\n" +
            "            SUM(sum_itt_ecpm)       AS sumInterstitialEcpm,\n" +
            "            SUM(sum_rew_ecpm)       AS sumRewardedEcpm,\n" +
            "            SUM(sum_apo_ecpm)       AS sumAppOpenEcpm,\n" +
            "            SUM(sum_nat_ecpm)       AS sumNativeEcpm,\n" +
            "            SUM(itt_closes)         AS interstitialCloses,\n" +
            "            SUM(rew_closes)         AS rewardedCloses,\n" +
            "            SUM(apo_closes)         AS appOpenCloses,\n" +
            "            SUM(sum_itt_duration)   AS sumInterstitialDuration,\n" +
            "            SUM(sum_rew_duration)   AS sumRewardedDuration,\n" +
            "            SUM(sum_apo_duration)   AS sumAppOpenDuration\n" +
            "        FROM segmentation_session_stats\n" +
            "        ")
    /**
     * Sums every stored session whatever its start time.
     */
    suspend fun getTotalReport(): SessionStatsReportEntity

    @Query("\n" +
            "        SELECT\n" +
            "            COUNT(session_id)       AS sessionCount,\n" +
            "            SUM(active_duration)    AS activeTime,\n" +
            "            SUM(total_duration)     AS totalTime,\n" +
            "            SUM(ban_imps)           AS bannerImpressions,\n" +
            "            SUM(itt_imps)           AS interstitialImpressions,\n" +
            "            SUM(rew_imps)           AS rewardedImpressions,\n" +
            "            SUM(apo_imps)           AS appOpenImpressions,\n" +
            "            SUM(nat_imps)           AS nativeImpressions,\n" +
            "            SUM(sum_ban_ecpm)       AS sumBannerEcpm,\n" +
            "            SUM(sum_itt_ecpm)       AS sumInterstitialEcpm,\n" +
            "            SUM(sum_rew_ecpm)       AS sumRewardedEcpm,\n" +
            "            SUM(sum_apo_ecpm)       AS sumAppOpenEcpm,\n" +
            "            SUM(sum_nat_ecpm)       AS sumNativeEcpm,\n" +
            "            SUM(itt_closes)         AS interstitialCloses,\n" +
            "            SUM(rew_closes)         AS rewardedCloses,\n" +
            "            SUM(apo_closes)         AS appOpenCloses,\n" +
            "            SUM(sum_itt_duration)   AS sumInterstitialDuration,\n" +
            "            SUM(sum_rew_duration)   AS sumRewardedDuration,\n" +
            "            SUM(sum_apo_duration)   AS sumAppOpenDuration\n" +
            "        FROM segmentation_session_stats\n" +
            "        WHERE session_id = :sessionId\n" +
            "        ")
    /**
     * sessionCount is 1 when the session's row exists and 0 when it does not.
     */
    suspend fun getReportForSession(sessionId: String): SessionStatsReportEntity

    @Query("\n" +
            "            UPDATE segmentation_session_stats\n" +
            "            SET active_duration = :activeDuration,\n" +
            "                total_duration = :totalDuration\n" +
            "            WHERE session_id = :sessionId\n" +
            "        ")
    /**
     * This call does not suspend, unlike the others, so it blocks the calling thread, and Room by
     * default rejects such calls on the main thread. It overwrites instead of adding, so callers
     * pass running totals: after writing 10 and 15 and then 20 and 30, the row holds 20 and 30.
     */
    fun updateSessionDurations(sessionId: String, activeDuration: Long, totalDuration: Long)

    @Query("\n" +
            "        UPDATE segmentation_session_stats\n" +
            "        SET rew_imps = rew_imps + 1,\n" +
            "            sum_rew_ecpm = sum_rew_ecpm + :ecpm\n" +
            "        WHERE session_id = :sessionId\n" +
            "        ")
    /**
     * The count and the sum grow together, so the average rewarded ecpm is sum_rew_ecpm /
     * rew_imps. Impressions at 2.0 and 4.0 give 2 impressions and a sum of 6.0, so the average is
     * 3.0.
     */
    suspend fun addRewardedImpression(sessionId: String, ecpm: Double)

    @Query("\n" +
            "        UPDATE segmentation_session_stats\n" +
            "        SET rew_closes = rew_closes + 1,\n" +
            "            sum_rew_duration = sum_rew_duration + :timeToClose\n" +
            "        WHERE session_id = :sessionId\n" +
            "        ")
    /**
     * The average time to close is sum_rew_duration / rew_closes. Closes after 3000 and 5000 give
     * 2 closes and a sum of 8000, so the average is 4000.
     */
    suspend fun addRewardedClose(sessionId: String, timeToClose: Long)

    @Query("\n" +
            "        UPDATE segmentation_session_stats\n" +
            "        SET itt_imps = itt_imps + 1,\n" +
            "            sum_itt_ecpm = sum_itt_ecpm + :ecpm\n" +
            "        WHERE session_id = :sessionId\n" +
            "        ")
    /**
     * Interstitial form of addRewardedImpression; the average ecpm is sum_itt_ecpm / itt_imps.
     */
    suspend fun addInterstitialImpression(sessionId: String, ecpm: Double)

    @Query("\n" +
            "        UPDATE segmentation_session_stats\n" +
            "        SET itt_closes = itt_closes + 1,\n" +
            "            sum_itt_duration = sum_itt_duration + :timeToClose\n" +
            "        WHERE session_id = :sessionId\n" +
            "        ")
    /**
     * Interstitial form of addRewardedClose; the average time to close is sum_itt_duration /
     * itt_closes.
     */
    suspend fun addInterstitialClose(sessionId: String, timeToClose: Long)

    @Query("\n" +
            "        UPDATE segmentation_session_stats\n" +
            "        SET ban_imps = ban_imps + 1,\n" +
            "            sum_ban_ecpm = sum_ban_ecpm + :ecpm\n" +
            "        WHERE session_id = :sessionId\n" +
            "        ")
    /**
     * Banners have only impression counters here; no query records a banner close or duration.
     */
    suspend fun addBannerImpression(sessionId: String, ecpm: Double)

    @Query("\n" +
            "        UPDATE segmentation_session_stats\n" +
            "        SET apo_closes = apo_closes + 1,\n" +
            "            sum_apo_duration = sum_apo_duration + :timeToClose\n" +
            "        WHERE session_id = :sessionId\n" +
            "        ")
    /**
     * App-open form of the close update; the average time to close is sum_apo_duration /
     * apo_closes.
     */
    suspend fun addAppOpenClose(sessionId: String, timeToClose: Long)

    @Query("\n" +
            "        UPDATE segmentation_session_stats\n" +
            "        SET apo_imps = apo_imps + 1,\n" +
            "            sum_apo_ecpm = sum_apo_ecpm + :ecpm\n" +
            "        WHERE session_id = :sessionId\n" +
            "        ")
    /**
     * App-open form of the impression update; the average ecpm is sum_apo_ecpm / apo_imps.
     */
    suspend fun addAppOpenImpression(sessionId: String, ecpm: Double)

    @Query("\n" +
            "        UPDATE segmentation_session_stats\n" +
            "        SET nat_imps = nat_imps + 1,\n" +
            "            sum_nat_ecpm = sum_nat_ecpm + :ecpm\n" +
            "        WHERE session_id = :sessionId\n" +
            "        ")
    /**
     * Like banners, native ads have only impression counters here; no query records a close or
     * duration for them.
     */
    suspend fun addNativeImpression(sessionId: String, ecpm: Double)
}
