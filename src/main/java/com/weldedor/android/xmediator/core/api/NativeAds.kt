/*
 * Exposes native ad operations keyed by placement id and keeps one NativeWrapper per placement in
 * a map. The factory creates a placement's wrapper on the first load call, and that call also
 * loads it. isReady and show look the wrapper up and treat a missing entry as not ready or not
 * requested. All listener callbacks go through the shared NativeEventNotifier. This class also
 * sends it the resent load result and the NotRequested show failure, so a placement must be loaded
 * before it can be shown.
 */
package com.weldedor.android.xmediator.core.api

import android.view.ViewGroup
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.api.entities.ShowError
import com.drabenex.xmediator.core.domain.native_.NativeRenderConfiguration
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.nativeads.NativeEventNotifier
import com.weldedor.android.xmediator.core.nativeads.NativeWrapper
import com.weldedor.android.xmediator.core.nativeads.NativeWrapperFactory
import java.util.concurrent.ConcurrentHashMap

class NativeAds internal constructor(
    private val eventNotifier: NativeEventNotifier,
    private val wrapperFactory: NativeWrapperFactory,
) {
    /**
     * Holds at most one wrapper per placement id. load adds entries and nothing here removes them,
     * so this class calls load on each placement's wrapper only once.
     */
    private val wrappers = ConcurrentHashMap<String, NativeWrapper>()

    fun addListener(listener: Listener) {
        XMediatorLogger.debug(Category.nativeAds) { "Called #addListener" }
        eventNotifier.addListener(listener)
    }

    fun isReady(placementId: String): Boolean {
        val wrapper = wrappers[placementId]
        // A placement that was never passed to load has no wrapper, so it reports false.
        val isReady = if (wrapper != null) wrapper.isReady() else false
        XMediatorLogger.info(Category.nativeAds) { "Called #isReady { placement_id: $placementId, is_ready: $isReady" }
        return isReady
    }

    fun load(placementId: String) {
        XMediatorLogger.info(Category.nativeAds) { "Called #load { placement_id: $placementId" }
        var wrapper = wrappers[placementId]
        // Only the first load for a placement creates and starts a wrapper. Later calls reuse it
        // and do not call wrapper.load again.
        if (wrapper == null) {
            wrapper = wrapperFactory.create(placementId)
            wrappers[placementId] = wrapper
            wrapper.load()
        }

        // With the toggle on, a wrapper that already holds a load result sends that result to
        // listeners again through onLoaded. This happens on repeat calls, and on the first call
        // too if the result is already present.
        if (XMediatorToggles.isResendLoadCallbackEnabled) {
            wrapper.loadResult?.let { loadResult ->
                XMediatorLogger.debug(Category.nativeAds) { "Resending load for placementId $placementId" }
                eventNotifier.onLoaded(placementId, loadResult)
            }
        }
    }

    fun removeListener(listener: Listener) {
        XMediatorLogger.debug(Category.nativeAds) { "Called #removeListener" }
        eventNotifier.removeListener(listener)
    }

    fun show(
        container: ViewGroup,
        placementId: String,
        configuration: NativeRenderConfiguration,
        adSpace: String? = null,
    ) {
        XMediatorLogger.info(Category.nativeAds) { "Called #show { placement_id: $placementId" }
        val wrapper = wrappers[placementId]
        // Without a prior load there is no wrapper, so listeners receive the failure as
        // ShowError.NotRequested instead of an exception being thrown.
        if (wrapper != null) wrapper.show(
            container = container,
            configuration = configuration,
            adSpace = adSpace,
        ) else {
            XMediatorLogger.warning(Category.nativeAds) { "Can't show with placement_id: $placementId that was not requested" }
            eventNotifier.onFailedToShow(placementId, ShowError.NotRequested)
        }
    }

    /**
     * onLoaded and onClicked have empty default bodies, so implementers only need to override the
     * other three.
     */
    interface Listener {
        fun onLoaded(placementId: String, loadResult: LoadResult) {
        }
        fun onClicked(placementId: String) {
        }
        fun onImpression(placementId: String, impressionData: ImpressionData)
        fun onShowed(placementId: String)
        fun onFailedToShow(placementId: String, showError: ShowError)
    }
}
