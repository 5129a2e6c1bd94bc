/*
 * A banner's refresh is the default, turned off, or explicit refresh and delay milliseconds.
 */
package com.drabenex.xmediator.core.domain.banner

sealed class RefreshInterval {
    object Default : RefreshInterval()
    object Disabled : RefreshInterval()
    data class Milliseconds(@JvmField val refresh: Long, @JvmField val delay: Long) : RefreshInterval()
}
