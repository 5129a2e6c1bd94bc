/*
 * Buffers at most one expiration event until an AdapterExpirationListener is attached.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationListener

/** Remembers an expiration received before a listener is set and delivers it once one is. */
internal class DeferredExpirationListener : AdapterExpirationListener {
    var listener: AdapterExpirationListener? = null
        /**
         * The JvmName keeps the generated property setter from clashing on the JVM with the
         * explicit setListener method.
         */
        @JvmName("setListenerInternal") private set
    private var expired: Boolean = false

    fun setListener(listener: AdapterExpirationListener?) {
        // A pending expiration is cleared before it is delivered, so it reaches only the first
        // non-null listener; passing null leaves it pending.
        if (expired && listener != null) {
            expired = false
            listener.onExpired(AdapterExpirationInfo())
        }
        this.listener = listener
    }

    override fun onExpired(info: AdapterExpirationInfo) {
        listener?.onExpired(info) ?: run { expired = true }
    }
}
