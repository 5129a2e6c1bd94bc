/*
 * Reduces the eCPM rows of earlier sessions to one map per session, holding its first record and,
 * when the session has more than one row, its last, and returns at most limit sessions.
 */
package com.drabenex.xmediator.core.domain.stats

/**
 * Retrieves the first and last eCPM records for each of the previous sessions of a placement.
 */
internal suspend fun SessionStatsStore.getPreviousSessionCpm(
    placementId: String,
    limit: Int
): List<Map<String, Any>> {
    val previousSessionEcpms = statsDao.getPreviousSessionEcpmRecords(
        placementId = placementId,
        currentSession = requestCount.get(),
        maxSessions = limit
    )

    // groupBy keeps the DAO's row order, both between sessions and within each group, so which
    // records count as first and last depends on how the query sorts them.
    val sessions = previousSessionEcpms.groupBy { it.sessionCounter }
        .values
        .map { sessionDataSorted ->
            if (sessionDataSorted.size > 1) {
                mapOf(
                    "first" to StatsMapperKt.toMap(sessionDataSorted.first()),
                    "last" to StatsMapperKt.toMap(sessionDataSorted.last())
                )
            } else {
                mapOf("first" to StatsMapperKt.toMap(sessionDataSorted.first()))
            }
        }

    return if (sessions.size > 0) {
        sessions.subList(0, minOf(limit, sessions.size))
    } else {
        emptyList()
    }
}
