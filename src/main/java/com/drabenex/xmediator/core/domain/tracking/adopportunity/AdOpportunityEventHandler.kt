package com.drabenex.xmediator.core.domain.tracking.adopportunity

import com.drabenex.xmediator.core.api.entities.AdOpportunityEvent

/**
 * Kotlin form of the interface whose compiled form AdOpportunityEventHandler.java shows.
 */
interface AdOpportunityEventHandler {
    suspend fun handle(adOpportunityEvent: AdOpportunityEvent)
}
