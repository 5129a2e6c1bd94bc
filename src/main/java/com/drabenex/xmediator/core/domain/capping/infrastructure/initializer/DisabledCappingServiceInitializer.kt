/*
 * Does no initialization: initialize ignores the given policy, stores nothing and starts no job,
 * and only logs a debug line saying that the toggle is disabled.
 */
package com.drabenex.xmediator.core.domain.capping.infrastructure.initializer

import com.drabenex.xmediator.core.domain.capping.domain.entities.CappingPolicy
import com.drabenex.xmediator.core.domain.capping.domain.initializer.CappingInitializer
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

internal class DisabledCappingServiceInitializer : CappingInitializer {

    override suspend fun initialize(configuration: CappingPolicy) {
        XMediatorLogger.debug { disabledMessage() }
    }

    companion object {
        private fun disabledMessage() = "Won't initialize capping service. Toggle is disabled."
    }
}
