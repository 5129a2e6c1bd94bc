/*
 * Fans native ad events for any placement out to a set of registered listeners, running every
 * listener change and every event delivery as a coroutine launched on one context,
 * Dispatchers.Main by default. Because registration changes go through the same context as
 * deliveries, the set is only read or changed inside that context and never directly on the
 * caller's thread.
 */
package com.weldedor.android.xmediator.core.nativeads

import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.api.entities.ShowError
import com.weldedor.android.xmediator.core.api.NativeAds
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class NativeEventNotifier(mainContext: CoroutineContext = Dispatchers.Main) :
    NativeAds.Listener {
    private val scope = CoroutineScope(mainContext)
    /**
     * A set, so adding the same listener twice still delivers each event to it only once.
     */
    private val listeners = mutableSetOf<NativeAds.Listener>()

    fun addListener(listener: NativeAds.Listener) {
        runOnMainThread { listeners.add(listener) }
    }

    override fun onClicked(placementId: String) {
        runOnMainThread {
            listeners.forEach {
                it.onClicked(placementId)
            }
        }
    }

    override fun onFailedToShow(placementId: String, showError: ShowError) {
        runOnMainThread {
            listeners.forEach {
                it.onFailedToShow(placementId, showError)
            }
        }
    }

    override fun onImpression(placementId: String, impressionData: ImpressionData) {
        runOnMainThread {
            listeners.forEach {
                it.onImpression(placementId, impressionData)
            }
        }
    }

    override fun onLoaded(placementId: String, loadResult: LoadResult) {
        runOnMainThread {
            listeners.forEach {
                it.onLoaded(placementId, loadResult)
            }
        }
    }

    override fun onShowed(placementId: String) {
        runOnMainThread {
            listeners.forEach {
                it.onShowed(placementId)
            }
        }
    }

    fun removeListener(listener: NativeAds.Listener) {
        runOnMainThread { listeners.remove(listener) }
    }

    /**
     * Returns at once while the work runs later in a launched coroutine; on a single-threaded
     * context such as Main, a listener removed from inside a callback stays in the set until the
     * current forEach finishes.
     */
    private fun runOnMainThread(function: () -> Unit) {
        scope.launch {
            function()
        }
    }
}
