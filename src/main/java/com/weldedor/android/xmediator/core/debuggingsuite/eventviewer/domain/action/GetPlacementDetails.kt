/*
 * Turns the repository's stream of detail lists for one placement id into enriched details,
 * attaching a looked-up placement name to each entry.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.action

import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.EnrichedPlacementDetails
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.PlacementDetails
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.repository.EventViewerRepository
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.PlacementRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class GetPlacementDetails(
    private val eventViewerRepository: EventViewerRepository,
    private val placementRepository: PlacementRepository,
) {
    /**
     * Every upstream emission is enriched in full, so names are fetched again each time the list
     * changes.
     */
    fun execute(placementId: String): Flow<List<EnrichedPlacementDetails>> =
        eventViewerRepository
            .getPlacementDetails(placementId)
            .map { details ->
                details.map { placementDetails ->
                    val placementName = runCatching {
                        // The id comes from each details entry, not from the execute argument.
                        placementRepository.get(placementDetails.placementId)?.name
                    }.getOrNull()
                    EnrichedPlacementDetails(
                        placementDetails = placementDetails,
                        placementName = placementName,
                    )
                }
            }
}
