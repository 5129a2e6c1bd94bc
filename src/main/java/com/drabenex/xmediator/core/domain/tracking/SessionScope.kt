/*
 * Per-session tracking context that holds only the ad repository report.
 */
package com.drabenex.xmediator.core.domain.tracking

data class SessionScope(
    val adRepositoryReport: AdRepositoryReport,
)
