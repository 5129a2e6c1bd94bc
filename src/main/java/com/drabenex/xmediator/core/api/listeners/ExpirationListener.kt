package com.drabenex.xmediator.core.api.listeners

/**
 * Told when a loaded ad expired before it was shown.
 */
public interface ExpirationListener {
    public fun onExpired()
}
