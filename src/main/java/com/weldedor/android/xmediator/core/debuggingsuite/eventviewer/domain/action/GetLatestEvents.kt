/*
 * Turns the repository's stream of latest per-placement events into events paired with a placement
 * name, looked up again for each event on every emission.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.action

import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.EnrichedViewerEvent
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.repository.EventViewerRepository
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.PlacementRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class GetLatestEvents(
    private val eventViewerRepository: EventViewerRepository,
    private val placementRepository: PlacementRepository,
) {
    fun execute(): Flow<List<EnrichedViewerEvent>> = eventViewerRepository
        .getPlacementsLatestEvents()
        .map { placements ->
            placements.map { event ->
                val name = runCatching {
                    placementRepository.get(placementId = event.placementId)?.name
                }.getOrNull()
                EnrichedViewerEvent(viewerEvent = event, placementName = name)
            }
        }
}
