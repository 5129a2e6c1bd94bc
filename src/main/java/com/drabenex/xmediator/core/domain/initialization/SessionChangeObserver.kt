package com.drabenex.xmediator.core.domain.initialization

/** Told by the session manager when a new session starts. */
interface SessionChangeObserver {
    fun onSessionChange()
}
