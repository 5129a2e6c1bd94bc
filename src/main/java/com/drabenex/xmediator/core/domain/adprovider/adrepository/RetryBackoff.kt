/*
 * Tracks a retry delay that grows by retry.base per increase, capped at initialDelayMillis times
 * base to the power limit, and reports how much of it remains since the last time stamp.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository

import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.RetryPolicy
import com.drabenex.xmediator.core.domain.core.Clock2
import com.drabenex.xmediator.core.domain.core.WallClock
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow

class RetryBackoff(private val retry: RetryPolicy) : Backoff {

    private val timeProvider: Clock2 = WallClock()
    private var currentDelay = retry.initialDelayMillis
    private var nextRetryAt: Long? = null

    override fun increase() {
        // Growth happens only once a time has been stamped, by an earlier increase or
        // currentDelay. Example: initial 1000, base 2, limit 3 gives 1000, 2000, 4000, 8000, then
        // stays at 8000.
        nextRetryAt?.let {
            currentDelay = min(
                currentDelay * retry.base * 1.0,
                retry.initialDelayMillis.toDouble() * retry.base.toDouble().pow(retry.limit.toDouble())
            ).toLong()
        }

        nextRetryAt = timeProvider.now()
    }

    override fun currentDelay(): Long {
        nextRetryAt?.let {
            return max(0L, it + currentDelay - timeProvider.now())
        } ?: run {
            val now = timeProvider.now()
            nextRetryAt = now
            return currentDelay
        }
    }

    override fun reset() {
        currentDelay = retry.initialDelayMillis
        nextRetryAt = null
    }
}
