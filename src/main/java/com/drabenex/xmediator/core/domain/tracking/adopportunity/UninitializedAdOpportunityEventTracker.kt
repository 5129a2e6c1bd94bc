/*
 * Handles ad opportunity events before the real tracker exists: every event is dropped untracked,
 * and a warning is logged only while the ad opportunity tracker toggle is enabled; otherwise
 * events vanish silently.
 */
package com.drabenex.xmediator.core.domain.tracking.adopportunity

import com.drabenex.xmediator.core.api.entities.AdOpportunityEvent
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

internal class UninitializedAdOpportunityEventTracker : AdOpportunityEventHandler {

    override suspend fun handle(event: AdOpportunityEvent) {
        if (XMediatorToggles.isAdOpportunityEventTrackerEnabled) {
            XMediatorLogger.warning(Category.adOpportunity) { uninitializedMessage(event) }
        }
    }

    companion object {
        fun uninitializedMessage(event: AdOpportunityEvent) = "Service not initialized, event not tracked: $event"
    }
}
