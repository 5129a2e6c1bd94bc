package com.drabenex.xmediator.core.domain.tracking

import com.drabenex.xmediator.core.domain.fullscreen.ShowDetails
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InternalLoadResult

internal class ClosedNotifyJob(
    private val service: NotifierService,
    private val loadResult: InternalLoadResult,
    private val fullscreenResult: ShowDetails?,
    private val closedId: String?
) {
   /**
    * closedId goes in as fetchStats' adSpace argument. Like ClickNotifyJob, this builds the
    * payload and sends nothing.
    */
   suspend fun execute() =
        service.payloadFactory.fetchStats(
            result = loadResult,
            showDetails = fullscreenResult,
            adSpace = closedId
        )
}
