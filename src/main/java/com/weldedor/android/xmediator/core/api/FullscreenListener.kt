package com.weldedor.android.xmediator.core.api

import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.api.entities.ShowError

/**
 * The events of the full-screen formats, each for the placement it concerns. Load failures
 * arrive in the LoadResult of onLoaded.
 */
interface FullscreenListener {
    fun onLoaded(placementId: String, loadResult: LoadResult) {}

    fun onShowed(placementId: String) {}

    fun onFailedToShow(placementId: String, showError: ShowError) {}

    fun onImpression(placementId: String, impressionData: ImpressionData) {}

    fun onClicked(placementId: String) {}

    fun onDismissed(placementId: String) {}
}
