/*
 * Sends each capping evaluation to an engine picked at call time: ServiceLocator's engine when the
 * capping toggle is on, otherwise DisabledCappingEngine, which blocks nothing.
 */
package com.drabenex.xmediator.core.domain.capping.infrastructure.engine

import com.drabenex.xmediator.core.di.ServiceLocator
import com.drabenex.xmediator.core.domain.capping.domain.engine.CappingEngine
import com.drabenex.xmediator.core.domain.capping.domain.entities.Decision
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.utils.XMediatorToggles

class SwitchingCappingEngine : CappingEngine {

    /**
     * This is a getter rather than a stored value, so a change to the toggle is picked up on the
     * next evaluate call.
     */
    private val delegateEngine: CappingEngine
        get() = if (XMediatorToggles.isCappingEnabled) {
            ServiceLocator.cappingEngine
        } else {
            DisabledCappingEngine
        }

    override fun evaluate(adType: AdType, instanceId: String?) =
        delegateEngine.evaluate(adType, instanceId)
}
