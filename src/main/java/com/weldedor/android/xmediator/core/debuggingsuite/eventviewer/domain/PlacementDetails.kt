/*
 * Holds one placement's events and takes the ad network and mapping names from the first listed
 * event whose load result has a success.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain

class PlacementDetails(
    val placementId: String,
    val uuid: String?,
    val lifecycleId: String?,
    val events: List<ViewerEvent>,
) {
    /**
     * Throws when events is empty, so at least one event is required.
     */
    val mostRecentEvent: ViewerEvent = events.first()

    val adNetworkName: String?
        get() = events.firstNotNullOfOrNull { it.loadResult?.findFirstSuccess()?.getNetworkName() }

    val mediationName: String?
        get() = events.firstNotNullOfOrNull { it.loadResult?.findFirstSuccess()?.mapping?.name }
}
