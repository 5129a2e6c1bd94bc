package com.drabenex.xmediator.core.domain.adprovider.adrepository.iaf

/**
 * Reloads the filler for the current ad's format by its selector; does nothing when no filler is
 * registered for that format.
 */
internal suspend fun IAFFullscreenLoadable.notifyOnClosedToFiller() {
    val filler = fillerServices[currentAdState.adType]
    filler?.loadAdByKey(currentAdState.result.selector)
}
