/*
 * Keeps one placement's fullscreen ad loaded by replacing its wrapper when the ad is dismissed,
 * expires or fails to show in a way that calls for a reload. The wrapper reports back through the
 * listener callbacks. A failed load is retried through the RetryScheduler. A successful load
 * records the eCPM and load result and clears any pending retry.
 */
package com.weldedor.android.xmediator.core.fullscreen

import android.app.Activity
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.api.entities.ShowError
import com.drabenex.xmediator.core.domain.core.RetryScheduler
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

class AutoLoadingFullscreen<T>(
    private val fullscreenWrapperFactory: FullscreenWrapperFactory<T>,
    private val placementId: String,
    private val retry: RetryScheduler,
) : AutoLoadingFullscreenListener {

    private var fullscreenWrapper: FullscreenWrapper<T>? = null
    var ecpm: Float = 0.0f
        private set
    var loadResult: LoadResult? = null
        private set

    fun isReady(): Boolean {
        return fullscreenWrapper?.isReady() ?: false
    }

    fun load() {
        "started loading".logInfo()
        // The old wrapper is destroyed before a new one is created, so at most one wrapper per
        // placement is alive. eCPM and loadResult are cleared so callers that rank by them see no
        // stale values until onLoaded runs.
        fullscreenWrapper?.destroy()
        ecpm = 0.0f
        loadResult = null
        fullscreenWrapper = fullscreenWrapperFactory.create(placementId, this)
        fullscreenWrapper?.load()
    }

    override fun onDismissed() {
        "ad was dismissed".logInfo()
        load()
    }

    override fun onFailedToLoad() {
        "failed to load".logInfo()
        retry.schedule {
            logDebug()
            load()
        }
    }

    override fun onFailedToShow(showError: ShowError) {
        "failed to show: $showError".logInfo()
        // With the toggle off, every show failure triggers a reload. With it on, only ShowFailed,
        // NoLongerAvailable and AlreadyUsed reload; Capped, NotRequested and Loading leave the
        // current wrapper in place.
        val shouldReload = !XMediatorToggles.simplifiedNoReadyCheckOnShow || when (showError) {
            is ShowError.ShowFailed, ShowError.NoLongerAvailable, ShowError.AlreadyUsed -> true
            is ShowError.Capped, ShowError.NotRequested, ShowError.Loading -> false
        }
        if (shouldReload) load()
    }

    override fun onExpired() {
        "onExpired".logInfo()
        load()
    }

    override fun onLoaded(loadResult: LoadResult) {
        "loaded. lid: ${loadResult.lifecycleId}, wid: ${loadResult.waterfallId}".logInfo()
        ecpm = loadResult.successResultOrNull()?.ecpm ?: 0.0f
        this.loadResult = loadResult
        // Stopping the timer drops any pending retry. Zeroing currentDelay means the next failure
        // does not carry over the delay from earlier failures.
        retry.timer.stop()
        retry.currentDelay = 0L
    }

    fun show(activity: Activity, adSpace: String?) {
        fullscreenWrapper?.show(activity, adSpace)
    }

    private fun String.withPlacementPrefix() = "$placementId $this"

    private fun String.logInfo() {
        XMediatorLogger.info(Category.autoloadingAd) { withPlacementPrefix() }
    }

    private fun logDebug() {
        XMediatorLogger.debug(Category.autoloadingAd) {
            "Auto-loading ad ${placementId}. Last loadResult $loadResult"
        }
    }
}
