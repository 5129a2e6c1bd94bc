package com.weldedor.android.xmediator.core.fullscreen

import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.api.entities.ShowError

/**
 * The wrapper's events that decide when an auto-loading ad loads again.
 */
interface AutoLoadingFullscreenListener {
    fun onLoaded(loadResult: LoadResult)

    fun onFailedToLoad()

    fun onFailedToShow(showError: ShowError)

    fun onDismissed()

    fun onExpired()
}
