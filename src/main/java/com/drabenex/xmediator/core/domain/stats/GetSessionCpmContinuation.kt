package com.drabenex.xmediator.core.domain.stats

/**
 * Retrieves the eCPM records of the current session for a placement.
 */
internal suspend fun SessionStatsStore.getSessionCpm(placementId: PlacementId, limit: Int): List<Map<String, Any>> {
    val currentSessionCounter = requestCounter.get()

    val sessionResultCount = statsDao.countSessionResults(currentSessionCounter, placementId)
    // With no results in the current session, records are never fetched.
    if (sessionResultCount < 1) {
        return emptyList()
    }

    val sessionEcpms = statsDao.getSessionEcpmRecords(
        placementId = placementId,
        sessionCounter = requestCounter.get(),
        limit = limit
    )

    // Each record becomes a map through toStatsValue.
    return sessionEcpms.map { it.toStatsValue() }
}
