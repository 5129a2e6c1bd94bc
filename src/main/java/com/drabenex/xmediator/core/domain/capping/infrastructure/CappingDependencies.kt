package com.drabenex.xmediator.core.domain.capping.infrastructure

import com.drabenex.xmediator.core.domain.capping.infrastructure.repository.CappingConfigRepository
import com.drabenex.xmediator.core.domain.core.WallClock
import com.drabenex.xmediator.core.domain.initialization.SessionManager2

/**
 * Holds the clock, session source and capping config (its rolling-window limit) used for capping.
 */
internal class CappingDependencies(
    val timeProvider: WallClock,
    val sessionIdProvider: SessionManager2,
    val configProvider: CappingConfigRepository
)
