/*
 * Records and reads per-session ad statistics through a stats DAO on behalf of the segmentation
 * stats storage. A session row is created from a SessionInfo at start, and its durations are
 * overwritten at the end. In between, eCPM impressions and close times per ad type are added.
 * Every write is keyed by the same SessionInfo.id, and the three report queries convert DAO
 * results with toSessionStatsReport. Each method catches Exception and logs it instead of
 * rethrowing, so a database failure never reaches the caller; the report methods return null in
 * that case.
 */
package com.drabenex.xmediator.core.domain.segmentation.stats.repository.room

import com.drabenex.xmediator.core.domain.initialization.session.SessionInfo
import com.drabenex.xmediator.core.domain.segmentation.stats.SessionStatsReport
import com.drabenex.xmediator.core.domain.segmentation.stats.repository.SegmentationStatsStorage
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.core.utils.logging.Category

internal class RoomSessionStatsRepository(private val sessionStatsDao: SessionStatsDao) :
    SegmentationStatsStorage {

    /**
     * Builds a new entity from the session's id, start date and current durations and inserts it.
     * A failure is logged at error level, unlike every other method here, which logs at warning.
     */
    override suspend fun recordSessionStart(sessionInfo: SessionInfo) = try {
        val sessionStats = SessionStatsEntity(
            sessionId = sessionInfo.id,
            startedAt = sessionInfo.startDate,
            activeDuration = sessionInfo.activeDuration,
            totalDuration = sessionInfo.totalDuration
        )
        sessionStatsDao.insertSessionStats(sessionStats)
    } catch (e: Exception) {
        XMediatorLogger.error(Category.sessionStatsDatabase) { addSessionErrorMessage(e) }
    }

    /**
     * A plain function rather than a suspend one, so it can be called from non-coroutine code. It
     * replaces the stored active and total durations with the final values carried by sessionInfo
     * for that session id.
     */
    override fun endSession(sessionInfo: SessionInfo) = try {
        sessionStatsDao.updateSessionDurations(
            sessionId = sessionInfo.id,
            activeDuration = sessionInfo.activeDuration,
            totalDuration = sessionInfo.totalDuration,
        )
    } catch (e: Exception) {
        XMediatorLogger.warning(Category.sessionStatsDatabase) { updateSessionErrorMessage(e) }
    }

    /**
     * Dispatches on adType to the DAO method for that format, widening the Float eCPM to Double.
     * For example, 1.5f becomes 1.5 and goes to addRewardedImpression for REWARDED.
     */
    override suspend fun recordEcpm(
        sessionInfo: SessionInfo,
        adType: AdType,
        ecpm: Float,
    ) = try {
        // This when is the value of the try expression, so it must cover every AdType; a new ad
        // type needs its own branch here.
        when (adType) {
            AdType.BANNER -> sessionStatsDao.addBannerImpression(
                sessionId = sessionInfo.id,
                ecpm = ecpm.toDouble()
            )

            AdType.INTERSTITIAL -> sessionStatsDao.addInterstitialImpression(
                sessionId = sessionInfo.id,
                ecpm = ecpm.toDouble()
            )

            AdType.APP_OPEN -> sessionStatsDao.addAppOpenImpression(
                sessionId = sessionInfo.id,
                ecpm = ecpm.toDouble()
            )

            AdType.REWARDED -> sessionStatsDao.addRewardedImpression(
                sessionId = sessionInfo.id,
                ecpm = ecpm.toDouble()
            )

            AdType.NATIVE -> sessionStatsDao.addNativeImpression(
                sessionId = sessionInfo.id,
                ecpm = ecpm.toDouble()
            )
        }
    } catch (e: Exception) {
        XMediatorLogger.warning(Category.sessionStatsDatabase) { impressionErrorMessage(adType, e) }
    }

    /**
     * Only the full-screen formats (interstitial, app open and rewarded) record a time-to-close.
     */
    override suspend fun recordDuration(
        sessionInfo: SessionInfo,
        adType: AdType,
        duration: Long,
    ) {
        try {
            when (adType) {
                AdType.INTERSTITIAL -> sessionStatsDao.addInterstitialClose(
                    sessionId = sessionInfo.id,
                    timeToClose = duration
                )

                AdType.APP_OPEN -> sessionStatsDao.addAppOpenClose(
                    sessionId = sessionInfo.id,
                    timeToClose = duration
                )

                AdType.REWARDED -> sessionStatsDao.addRewardedClose(
                    sessionId = sessionInfo.id,
                    timeToClose = duration
                )

                else -> XMediatorLogger.warning(Category.sessionStatsDatabase) { closeAttemptMessage(adType) }
            }
        } catch (e: Exception) {
            XMediatorLogger.warning(Category.sessionStatsDatabase) { closeErrorMessage(adType, e) }
        }
    }

    /**
     * Asks the DAO for a report covering startDate to endDate and converts it. Null means the
     * query or the conversion threw.
     */
    override suspend fun getAggregatedStats(startDate: Long, endDate: Long): SessionStatsReport? = try {
        sessionStatsDao.getReportBetween(startDate, endDate).toSessionStatsReport()
    } catch (e: Exception) {
        XMediatorLogger.warning(Category.sessionStatsDatabase) { reportForDateErrorMessage(startDate, e) }
        null
    }

    /**
     * Same pattern as getAggregatedStats, but scoped to a single session id.
     */
    override suspend fun getSessionStats(sessionId: String): SessionStatsReport? = try {
        sessionStatsDao.getReportForSession(sessionId).toSessionStatsReport()
    } catch (e: Exception) {
        XMediatorLogger.warning(Category.sessionStatsDatabase) { reportForSessionErrorMessage(sessionId, e) }
        null
    }

    /**
     * Reports across all stored data, with no date or session filter.
     */
    override suspend fun getTotalStats(): SessionStatsReport? = try {
        sessionStatsDao.getTotalReport().toSessionStatsReport()
    } catch (e: Exception) {
        XMediatorLogger.warning(Category.sessionStatsDatabase) { lifetimeReportErrorMessage(e) }
        null
    }

    /**
     * Message builders are passed inside logger lambdas, so strings are only formatted if the
     * logger evaluates the lambda. Some include only e.message, while others embed the full stack
     * trace.
     */
    companion object {
        private fun addSessionErrorMessage(e: Exception) = "Error adding new session: ${e.message}"
        private fun updateSessionErrorMessage(e: Exception) = "Error updating session: ${e.message}"
        private fun closeAttemptMessage(adType: AdType) = "Attempted to track close for ad type $adType"
        private fun impressionErrorMessage(adType: AdType, e: Exception) =
            "Error tracking impression for adType $adType: ${e.stackTraceToString()}"

        private fun closeErrorMessage(adType: AdType, e: Exception) =
            "Error tracking close for adType $adType: ${e.stackTraceToString()}"

        private fun reportForDateErrorMessage(date: Long, e: Exception) =
            "Error generating report for date $date: ${e.stackTraceToString()}"

        private fun reportForSessionErrorMessage(sessionId: String, e: Exception) =
            "Error generating report for session $sessionId: ${e.stackTraceToString()}"

        private fun lifetimeReportErrorMessage(e: Exception) = "Error generating lifetime report: ${e.message}"
    }
}
