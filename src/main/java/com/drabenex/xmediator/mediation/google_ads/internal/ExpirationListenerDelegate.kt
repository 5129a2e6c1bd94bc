/*
 * Forwards expiration events to a delegate that may be attached later. An expiration with no
 * delegate sets a flag, and attaching a non-null delegate then delivers one expiration with a
 * fresh AdapterExpirationInfo. Repeated early events therefore collapse into one, and their info
 * is not kept.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationListener

internal class ExpirationListenerDelegate: AdapterExpirationListener {

    private var pendingExpired = false

    var delegate: AdapterExpirationListener? = null
        set(value) {
            if (pendingExpired && value != null) {
                pendingExpired = false
                value.onExpired(AdapterExpirationInfo())
            }
            field = value
        }

    override fun onExpired(info: AdapterExpirationInfo) {
        delegate?.onExpired(info) ?: run {
            pendingExpired = true
        }
    }
}
