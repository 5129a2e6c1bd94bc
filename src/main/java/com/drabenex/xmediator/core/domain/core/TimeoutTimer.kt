/*
 * Fires a callback at most once if the timeout passes before cancel, posting to the main looper's
 * handler by default.
 */
package com.drabenex.xmediator.core.domain.core

import android.os.Handler
import android.os.Looper
import com.drabenex.xmediator.core.utils.XMediatorToggles
import kotlin.time.Duration

class TimeoutTimer(
    private val timeoutMillis: Duration,
    private val handler: Handler = Handler(Looper.getMainLooper()),
) {
    internal var timeoutCallback: (() -> Unit)? = null
    private var started: Boolean = false
    private var finished: Boolean = false

    fun start(onTimeoutCallback: () -> Unit) {
        // Only the first start counts; later calls are ignored, even after cancel.
        if (!started) {
            started = true
            timeoutCallback = onTimeoutCallback
            handler.postDelayed({
                // After cancel sets finished, the posted runnable still runs at its time but skips
                // the callback.
                if (!finished) {
                    timeoutCallback?.invoke()
                    timeoutCallback = null
                    finished = true
                }
            }, timeoutMillis.inWholeMilliseconds)
        }
    }

    fun cancel() {
        // When this toggle is on, cancel also drops the callback reference.
        if (XMediatorToggles.clearTimeControlCallbackOnCancel) {
            timeoutCallback = null
        }
        finished = true
    }
}
