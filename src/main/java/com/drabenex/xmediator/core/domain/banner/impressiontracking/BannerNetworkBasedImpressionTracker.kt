/*
 * Watches a banner's shown state from setListener until a later reset or start, and reports an
 * impression status to the callback. setListener clears wasShown and starts collecting
 * beingShownFlow in the given scope. reset reports Success, while start reports
 * NetworkNotRecordedError only if Shown was seen. Both stop the collection and drop the callback,
 * so a second call reports nothing until setListener runs again.
 */
package com.drabenex.xmediator.core.domain.banner.impressiontracking

import com.drabenex.xmediator.core.domain.banner.AdState
import com.drabenex.xmediator.core.domain.banner.BannerViewabilityTracker
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class BannerNetworkBasedImpressionTracker(
    coroutineScope: CoroutineScope,
    viewable: BannerViewabilityTracker,
    private val uuid: String,
) : ImpressionTracker {
    private var callback: ((ImpressionStatus) -> Unit)? = null
    private val shownChecker = ViewableShownChecker(coroutineScope, viewable)

    override fun setListener(callback: (ImpressionStatus) -> Unit) {
        logDebug { "start tracking " }
        this.callback = callback

        // Clears wasShown for this listener, then latches it to true once Shown is observed.
        shownChecker.wasShown = false
        // A StateFlow delivers its current value first, so a banner that is already Shown sets
        // wasShown as soon as collection starts.
        shownChecker.job = shownChecker.viewable.beingShownFlow.onEach {
            if (it == AdState.Shown) {
                shownChecker.wasShown = true
            }
        }.launchIn(shownChecker.coroutineScope)
    }

    override fun reset() {
        logDebug { "record network impression " }
        callback?.invoke(ImpressionStatus.Success)
        shownChecker.job?.cancel()
        shownChecker.job = null
        callback = null
    }

    // Running while a callback waits for the impression; reset and a reported result clear it.
    override fun isRunning(): Boolean = callback != null

    override fun start() {
        // wasShown is reset only in setListener, not here.
        if (shownChecker.wasShown) {
            logDebug { "record missing impression error" }
            callback?.invoke(ImpressionStatus.ImpressionError.NetworkNotRecordedError)
        }
        shownChecker.job?.cancel()
        shownChecker.job = null
        callback = null
    }

    private fun logDebug(message: () -> String) = XMediatorLogger.debug(Category.banner) {
        "($uuid) BannerNetworkBasedImpressionTracker: ${message.invoke()}"
    }

    /**
     * Holds the collection job and the latched wasShown flag shared by setListener, reset and
     * start.
     */
    inner class ViewableShownChecker(
        val coroutineScope: CoroutineScope,
        val viewable: BannerViewabilityTracker,
    ) {
        var job: Job? = null
        var wasShown = false
    }
}
