/*
 * Decides whether a banner impression succeeded by polling the banner view's viewability at a
 * fixed interval. Two coroutines share the tracker's state: one follows app foreground/background
 * changes to set a pause flag, and the other polls and advances a countdown. Each change in
 * viewability replaces the countdown, which is chosen by the new state. When the countdown runs
 * out, the tracker re-checks viewability once to pick the result, calls the listener and stops
 * both coroutines. Call setListener before start, because start reads the listener once.
 */
package com.drabenex.xmediator.core.domain.banner.impressiontracking

import com.drabenex.xmediator.core.domain.banner.AppVisibility
import com.drabenex.xmediator.core.domain.banner.AppVisibilityState
import com.drabenex.xmediator.core.domain.banner.BannerViewabilityLayout
import com.drabenex.xmediator.core.domain.banner.BannerViewabilityTracker
import com.drabenex.xmediator.core.domain.banner.TimerSchedule
import com.drabenex.xmediator.core.domain.banner.ViewabilityConfiguration
import com.drabenex.xmediator.core.domain.banner.ViewabilityResult
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Impression tracker based on the viewability of the banner view.
 */
internal class BannerViewabilityImpressionTracker(
    private val coroutineDispatchers: CoroutineDispatchers,
    private val coroutineScope: CoroutineScope,
    private val viewable: BannerViewabilityTracker,
    private val config: ViewabilityConfiguration,
    private val uuid: String,
    private val appVisibilityState: AppVisibilityState,
) : ImpressionTracker {

    private var viewabilityJob: Job? = null
    private var appVisibilityJob: Job? = null
    /**
     * A null timer means no countdown is running, so checkImpression never fires.
     */
    private var impressionTimer: TimerSchedule? = null
    private var impressionCallback: ((ImpressionStatus) -> Unit)? = null
    /**
     * Written by the app-visibility collector on the default dispatcher and read by the polling
     * loop on the main dispatcher, so it is atomic.
     */
    private val isPaused = AtomicBoolean(false)

    private var isInitialState = true
    /**
     * Starting at Visible means a first reading of Visible is not a change, so it neither creates
     * a timer nor clears isInitialState.
     */
    private var currentState: ViewabilityResult = ViewabilityResult.Visible

    // Running from start until the impression fires or the tracker is reset.
    override fun isRunning(): Boolean = viewabilityJob != null

    override fun setListener(callback: (ImpressionStatus) -> Unit) {
        impressionCallback = callback
    }

    /**
     * If no listener has been set yet, a no-op callback is stored and results are dropped until
     * setListener replaces it.
     */
    override fun start() = startTracking(impressionCallback ?: {})

    /**
     * The log/apply/run chain only sequences the steps: log first, then store the callback, then
     * launch the two jobs, so the callback is in place before any tick can fire it.
     */
    private fun startTracking(callback: (status: ImpressionStatus) -> Unit) = log { startTrackingLog(this) }
        .apply { this@BannerViewabilityImpressionTracker.impressionCallback = callback }
        .run {
            appVisibilityJob = coroutineScope.launch(coroutineDispatchers.defaultDispatcher) {
                appVisibilityState.appVisibilityFlow.collect { visibility ->
                    when (visibility) {
                        AppVisibility.Foreground -> resumeTracking()
                        AppVisibility.Background -> pauseTracking()
                    }
                }
            }
        }.run {
            // evaluateViewability, checkImpression and the callback all run on mainDispatcher
            // through this loop.
            viewabilityJob = coroutineScope.launch(coroutineDispatchers.mainDispatcher) {
                while (isActive) {
                    // The delay comes before the check, so the first reading happens one interval
                    // after start.
                    delay(config.interval)
                    // While paused the loop keeps ticking but neither evaluates nor advances the
                    // timer.
                    if (!isPaused.get()) {
                        val newState = viewable.evaluateViewability(config.minVisibleArea)
                        if (newState != currentState) {
                            currentState = newState
                            // Once set to false, reset() treats a later call as interrupting a
                            // tracked view and reports ViewTimeError.
                            isInitialState = false
                            // A change always installs a new schedule, so the count restarts from
                            // the new state. Visible clears it, Unknown counts toward config.time,
                            // and Hidden counts toward config.viewErrorThreshold.
                            impressionTimer = when (newState) {
                                ViewabilityResult.Visible -> null
                                ViewabilityResult.Unknown -> TimerSchedule(config.time, config.interval)
                                ViewabilityResult.Hidden -> TimerSchedule(
                                    config.viewErrorThreshold,
                                    config.interval,
                                )
                            }
                        }
                        // Each tick adds wait to elapsed. For example, with start 1000 and wait
                        // 250, the check passes on the fourth tick after the state change.
                        impressionTimer?.let { it.elapsed += it.wait }
                        checkImpression()
                    }
                }
            }
        }

    private fun checkImpression() {
        if (impressionTimer != null && impressionTimer!!.elapsed >= impressionTimer!!.start) {
            log { triggerCallbackLog() }
            // The status passed to the callback comes from a fresh evaluation, not from the state
            // that started the countdown.
            impressionCallback?.invoke(buildResult())
            // This cancels the job that is currently running the loop, which ends at its next
            // delay, so isRunning turns false right after the callback.
            resetTracking()
        }
    }

    private fun buildResult(): ImpressionStatus {

        val obstructedStatus = viewable.evaluateViewability(config.minVisibleArea)
        // Only an Unknown reading at firing time counts as Success. Visible and Hidden both report
        // ObstructedError.
        return when (obstructedStatus) {
            ViewabilityResult.Unknown -> ImpressionStatus.Success
            ViewabilityResult.Visible, ViewabilityResult.Hidden -> {
                XMediatorLogger.debug(Category.banner) { obstructionMessage(this) }
                ImpressionStatus.ImpressionError.ObstructedError
            }
        }
    }

    /**
     * currentState, isInitialState and the timer object are kept, so a later start compares
     * against the last state it saw.
     */
    private fun resetTracking() {
        impressionTimer?.elapsed = 0L
        viewabilityJob?.cancel()
        viewabilityJob = null
        appVisibilityJob?.cancel()
        appVisibilityJob = null
    }

    /**
     * Zeroing elapsed makes a pause restart the count instead of resuming it. The polling
     * loop skips evaluation while paused.
     */
    private fun pauseTracking() = log { pauseLog() }.run {
        isPaused.set(true)
        impressionTimer?.elapsed = 0L
    }

    private fun resumeTracking() = log { resumeLog() }.run {
        isPaused.set(false)
    }

    override fun reset() {
        // After an impression has fired, viewabilityJob is already null, so this only cancels and
        // reports nothing. The same holds for a second reset.
        if (!isInitialState && viewabilityJob != null) {
            val error = ImpressionStatus.ImpressionError.ViewTimeError
            impressionCallback?.invoke(error)
        }
        resetTracking()
    }

    /**
     * The description lambda is passed on unevaluated, so its string is built only when the logger
     * runs the block.
     */
    private fun log(description: () -> String) {
        XMediatorLogger.debug(Category.banner) { formatLog(this, description) }
    }

    private companion object {

        fun startTrackingLog(tracker: BannerViewabilityImpressionTracker) = "start tracking [config=${tracker.config}]"
        fun triggerCallbackLog() = "Triggering impression callback()"
        fun pauseLog() = "pause()"
        fun resumeLog() = "resume()"
        /**
         * obstructingViewInfo is read only when viewable is a BannerViewabilityLayout. Otherwise
         * the message ends with "null".
         */
        fun obstructionMessage(tracker: BannerViewabilityImpressionTracker) = ("(${tracker.uuid}) " +
                "BannerViewabilityImpressionTracker: Obstructed by " +
                (tracker.viewable as? BannerViewabilityLayout)?.obstructingViewInfo)

        fun formatLog(tracker: BannerViewabilityImpressionTracker, description: () -> String) =
            "(${tracker.uuid}) BannerViewabilityImpressionTracker: ${description()}"
    }
}
