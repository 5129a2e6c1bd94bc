package com.drabenex.xmediator.core.domain.tracking.adopportunity

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

/**
 * Holds the id, placement id and ad type of one loaded ad object, along with a
 * LoadedAdObjectsRegistry reference.
 */
internal class LoadedAdObject(
    val id: String,
    val placementId: String,
    val adType: AdType,
    val loadedAdObjectsRegistry: LoadedAdObjectsRegistry
)
