package com.drabenex.xmediator.core.api.listeners

import com.drabenex.xmediator.core.api.entities.LoadError
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.api.entities.PrebiddingResults

/**
 * Listener for load callbacks.
 */
public interface LoadListener {

    /**
     * Called when the load has finished successfully.
     * @param loadResult entity containing the info received after a successful operation.
     */
    public fun onLoaded(loadResult: LoadResult)

    /**
     * Called when the load has failed. It provides a [LoadError] object which holds very
     * basic details about the failure.
     * @param loadError entity describing the failure.
     */
    public fun onFailedToLoad(loadError: LoadError, loadResult: LoadResult?)

    /**
     * Called when the pre-bidding stage finishes and returns the [PrebiddingResults].
     * @param result the pre-bidding results.
     */
    public fun onPrebiddingFinished(result: PrebiddingResults) {
        // Not mandatory override
    }
}
