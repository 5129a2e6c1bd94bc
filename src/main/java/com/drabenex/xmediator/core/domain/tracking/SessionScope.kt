package com.drabenex.xmediator.core.domain.tracking

/**
 * Per-session tracking data. Holds only the ad repository cache report.
 */
internal data class SessionScope(
    val adRepositoryReport: AdRepositoryReport,
)
