/*
 * Wraps an XMediatorDao so that storing waterfall results, pruning old rows and the eCPM and
 * session queries never pass an exception on to callers. Write and delete methods log a
 * load-failure warning plus a debug entry, then return normally. Query methods log query-specific
 * messages instead and return an empty list, null or zero. Each method makes exactly one call to
 * the wrapped DAO and keeps no state of its own, so call order and threading are left to the
 * wrapped implementation.
 */
package com.drabenex.xmediator.core.infrastructure.room

import com.drabenex.xmediator.core.utils.DebugLogMessage
import com.drabenex.xmediator.core.utils.LoadFailureWarningMessage
import com.drabenex.xmediator.core.utils.QueryDebugLogMessage
import com.drabenex.xmediator.core.utils.QueryWarningMessage
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

/**
 * Delegates to [waterfallResultsDao], logging any failure and returning a fallback value instead of throwing.
 */
class SafeWaterfallResultDao(val waterfallResultsDao: XMediatorDao) : XMediatorDao {

    /**
     * A thrown insert is logged and dropped, so callers cannot tell a stored result from a lost
     * one.
     */
    override suspend fun insertWaterfallResult(waterfallResultEntity: WaterfallResultEntity) {
        try {
            waterfallResultsDao.insertWaterfallResult(waterfallResultEntity)
        } catch (e: Throwable) {
            // The same throwable feeds both log levels: the warning and the debug entry.
            XMediatorLogger.warning { LoadFailureWarningMessage(e) }
            XMediatorLogger.debug { DebugLogMessage(e) }
        }
    }

    /**
     * A failed prune is only logged, so the rows it targeted stay in place until a later call
     * succeeds.
     */
    override suspend fun deleteOldWaterfallResults(
        rowsLimit: Int,
        epochLimit: Long
    ) {
        try {
            waterfallResultsDao.deleteOldWaterfallResults(rowsLimit, epochLimit)
        } catch (e: Throwable) {
            XMediatorLogger.warning { LoadFailureWarningMessage(e) }
            XMediatorLogger.debug { DebugLogMessage(e) }
        }
    }

    /**
     * On failure the empty list looks the same as having no eCPM values for this placement since
     * epochLimit.
     */
    override suspend fun getEcpmValuesSince(
        placementId: String,
        epochLimit: Long
    ): List<Float> =
        try {
            waterfallResultsDao.getEcpmValuesSince(placementId, epochLimit)
        } catch (e: Throwable) {
            XMediatorLogger.warning { QueryWarningMessage(e) }
            XMediatorLogger.debug { QueryDebugLogMessage(e) }
            emptyList()
        }

    /**
     * Callers get an empty list both when no earlier-session records exist and when the query
     * threw.
     */
    override suspend fun getPreviousSessionEcpmRecords(
        placementId: String,
        currentSession: Long,
        maxSessions: Int
    ): List<WaterfallNetworkEntity> =
        try {
            waterfallResultsDao.getPreviousSessionEcpmRecords(placementId, currentSession, maxSessions)
        } catch (e: Throwable) {
            XMediatorLogger.warning { QueryWarningMessage(e) }
            XMediatorLogger.debug { QueryDebugLogMessage(e) }
            emptyList()
        }

    /**
     * Impression pruning fails the same way as result pruning: it is logged and returns normally.
     */
    override suspend fun deleteOldImpressions(
        rowsLimit: Int,
        epochLimit: Long
    ) {
        try {
            waterfallResultsDao.deleteOldImpressions(rowsLimit, epochLimit)
        } catch (e: Throwable) {
            XMediatorLogger.warning { LoadFailureWarningMessage(e) }
            XMediatorLogger.debug { DebugLogMessage(e) }
        }
    }

    /**
     * Null stands both for no stored counter and for a failed query.
     */
    override suspend fun getLatestSessionCounter(): Long? =
        try {
            waterfallResultsDao.getLatestSessionCounter()
        } catch (e: Throwable) {
            XMediatorLogger.warning { QueryWarningMessage(e) }
            XMediatorLogger.debug { QueryDebugLogMessage(e) }
            null
        }

    /**
     * Null here covers a placement with no rows as well as a query that threw.
     */
    override suspend fun getLatestTimestamp(placementId: String): Long? =
        try {
            waterfallResultsDao.getLatestTimestamp(placementId)
        } catch (e: Throwable) {
            XMediatorLogger.warning { QueryWarningMessage(e) }
            XMediatorLogger.debug { QueryDebugLogMessage(e) }
            null
        }

    /**
     * The wrapped DAO receives maxResults unchanged; on failure the list is empty, not truncated.
     */
    override suspend fun getSessionEcpmRecords(
        placementId: String,
        currentSession: Long,
        maxResults: Int
    ): List<WaterfallNetworkEntity> =
        try {
            waterfallResultsDao.getSessionEcpmRecords(placementId, currentSession, maxResults)
        } catch (e: Throwable) {
            XMediatorLogger.warning { QueryWarningMessage(e) }
            XMediatorLogger.debug { QueryDebugLogMessage(e) }
            emptyList()
        }

    /**
     * The fallback is again an empty list, the same value a placement without records yields.
     */
    override suspend fun getRecentEcpmRecords(
        placementId: String,
        maxResults: Int
    ): List<WaterfallNetworkEntity> =
        try {
            waterfallResultsDao.getRecentEcpmRecords(placementId, maxResults)
        } catch (e: Throwable) {
            XMediatorLogger.warning { QueryWarningMessage(e) }
            XMediatorLogger.debug { QueryDebugLogMessage(e) }
            emptyList()
        }

    override suspend fun countSessionResults(
        currentSession: Long,
        placementId: String
    ): Long =
        try {
            waterfallResultsDao.countSessionResults(currentSession, placementId)
        } catch (e: Throwable) {
            XMediatorLogger.warning { QueryWarningMessage(e) }
            XMediatorLogger.debug { QueryDebugLogMessage(e) }
            // Zero on failure is indistinguishable from a real count of zero for this session and
            // placement.
            0L
        }
}
