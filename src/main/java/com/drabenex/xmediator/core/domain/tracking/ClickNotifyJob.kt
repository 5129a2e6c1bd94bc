/*
 * Builds a click's stats payload by handing the load result, show details and click id (as
 * adSpace) to the service's payloadFactory, and sends nothing itself.
 */
package com.drabenex.xmediator.core.domain.tracking

import com.drabenex.xmediator.core.domain.fullscreen.ShowDetails
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InternalLoadResult

internal class ClickNotifyJob (
    private val service: NotifierService,
    private val loadResult: InternalLoadResult,
    private val fullscreenResult: ShowDetails?,
    private val clickId: String?
) {
   suspend fun execute() =
        service.payloadFactory.fetchStats(
            result = loadResult,
            showDetails = fullscreenResult,
            adSpace = clickId
        )
}
