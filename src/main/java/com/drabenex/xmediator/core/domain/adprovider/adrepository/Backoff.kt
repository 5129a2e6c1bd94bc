package com.drabenex.xmediator.core.domain.adprovider.adrepository

/** The wait before failed placements are loaded again, grown by each failure. */
interface Backoff {
    /** Records a failure, growing the wait by the retry policy. */
    fun increase()

    /** Milliseconds still to wait; 0 when a retry is due. */
    fun currentDelay(): Long

    fun reset()
}
