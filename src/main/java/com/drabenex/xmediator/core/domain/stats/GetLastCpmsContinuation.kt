package com.drabenex.xmediator.core.domain.stats

/**
 * Retrieves the last 4 eCPM records for a placement (any request).
 */
internal suspend fun SessionStatsStore.getLastCpms(placementId: String): List<Map<String, Any>> {
    // At most four records, taken across all sessions of the placement.
    val allEcpms = statsDao.getRecentEcpmRecords(placementId, maxResults = 4)
    return allEcpms.map { entity -> StatsMapperKt.toMap(entity) }
}
