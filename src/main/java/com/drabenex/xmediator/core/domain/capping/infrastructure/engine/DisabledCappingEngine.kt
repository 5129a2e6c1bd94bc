package com.drabenex.xmediator.core.domain.capping.infrastructure.engine

import com.drabenex.xmediator.core.domain.capping.domain.engine.CappingEngine
import com.drabenex.xmediator.core.domain.capping.domain.entities.Decision
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

/**
 * This implementation is used when Ad Capping feature is disabled.
 * It blocks nothing; it only warns when capping is enabled but the engine is not initialized.
 */
internal object DisabledCappingEngine : CappingEngine {
    override fun evaluate(adType: AdType, instanceId: String?): Decision {
        // This engine is only expected while the toggle is off. With the toggle on, reaching it
        // means capping should be running, so it warns.
        if (XMediatorToggles.isCappingEnabled) {
            XMediatorLogger.warning(Category.capping) { notInitializedMessage(adType, instanceId) }
        }
        // An empty rule id list, so nothing is ever blocked here.
        return Decision(emptyList())
    }

    private fun notInitializedMessage(adType: AdType, instanceId: String?): String =
        "Engine not initialized, but trying to check capping of $adType, adSpace $instanceId"
}
