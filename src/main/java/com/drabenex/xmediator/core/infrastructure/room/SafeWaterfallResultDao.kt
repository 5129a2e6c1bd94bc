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
     * A failed insert is logged and dropped, so the caller cannot tell whether the row was stored.
     */
    override suspend fun addResult(waterfallResult: WaterfallResultEntity) {
        try {
            waterfallResultsDao.addResult(waterfallResult)
        } catch (e: Throwable) {
            XMediatorLogger.warning { LoadFailureWarningMessage(e) }
            XMediatorLogger.debug { DebugLogMessage(e) }
        }
    }

    /**
     * A failed delete leaves the rows in place and does not throw.
     */
    override suspend fun deleteOutdatedResults(
        sessionCounter: Int,
        timestamp: Long
    ) {
        try {
            waterfallResultsDao.deleteOutdatedResults(sessionCounter, timestamp)
        } catch (e: Throwable) {
            // Write and delete failures log LoadFailureWarningMessage and DebugLogMessage; query
            // failures below log the Query variants instead.
            XMediatorLogger.warning { LoadFailureWarningMessage(e) }
            XMediatorLogger.debug { DebugLogMessage(e) }
        }
    }

    override suspend fun getEcpmsById(
        adNetwork: String,
        timestamp: Long
    ): List<Float> =
        try {
            waterfallResultsDao.getEcpmsById(adNetwork, timestamp)
        } catch (e: Throwable) {
            XMediatorLogger.warning { QueryWarningMessage(e) }
            XMediatorLogger.debug { QueryDebugLogMessage(e) }
            // An empty list on failure looks the same to callers as a query that matched no rows.
            emptyList()
        }

    override suspend fun getResultsPreviousSessions(
        adType: String,
        maxTimestamp: Long,
        activeSessionCounter: Int
    ): List<WaterfallNetworkEntity> =
        try {
            waterfallResultsDao.getResultsPreviousSessions(adType, maxTimestamp, activeSessionCounter)
        } catch (e: Throwable) {
            XMediatorLogger.warning { QueryWarningMessage(e) }
            XMediatorLogger.debug { QueryDebugLogMessage(e) }
            emptyList()
        }

    override suspend fun deleteOutdatedImpression(
        sessionCounter: Int,
        timestamp: Long
    ) {
        try {
            waterfallResultsDao.deleteOutdatedImpression(sessionCounter, timestamp)
        } catch (e: Throwable) {
            XMediatorLogger.warning { LoadFailureWarningMessage(e) }
            XMediatorLogger.debug { DebugLogMessage(e) }
        }
    }

    override suspend fun getLastSessionCount(): Long? =
        try {
            waterfallResultsDao.getLastSessionCount()
        } catch (e: Throwable) {
            XMediatorLogger.warning { QueryWarningMessage(e) }
            XMediatorLogger.debug { QueryDebugLogMessage(e) }
            // Null on failure is the same value the nullable return type allows when nothing is
            // found, so callers cannot tell the two apart.
            null
        }

    override suspend fun getTimestampLastCall(adType: String): Long? =
        try {
            waterfallResultsDao.getTimestampLastCall(adType)
        } catch (e: Throwable) {
            XMediatorLogger.warning { QueryWarningMessage(e) }
            XMediatorLogger.debug { QueryDebugLogMessage(e) }
            // As above, null covers both a failed query and one with no result.
            null
        }

    override suspend fun getResultsCurrentSessions(
        adType: String,
        maxTimestamp: Long,
        activeSessionCounter: Int
    ): List<WaterfallNetworkEntity> =
        try {
            waterfallResultsDao.getResultsCurrentSessions(adType, maxTimestamp, activeSessionCounter)
        } catch (e: Throwable) {
            XMediatorLogger.warning { QueryWarningMessage(e) }
            XMediatorLogger.debug { QueryDebugLogMessage(e) }
            emptyList()
        }

    override suspend fun getLastResults(
        adType: String,
        limit: Int
    ): List<WaterfallNetworkEntity> =
        try {
            waterfallResultsDao.getLastResults(adType, limit)
        } catch (e: Throwable) {
            XMediatorLogger.warning { QueryWarningMessage(e) }
            XMediatorLogger.debug { QueryDebugLogMessage(e) }
            emptyList()
        }

    override suspend fun getLifecycleCount(
        sessionCounter: Long,
        adType: String
    ): Long =
        try {
            waterfallResultsDao.getLifecycleCount(sessionCounter, adType)
        } catch (e: Throwable) {
            XMediatorLogger.warning { QueryWarningMessage(e) }
            XMediatorLogger.debug { QueryDebugLogMessage(e) }
            // Zero on failure is indistinguishable from a real count of zero for this session and
            // ad type.
            0L
        }
}
