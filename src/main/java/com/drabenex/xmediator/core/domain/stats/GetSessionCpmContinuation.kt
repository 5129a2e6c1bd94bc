package com.drabenex.xmediator.core.domain.stats

/**
 * Retrieves the eCPM records of the current session for a placement.
 */
internal suspend fun SessionStatsStore.getSessionCpm(placementId: String, limit: Int): List<Map<String, Any>> {
    val currentSessionCounter = requestCount.get()

    val sessionResultCount = statsDao.countSessionResults(currentSessionCounter, placementId)
    // With no results in the current session, records are never fetched.
    if (sessionResultCount < 1) {
        return emptyList()
    }

    val sessionEcpms = statsDao.getSessionEcpmRecords(
        placementId = placementId,
        currentSession = requestCount.get(),
        maxResults = limit
    )

    // Each record becomes a map through StatsMapperKt.toMap.
    return sessionEcpms.map { StatsMapperKt.toMap(it) }
}
