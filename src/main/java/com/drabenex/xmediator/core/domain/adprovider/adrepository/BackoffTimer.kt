/*
 * Tracks a retry delay that grows geometrically with each attempt, up to a cap, and reports how
 * much of the delay remains. increase records an attempt, currentDelay is polled to wait the delay
 * out, and reset goes back to the initial delay.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository

import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.RetryPolicy
import com.drabenex.xmediator.core.domain.core.Clock2
import com.drabenex.xmediator.core.domain.core.WallClock
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow

internal class BackoffTimer(retry: RetryPolicy) : Backoff {

    private val timeProvider: Clock2 = WallClock()
    private val config : RetryPolicy = retry
    private var lastAttemptTime: Long? = null
    private var currentDelay = config.initialDelayMillis.toLong()
    private var inBackoff: Boolean = false

    override fun increase() {
        // With an initial delay of 1000 ms, base 2 and limit 3, the cap is 8000. Increases made
        // after each wait has run out give 1000, 2000, 4000, 8000, 8000. A call made while still
        // in backoff only restamps the attempt time.
        if (lastAttemptTime == null) {
            inBackoff = true
        }
        else if (!inBackoff) {
            // Grow the delay, capped at initialDelay * base^limit
            currentDelay = min(currentDelay * config.base * 1.0, config.base.toDouble().pow(config.limit.toDouble()) * config.initialDelayMillis).toLong()
            inBackoff = true
        }
        lastAttemptTime = timeProvider.now()
    }

    override fun currentDelay(): Long {
        lastAttemptTime?.let {
            // With the attempt at 10000, a delay of 2000 and now at 11500, 500 ms remain. Reaching
            // zero ends the backoff, so the next increase grows the delay.
            val remaining = max(0L, (it + currentDelay) - timeProvider.now())
            if (remaining == 0L) {
                inBackoff = false
            }
            return remaining
        } ?: run {
            inBackoff = false
        }
        return 0L
    }

    override fun reset() {
        currentDelay = config.initialDelayMillis.toLong()
        lastAttemptTime = null
        inBackoff = false
    }
}
