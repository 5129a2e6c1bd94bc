/*
 * Measures one interval on a Clock2, by default a MonotonicClock.
 */
package com.drabenex.xmediator.core.utils

import com.drabenex.xmediator.core.domain.core.Clock2
import com.drabenex.xmediator.core.domain.core.MonotonicClock

class ElapsedTimer(
    private val timeProvider: Clock2 = MonotonicClock(),
) {
    private var startMillis: Long? = null

    fun markTime() {
        startMillis = timeProvider.now()
    }

    fun elapsedSinceMark(): Long {
        // Reading the interval clears the mark, so a second call without markTime returns 0.
        val start = startMillis ?: return 0L
        startMillis = null
        // A clock that went backwards gives 0 rather than a negative value.
        return (timeProvider.now() - start).coerceAtLeast(0L)
    }
}
