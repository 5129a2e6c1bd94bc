/*
 * Maps each viewer event to one row, for two screens. The event list gets enriched events with a
 * one-line placement id. The detail screen gets every placement's events flattened in order, with
 * up to three lines. The event type picks the icon and chip background through Kind and the title
 * through nameOf. The first successful entry of the load result supplies the mediation and network
 * names, and each is hidden when empty. Both when blocks cover every Type with no else branch, so
 * a new Type will not compile until it is mapped in both.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.detail

import android.view.View
import com.drabenex.xmediator.core.R
import com.drabenex.xmediator.core.infrastructure.repositories.MediationNetworkMappingService
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.EnrichedPlacementDetails
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.EnrichedViewerEvent
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.ViewerEvent
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.ViewerEventUI

/**
 * The event detail screen's rows.
 */
internal data class EventDetailsUI(val detailEvents: List<ViewerEventUI>)

/**
 * Turns viewer events into rows: the event's name, icon and chip colour by its type, and the
 * mediation and network that filled it, when one did.
 */
internal class ViewerEventMapper(
    private val mediationNetworkMappingService: MediationNetworkMappingService,
) {
    /**
     * List rows keep the placement id to a single line.
     */
    fun toUI(events: List<EnrichedViewerEvent>): List<ViewerEventUI> =
        events.map { toUI(it.viewerEvent, it.placementName, placementIdMaxLines = 1) }

    /**
     * Rows follow the order of the details, then the order of each detail's events. A detail with
     * no events adds no row, and an empty list gives an empty EventDetailsUI.
     */
    fun toDetails(details: List<EnrichedPlacementDetails>): EventDetailsUI =
        EventDetailsUI(
            details.flatMap { detail ->
                detail.placementDetails.events.map { toUI(it, detail.placementName, placementIdMaxLines = 3) }
            }
        )

    private fun toUI(event: ViewerEvent, placementName: String?, placementIdMaxLines: Int): ViewerEventUI {
        // Only the first success counts. An event with no load result, or with no success in it,
        // gets neither name.
        val success = event.loadResult?.findFirstSuccess()
        // orEmpty turns a missing name into "", so a plain isEmpty check decides its visibility.
        val mediationName = success?.mapping?.name.orEmpty()
        // The network name stays nullable; its visibility check treats null and "" alike, and both
        // hide it.
        val adNetworkName = success?.getNetworkName()
        // Computed once so the icon and the chip come from the same constant and always agree.
        val kind = kindOf(event.type)
        return ViewerEventUI(
            uuid = event.uuid,
            lifecycleId = event.lifecycleId,
            placementId = event.placementId,
            placementName = placementName,
            placementIdMaxLines = placementIdMaxLines,
            timestamp = event.time,
            drawableResId = kind.icon,
            nameResourceId = nameOf(event.type),
            mediationName = mediationName,
            mediationNameVisibility = if (mediationName.isEmpty()) View.GONE else View.VISIBLE,
            adNetworkName = adNetworkName,
            adNetworkNameVisibility = if (adNetworkName.isNullOrEmpty()) View.GONE else View.VISIBLE,
            style = R.style.DebuggingSuiteEventChip,
            chipBackground = kind.chip,
        )
    }

    /**
     * The icon and chip drawables for each outcome class of event.
     */
    private enum class Kind(val icon: Int, val chip: Int) {
        Neutral(R.drawable.com_weldedor_drawable_event_icon_neutral, R.drawable.com_weldedor_drawable_event_chip_neutral),
        Success(R.drawable.com_weldedor_drawable_event_icon_success, R.drawable.com_weldedor_drawable_event_chip_success),
        Failure(R.drawable.com_weldedor_drawable_event_icon_failure, R.drawable.com_weldedor_drawable_event_chip_failure),
    }

    /**
     * For example, Clicked maps to Success and ImpressionError to Failure.
     */
    private fun kindOf(type: ViewerEvent.Type): Kind = when (type) {
        ViewerEvent.Type.AdReceivedFromBuffer,
        ViewerEvent.Type.MatchedRequest,
        ViewerEvent.Type.Impression,
        ViewerEvent.Type.Clicked,
        ViewerEvent.Type.EarnedReward -> Kind.Success

        ViewerEvent.Type.UnmatchedRequest,
        ViewerEvent.Type.FailedRequest,
        ViewerEvent.Type.ImpressionError -> Kind.Failure

        // Lifecycle steps that mark neither a success nor a failure.
        ViewerEvent.Type.Created,
        ViewerEvent.Type.Loading,
        ViewerEvent.Type.StartedBuffering,
        ViewerEvent.Type.Closed,
        ViewerEvent.Type.Destroyed -> Kind.Neutral
    }

    /**
     * Each type has its own string resource, so the title needs no formatting.
     */
    private fun nameOf(type: ViewerEvent.Type): Int = when (type) {
        ViewerEvent.Type.Created -> R.string.com_weldedor_string_event_created
        ViewerEvent.Type.Loading -> R.string.com_weldedor_string_event_loading
        ViewerEvent.Type.StartedBuffering -> R.string.com_weldedor_string_event_started_buffering
        ViewerEvent.Type.AdReceivedFromBuffer -> R.string.com_weldedor_string_event_ad_received_from_buffer
        ViewerEvent.Type.MatchedRequest -> R.string.com_weldedor_string_event_matched_request
        ViewerEvent.Type.UnmatchedRequest -> R.string.com_weldedor_string_event_unmatched_request
        ViewerEvent.Type.FailedRequest -> R.string.com_weldedor_string_event_failed_request
        ViewerEvent.Type.Impression -> R.string.com_weldedor_string_event_impression
        ViewerEvent.Type.ImpressionError -> R.string.com_weldedor_string_event_impression_error
        ViewerEvent.Type.Clicked -> R.string.com_weldedor_string_event_clicked
        ViewerEvent.Type.EarnedReward -> R.string.com_weldedor_string_event_earned_reward
        ViewerEvent.Type.Closed -> R.string.com_weldedor_string_event_closed
        ViewerEvent.Type.Destroyed -> R.string.com_weldedor_string_event_destroyed
    }
}
