/*
 * Fans out banner load, impression and click events to every registered BannerAds.Listener, and is
 * itself such a listener. Every add, remove and dispatch is launched as a coroutine on
 * mainContext, so with the default Main dispatcher the set is read and changed only on the main
 * thread. Callers return without waiting for the work to run.
 */
package com.weldedor.android.xmediator.core.banner

import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.weldedor.android.xmediator.core.api.BannerAds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class BannerEventNotifier(
    private val mainContext: CoroutineContext = Dispatchers.Main,
) : BannerAds.Listener {
    /**
     * A set, so registering the same listener twice keeps one entry and the listener gets each
     * event once.
     */
    internal val listeners = mutableSetOf<BannerAds.Listener>()

    fun addListener(listener: BannerAds.Listener) {
        runOnMainThread { listeners.add(listener) }
    }

    fun removeListener(listener: BannerAds.Listener) {
        runOnMainThread { listeners.remove(listener) }
    }

    override fun onLoaded(
        placementId: String,
        loadResult: LoadResult,
    ) {
        runOnMainThread {
            listeners.forEach { it.onLoaded(placementId, loadResult) }
        }
    }

    override fun onImpression(
        placementId: String,
        impressionData: ImpressionData,
    ) {
        runOnMainThread {
            listeners.forEach { it.onImpression(placementId, impressionData) }
        }
    }

    override fun onClicked(placementId: String) {
        runOnMainThread {
            listeners.forEach { it.onClicked(placementId) }
        }
    }

    /**
     * Creates a fresh scope per call and returns as soon as the coroutine is launched; the
     * function runs later on mainContext.
     */
    private fun runOnMainThread(function: () -> Unit) {
        CoroutineScope(mainContext).launch {
            function()
        }
    }
}
