/*
 * Session and Lifetime are singletons whose toString gives their name; RollingWindow is a data
 * class, so equal durations compare equal.
 */
package com.drabenex.xmediator.core.domain.capping.domain.entities

import kotlin.time.Duration

/** The span a capping metric is counted over. */
sealed class CappingPeriod {
    object Session : CappingPeriod() {
        override fun toString(): String = "Session"
    }

    data class RollingWindow(val duration: Duration) : CappingPeriod()

    object Lifetime : CappingPeriod() {
        override fun toString(): String = "Lifetime"
    }
}
