package com.drabenex.xmediator.core.domain.fullscreen.eventdetector

import android.app.Activity
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

/**
 * Remembers which show events one fullscreen show has received, so that the activity watcher's
 * timeouts report a show or a close the network never announced. showErrorThreshold and
 * closeErrorThreshold (ms) are the watcher's delays.
 */
class EventDetector(
    private val tag: String,
    val showErrorThreshold: Long,
    val closeErrorThreshold: Long,
    internal val dispatchers: CoroutineDispatchers,
) {
    enum class EventType { SHOW, IMPRESSION, CLICK, EARN_REWARD, FAIL_SHOW, DISMISS }

    var activity: Activity? = null
    var onMissingShow: (() -> Unit)? = null
    var onMissingClose: (() -> Unit)? = null
    var showReceived = false
    var dismissReceived = false
    var impressionReceived = false
    internal var watcher: FullscreenEventTimeoutDetector? = null

    fun onEvent(event: EventType) {
        XMediatorLogger.debug(logCategory) { "$tag Event detected: $event" }
        when (event) {
            EventType.SHOW -> showReceived = true
            EventType.IMPRESSION -> impressionReceived = true
            EventType.DISMISS -> dismissReceived = true
            // A click, a reward or a failed show tells nothing about a missing show or close.
            EventType.CLICK, EventType.EARN_REWARD, EventType.FAIL_SHOW -> Unit
        }
    }

    /** The show delay passed: a show that neither showed nor made an impression is missing. */
    fun handleMissingShowDetection() {
        if (!showReceived && !impressionReceived && !dismissReceived) onMissingShow?.invoke()
    }

    /** The app's activity came back: a show that never reported its dismiss is missing its close. */
    fun handleMissingCloseDetection() {
        if (!dismissReceived) onMissingClose?.invoke()
    }

    fun unregister() {
        watcher?.unregister()
        watcher = null
        activity = null
        onMissingShow = null
        onMissingClose = null
    }

    companion object {
        val logCategory = Category("FULLSCREEN-EVENT-DETECTOR")
    }
}
