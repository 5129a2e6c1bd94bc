package com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain

import com.drabenex.xmediator.core.domain.fullscreen.ShowDetails
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InternalLoadResult

/**
 * What an ad event carries to the event viewer: the session, the placement and ad type, and the
 * load result and show details when the event has them.
 */
data class EventPayload(
    val sessionId: String?,
    val placementId: String,
    val adType: AdType,
    val loadResult: InternalLoadResult? = null,
    val showDetails: ShowDetails? = null,
)

/**
 * Builds the payloads of one ad's events; the session id is read when each payload is built.
 */
class EventPayloadFactory(
    private val placementId: String,
    private val adType: AdType,
    private val sessionIdProvider: () -> String?,
) {
    fun build(loadResult: InternalLoadResult? = null, showDetails: ShowDetails? = null): EventPayload =
        EventPayload(sessionIdProvider(), placementId, adType, loadResult, showDetails)
}

/**
 * A viewer event with the dashboard name of its placement, when known.
 */
data class EnrichedViewerEvent(
    val viewerEvent: ViewerEvent,
    val placementName: String?,
)

/**
 * A placement's events with the dashboard name of the placement, when known.
 */
class EnrichedPlacementDetails(
    val placementDetails: PlacementDetails,
    val placementName: String?,
)

/**
 * What the event detail screen shares: each event's time, type, ad type and outcome, one per line.
 */
data class EventDetailsShareInfo(val events: List<String>) {
    override fun toString(): String = events.joinToString("\n")

    companion object {
        fun from(events: List<ViewerEvent>): EventDetailsShareInfo =
            EventDetailsShareInfo(
                events.map { event ->
                    val success = event.loadResult?.findFirstSuccess()
                    listOfNotNull(
                        event.time.toString(),
                        event.type.name,
                        event.adType.toString(),
                        event.placementId,
                        event.lifecycleId,
                        success?.mapping?.name,
                        success?.getNetworkName(),
                    ).joinToString(" | ")
                }
            )
    }
}
