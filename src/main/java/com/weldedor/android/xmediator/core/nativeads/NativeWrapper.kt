/*
 * Wraps one Native ad for one placement, loads it, and turns its callbacks into events tagged with
 * the placement id on the shared notifier. show either displays the ad at once when it is ready,
 * or stores the container and configuration so that onLoaded can display them later. Recoverable
 * load and show failures set pendingShow and schedule a retry, which destroys the Native, creates
 * a fresh one and loads again. A successful show stops the retry timer and resets its delay.
 * Disabled placement or app errors schedule no retry and are reported as NotRequested on the next
 * show.
 */
package com.weldedor.android.xmediator.core.nativeads

import android.view.ViewGroup
import com.drabenex.xmediator.core.api.Native
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.LoadError
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.api.entities.ShowError
import com.drabenex.xmediator.core.domain.core.RetryScheduler
import com.drabenex.xmediator.core.domain.native_.NativeRenderConfiguration
import com.drabenex.xmediator.core.domain.native_.NativeShowConfiguration
import com.drabenex.xmediator.core.utils.XMediatorToggles

internal class NativeWrapper(
    private val eventNotifier: NativeEventNotifier,
    private val placementId: String,
    private val retryLoad: RetryScheduler,
) : Native.Listener {
    /**
     * Replaced by recreateNative on every retry, and the old instance is destroyed first.
     */
    private var nativeAd: Native = Native.create(placementId, sdkInitializationActive = true)
    private var pendingRequest: NativeShowConfiguration? = null
    private var container: ViewGroup? = null
    /**
     * Last successful load result. It is cleared when the placement or app is disabled but kept
     * after recoverable failures.
     */
    var loadResult: LoadResult? = null
        private set
    /**
     * Non-null only after a PlacementDisabled or AppDisabled error, and reset by the next
     * successful load. show uses it to report NotRequested instead of waiting.
     */
    private var lastLoadError: LoadError? = null
    private var pendingShow: Boolean = false

    fun isReady() = nativeAd.isReady()

    fun load() {
        // Set before load so that callbacks from the fresh Native created by a retry reach this
        // wrapper.
        nativeAd.listener = this
        nativeAd.load()
    }

    override fun onClicked() {
        eventNotifier.onClicked(placementId)
    }

    override fun onDismissed() {}

    override fun onFailedToLoad(loadError: LoadError, loadResult: LoadResult?) {
        when (loadError) {
            LoadError.AlreadyUsed,
            LoadError.NoFill,
            is LoadError.RequestFailed,
            -> {
                // pendingShow is set even if show was never called, but onLoaded still needs a
                // stored pendingRequest and container before it displays anything.
                pendingShow = true
                scheduleRetry()
            }

            // No retry is scheduled here, so the wrapper stays idle until load is called again.
            LoadError.PlacementDisabled, LoadError.AppDisabled -> {
                this.loadResult = null
                this.lastLoadError = loadError
            }
        }
    }

    override fun onFailedToShow(showError: ShowError) {
        when (showError) {
            is ShowError.Capped,
            ShowError.AlreadyUsed,
            ShowError.Loading,
            ShowError.NoLongerAvailable,
            ShowError.NotRequested,
            -> {
                pendingShow = true
                scheduleRetry()
            }

            is ShowError.ShowFailed -> {
                // Adapter code 100600 is forwarded to listeners instead of retrying
                if (showError.adapterCode == 100_600) {
                    eventNotifier.onFailedToShow(placementId, showError)
                } else {
                    pendingShow = true
                    scheduleRetry()
                }
            }
        }
    }

    override fun onImpression(impressionData: ImpressionData) {
        eventNotifier.onImpression(placementId, impressionData)
    }

    override fun onLoaded(loadResult: LoadResult) {
        this.loadResult = loadResult
        this.lastLoadError = null
        eventNotifier.onLoaded(placementId, loadResult)

        // Displays only when a show request was stored. For example, show called while loading
        // leaves pendingShow true, so this load renders into that container with forceRefresh
        // false.
        if (pendingShow && pendingRequest != null && container != null) {
            val configuration = pendingRequest!!.configuration
            val adSpace = pendingRequest!!.adSpace

            if (nativeAd.isReady()) {
                pendingShow = false
                nativeAd.show(
                    container = container!!,
                    configuration = configuration,
                    adSpace = adSpace,
                    forceRefresh = false
                )
            } else if (lastLoadError != null) {
                eventNotifier.onFailedToShow(placementId, ShowError.NotRequested)
            }
        }
    }

    override fun onShowed() {
        // Ends the retry cycle: the timer is stopped and currentDelay goes back to 0 before
        // listeners hear of the show.
        retryLoad.timer.stop()
        retryLoad.currentDelay = 0L
        eventNotifier.onShowed(placementId)
    }

    fun show(container: ViewGroup, configuration: NativeRenderConfiguration, adSpace: String? = null) {
        // The request is stored before readiness is checked so onLoaded can use it later. A new
        // call replaces any earlier container and configuration.
        this.pendingShow = true
        this.pendingRequest = NativeShowConfiguration(configuration, adSpace)
        this.container = container
        // Read once per call. Only this direct path passes the toggle, while the deferred show in
        // onLoaded always uses forceRefresh false.
        val nativeAdsForceRefreshOnPresentEnabled = XMediatorToggles.isNativeAdsForceRefreshOnPresentEnabled
        if (nativeAd.isReady()) {
            pendingShow = false
            nativeAd.show(
                container = container,
                configuration = configuration,
                adSpace = adSpace,
                forceRefresh = nativeAdsForceRefreshOnPresentEnabled
            )
        } else if (lastLoadError != null) {
            eventNotifier.onFailedToShow(placementId, ShowError.NotRequested)
        }
    }

    private fun scheduleRetry() {
        retryLoad.schedule {
            recreateNative()
        }
    }

    private fun recreateNative() {
        // The old Native is destroyed before it is replaced; load then makes this wrapper the
        // listener of the new one.
        nativeAd.destroy()
        nativeAd = Native.create(placementId = placementId, sdkInitializationActive = true)
        load()
    }
}
