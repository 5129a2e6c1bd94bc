package com.drabenex.xmediator.core.domain.tracking.adopportunity

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

/**
 * Binds one ad object's id, placement and type to a LoadedAdObjectsRegistry so callers can add or
 * remove that object without passing its details again.
 */
internal class RegistryUpdate(
    private val id: String,
    private val placementId: String,
    private val adType: AdType,
    private val service: LoadedAdObjectsRegistry,
) : LoadedAdObjectTracker {
    override fun remove() {
        service.remove(id)
    }

    override fun add() {
        service.add(id, placementId, adType)
    }
}
