package com.drabenex.xmediator.core.domain.stats

/**
 * Retrieves the last 4 eCPM records for a placement (any request).
 */
internal suspend fun SessionStatsStore.getLastCpms(placementId: PlacementId): List<Map<String, Any>> {
    // At most four records, taken across all sessions of the placement.
    val allEcpms = statsDao.getRecentEcpmRecords(placementId, limit = 4)
    return allEcpms.map { entity -> entity.toStatsValue() }
}
