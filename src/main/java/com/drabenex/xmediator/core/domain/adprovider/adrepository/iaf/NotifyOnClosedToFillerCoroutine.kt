package com.drabenex.xmediator.core.domain.adprovider.adrepository.iaf

/**
 * Reloads the filler for the current ad's format by the ad's placement; does nothing when no filler is
 * registered for that format.
 */
internal suspend fun IafFullscreenLoadable.notifyOnClosedToFiller() {
    val filler = fillerServices[currentAdState.adType]
    // The filler refills by placement, as the repository asks it to.
    filler?.loadAdByKey(currentAdState.result.placementId)
}
