/*
 * Keeps show and reward listeners for fullscreen test sessions in a thread-safe map keyed by
 * random UUID strings, so only the id has to be passed along and the listeners can be looked up
 * later. A nested registry maps the same ids to TestFullscreenActivity instances, which
 * finishActivity uses to close the screen for a session. The two maps are independent, so each
 * needs its own unregister call.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.creative.fullscreen

import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.rewarded.RewardListener
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

object TestFullscreenListenerRegistry {
    data class SessionData(
        val showListener: AdapterShowListener?,
        val rewardListener: RewardListener?,
    )

    private val sessions = ConcurrentHashMap<String, SessionData>()

    fun register(
        showListener: AdapterShowListener?,
        rewardListener: RewardListener?,
    ): String {
        /**
         * A new random id on every call, so registering the same listeners twice yields two
         * separate sessions.
         */
        val sessionId = UUID.randomUUID().toString()
        sessions[sessionId] = SessionData(showListener, rewardListener)
        return sessionId
    }

    /**
     * Null for an id that was never registered or was already unregistered.
     */
    fun get(sessionId: String): SessionData? = sessions[sessionId]

    fun unregister(sessionId: String) {
        sessions.remove(sessionId)
    }

    fun finishActivity(sessionId: String) {
        // Does nothing when no activity is registered under this id.
        ActivityRegistry.get(sessionId)?.finish()
    }

    /**
     * Separate registry for TestFullscreenActivity instances.
     */
    internal object ActivityRegistry {
        private val activities = ConcurrentHashMap<String, TestFullscreenActivity>()

        fun register(
            sessionId: String,
            activity: TestFullscreenActivity,
        ) {
            // Registering again under the same id replaces the earlier activity.
            activities[sessionId] = activity
        }

        fun get(sessionId: String): TestFullscreenActivity? = activities[sessionId]

        fun unregister(sessionId: String) {
            activities.remove(sessionId)
        }
    }
}
