/*
 * Forwards adapter expirations to a delegate. When an expiration arrives while no delegate is set,
 * it remembers the expiration and replays it once, with a fresh AdapterExpirationInfo, to the next
 * non-null listener passed to setDelegate. Several early expirations collapse into that single
 * replay.
 */
package com.drabenex.xmediator.mediation.levelplay.utils

import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationListener

internal class ReplayOnceExpirationListener : AdapterExpirationListener {
    private var pendingExpiration = false
    var delegate: AdapterExpirationListener? = null
        @JvmName("assignDelegate") private set

    fun setDelegate(listener: AdapterExpirationListener?) {
        if (pendingExpiration && listener != null) {
            pendingExpiration = false
            listener.onExpired(AdapterExpirationInfo())
        }
        delegate = listener
    }

    override fun onExpired(info: AdapterExpirationInfo) {
        if (delegate == null) {
            pendingExpiration = true
        } else {
            delegate?.onExpired(info)
        }
    }
}
