/*
 * Holds in-memory per-session stats in concurrent collections and, by registering itself with the
 * session manager on construction, clears most of them on each session change.
 */
package com.drabenex.xmediator.core.domain.stats

import com.drabenex.xmediator.core.domain.initialization.SessionChangeObserver
import com.drabenex.xmediator.core.domain.initialization.SessionManager2
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicInteger

internal class SessionStatsObserver(
    internal val sessionManager: SessionManager2,
) : SessionChangeObserver {

    internal val ecpmHistory = ConcurrentHashMap<String, ConcurrentLinkedQueue<Float>>()
    val latencies = ConcurrentHashMap<String, Long>()
    val recentCpms = ConcurrentLinkedQueue<Long>()
    val placementCounts = ConcurrentHashMap<String, AtomicInteger>()

    init {
        registerObserver()
    }

    private fun registerObserver() {
        sessionManager.listeners.add(this)
    }

    /**
     * Latencies are not cleared, so network latency entries carry over into the next session while
     * the other three collections start empty.
     */
    override fun onSessionChange() {
        ecpmHistory.clear()
        recentCpms.clear()
        placementCounts.clear()
    }
}
