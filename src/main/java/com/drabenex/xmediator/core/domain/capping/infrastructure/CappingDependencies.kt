package com.drabenex.xmediator.core.domain.capping.infrastructure

import com.drabenex.xmediator.core.domain.capping.infrastructure.repository.DefaultCappingConfig
import com.drabenex.xmediator.core.domain.core.WallClock
import com.drabenex.xmediator.core.domain.initialization.SessionManager2

/**
 * Holds the clock, session source and rolling-window limit source used for capping.
 */
internal class CappingDependencies(
    val timeProvider: WallClock,
    val sessionIdProvider: SessionManager2,
    val rollingWindowLimitProvider: DefaultCappingConfig
)
