package com.drabenex.xmediator.core.domain.fullscreen.listeners

import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

/**
 * Interface describing the events that can occur when loading a fullscreen ad.
 */
interface LoadableListener {

    /**
     * Called to inform that the fullscreen ad has been loaded successfully.
     *
     * @param creativeId The unique identifier associated with the creative of the loaded ad.
     */
    @Deprecated("Use onLoaded(info: AdapterLoadInfo) instead.")
    fun onLoaded(creativeId: String? = null)

    /**
     * Called to inform that the fullscreen ad has been loaded successfully.
     *
     * @param info Provides additional information about an ad once it has loaded.
     */
    fun onLoaded(info: AdapterLoadInfo)

    /**
     * Called when the ad request failed to load the ad (no fill).
     *
     * @param adapterLoadError Unique identification of the failed load.
     */
    fun onFailedToLoad(adapterLoadError: AdapterLoadError)
}
