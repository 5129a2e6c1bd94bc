/*
 * Disabled carries no settings; Enabled exposes initial delay, multiplier and max delay as JVM
 * fields.
 */
package com.drabenex.xmediator.core.domain.core

sealed interface RetryDelayPolicy {
    object Disabled : RetryDelayPolicy
    data class Enabled(
        @JvmField val initialDelay: Int,
        @JvmField val multiplier: Float,
        @JvmField val maxDelay: Int,
    ) : RetryDelayPolicy
}
