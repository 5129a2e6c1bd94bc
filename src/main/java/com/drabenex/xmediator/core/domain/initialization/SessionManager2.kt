/*
 * Keeps one current session record and replaces it when the app comes back to the foreground after
 * staying hidden for at least the inactivity timeout. At construction, the init block starts
 * collecting an app visibility flow on the default dispatcher, and each emission goes to
 * onAppVisibilityChange. That extension stamps the hide time from the monotonic clock. On return
 * it either calls startNewSession, which swaps the record and notifies listeners, or adds the
 * hidden span to the record's activeDuration. getSessionInfo derives its totals from the current
 * record and the wall clock.
 */
package com.drabenex.xmediator.core.domain.initialization

import com.drabenex.xmediator.core.domain.banner.AppVisibility
import com.drabenex.xmediator.core.domain.banner.AppVisibilityState
import com.drabenex.xmediator.core.domain.core.Clock2
import com.drabenex.xmediator.core.domain.core.MonotonicClock
import com.drabenex.xmediator.core.domain.core.WallClock
import com.drabenex.xmediator.core.domain.initialization.session.SessionFactory
import com.drabenex.xmediator.core.domain.initialization.session.SessionInfo
import com.drabenex.xmediator.core.domain.initialization.session.SessionRecord
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class SessionManager2(
    private val sessionFactory: SessionFactory,
    dispatchers: CoroutineDispatchers,
) {
    /**
     * Its now() value is read as milliseconds when timing hide-to-show spans.
     */
    val timeProvider: Clock2 = MonotonicClock()
    private val standardTimeProvider: Clock2 = WallClock()
    val listeners = mutableSetOf<SessionChangeObserver>()
    /**
     * Monotonic time of the last hide. It is null while visible, so a show with no prior hide
     * changes nothing.
     */
    var backgroundTimer: Duration? = null
    /**
     * 1800 seconds is 30 minutes; a hide of exactly this length already starts a new session,
     * since the check uses >=.
     */
    var inactiveTimeout = 1800L.toDuration(DurationUnit.SECONDS)

    var currentSession = SessionRecord(sessionFactory.idGenerator.getAdvertisingId(), sessionFactory.timeProvider.now())

    fun getSessionInfo(): SessionInfo {
        val id = currentSession.sessionId
        val startDate = currentSession.startDate
        val activeDuration = currentSession.activeDuration

        // Measured on the wall clock; the record's activeDuration holds the time spent hidden
        // (onAppVisibilityChange), so the rest of the total is the time active.
        val totalDuration = standardTimeProvider.now() - startDate
        // For example, startDate 0, now 600000 and activeDuration 120000 give totalDuration 600000
        // and inactiveDuration 480000.
        val inactiveDuration = totalDuration - activeDuration
        return SessionInfo(id, startDate, inactiveDuration, totalDuration)
    }

    /**
     * Creates a new session and notifies all listeners about the change
     */
    fun startNewSession(spentAtBackground: Duration) {
        currentSession = SessionRecord(sessionFactory.idGenerator.getAdvertisingId(), sessionFactory.timeProvider.now())
        XMediatorLogger.info(Category.initialization) {
            "New session ${currentSession.sessionId} after spending $spentAtBackground in background. " +
                "Inactive time is $inactiveTimeout "
        }
        // Observers are called after the swap, so any that read getSessionInfo see the new record.
        listeners.forEach { it.onSessionChange() }
    }

    init {
        AppVisibilityState().apply {
            appVisibilityFlow
                .onEach { visibility -> onAppVisibilityChange(visibility == AppVisibility.Foreground) }
                .launchIn(CoroutineScope(SupervisorJob() + dispatchers.defaultDispatcher))
        }
    }
}

private fun SessionManager2.onAppVisibilityChange(isVisible: Boolean) {
    when (isVisible) {
        false -> {
            backgroundTimer = timeProvider.now().toDuration(DurationUnit.MILLISECONDS)
        }
        true -> {
            backgroundTimer?.let {
                // For example, hidden at 1000 and shown at 1801000 ms gives 1800 s, which meets
                // the timeout.
                val timeSpentInForeground = timeProvider.now().toDuration(DurationUnit.MILLISECONDS) - it
                if (timeSpentInForeground >= inactiveTimeout) startNewSession(timeSpentInForeground)
                // A shorter hide stays in the session; getSessionInfo takes it from the total.
                else currentSession.activeDuration += timeSpentInForeground.inWholeMilliseconds
            }
            backgroundTimer = null
        }
    }
}
