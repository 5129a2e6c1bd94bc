/*
 * Fans fullscreen ad events out to every registered listener. Each add, remove and dispatch is
 * queued on a single executor, which defaults to MainThreadExecutor. The listener set is a plain
 * mutable set, so touching it only inside executor tasks keeps mutation and iteration in
 * submission order when that executor is serial.
 */
package com.weldedor.android.xmediator.core.fullscreen

import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.api.entities.ShowError
import com.weldedor.android.xmediator.core.api.FullscreenListener
import java.util.concurrent.Executor

class FullscreenEventNotifier<T : FullscreenListener>(
    private val executor: Executor = MainThreadExecutor()
) {
    /**
     * It is internal so that extension functions such as onEarnedReward can iterate it. Read it
     * only from inside runOnMainThread.
     */
    internal val listeners: MutableSet<T> = mutableSetOf()

    fun addListener(listener: T) {
        // On a serial executor, a listener added while events are queued receives only the events
        // submitted after this add.
        runOnMainThread {
            listeners.add(listener)
        }
    }

    fun removeListener(listener: T) {
        runOnMainThread {
            listeners.remove(listener)
        }
    }

    fun onShowed(placementId: String) {
        runOnMainThread {
            listeners.forEach { listener ->
                listener.onShowed(placementId)
            }
        }
    }

    fun onLoaded(placementId: String, loadResult: LoadResult) {
        runOnMainThread {
            listeners.forEach { listener ->
                listener.onLoaded(placementId, loadResult)
            }
        }
    }

    fun onDismissed(placementId: String) {
        runOnMainThread {
            listeners.forEach { listener ->
                listener.onDismissed(placementId)
            }
        }
    }

    fun onFailedToShow(placementId: String, showError: ShowError) {
        runOnMainThread {
            listeners.forEach { listener ->
                listener.onFailedToShow(placementId, showError)
            }
        }
    }

    fun onImpression(placementId: String, impressionData: ImpressionData) {
        runOnMainThread {
            listeners.forEach { listener ->
                listener.onImpression(placementId, impressionData)
            }
        }
    }

    fun onClicked(placementId: String) {
        runOnMainThread {
            listeners.forEach { listener ->
                listener.onClicked(placementId)
            }
        }
    }

    /**
     * Wraps the lambda as a Runnable. Which thread it runs on depends only on the executor passed
     * in.
     */
    internal fun runOnMainThread(runnable: () -> Unit) =
        executor.execute { runnable() }
}
