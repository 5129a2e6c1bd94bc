/*
 * Carries no data; toString always returns the class name.
 */
package com.drabenex.xmediator.core.domain.fullscreen.listeners

class AdapterExpirationInfo {
    override fun toString() = "AdapterExpirationInfo"
}
