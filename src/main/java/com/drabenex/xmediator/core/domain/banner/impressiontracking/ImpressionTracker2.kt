/*
 * Watches a banner's viewability on a fixed interval and reports one impression result through a
 * callback. startTracking stores the view, configuration and callback, then launches two
 * coroutines. One follows app foreground and background changes to resume or pause. The other
 * ticks every interval, rebuilds a countdown schedule whenever the viewability reading changes,
 * and advances it. Once a schedule's elapsed time reaches its start value,
 * checkImpressionThreshold reads viewability again, passes Success or ObstructedError to the
 * callback and cancels both coroutines.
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
 * uuid is used only as a prefix in log lines.
 */
class ImpressionTracker2(
    private val coroutineScope: CoroutineScope,
    private val coroutineDispatchers: CoroutineDispatchers,
    private val uuid: String,
) {
    private val taskName = "Impression tracker"

    /**
     * Set by startTracking; the tick and evaluateState read config with !!, so they must not run
     * before a start.
     */
    private var config: ViewabilityConfiguration? = null
    private var callback: ((ImpressionStatus) -> Unit)? = null

    private var viewable: BannerViewabilityTracker? = null
    private val appVisibilityState = AppVisibilityState()
    /**
     * Atomic because the visibility coroutine writes it on the default dispatcher while the tick
     * reads it on the main dispatcher.
     */
    private val paused = AtomicBoolean(false)

    /**
     * Null while the reading is Visible; otherwise counts time toward its start value, which is
     * viewErrorThreshold for Hidden and time for Unknown.
     */
    private var impressionTimer: TimerSchedule? = null
    private var timerJob: Job? = null
    private var visibilityJob: Job? = null

    /**
     * Starts as Visible, so a first Visible reading is no change and creates no schedule; only a
     * Hidden or Unknown reading starts a countdown.
     */
    private var currentState: ViewabilityResult = ViewabilityResult.Visible
    private var awaitingFirstState = true

    fun startTracking(
        viewable: BannerViewabilityTracker,
        config: ViewabilityConfiguration,
        callback: (ImpressionStatus) -> Unit,
    ) {
        log { describeStartTracking(config) }

        this.viewable = viewable
        this.config = config
        this.callback = callback

        // Foreground resumes and background pauses the tick; collection runs until this job is
        // cancelled.
        visibilityJob = coroutineScope.launch(coroutineDispatchers.defaultDispatcher) {
            appVisibilityState.appVisibilityFlow.collect {
                when (it) {
                    AppVisibility.Foreground -> resumeTracking()
                    AppVisibility.Background -> pauseTracking()
                }
            }
        }

        timerJob = coroutineScope.launch(coroutineDispatchers.mainDispatcher) {
            while (isActive) {
                // The wait comes before each reading, so nothing is sampled at the moment of
                // starting.
                delay(config.interval)
                // While paused the tick neither samples nor advances the schedule, so background
                // time never counts.
                if (!paused.get()) {
                    // A null viewable gives null here and leaves state and schedule unchanged.
                    this@ImpressionTracker2.viewable?.evaluateViewability(this@ImpressionTracker2.config!!.minVisibleArea)?.let { newState ->

                        if (newState != currentState) {
                            currentState = newState
                            awaitingFirstState = false

                            // A state change replaces the schedule, so elapsed time starts again
                            // from zero. With start 1000 and wait 250, the callback
                            // fires on the fourth unchanged tick.
                            impressionTimer = when (newState) {
                                ViewabilityResult.Hidden -> TimerSchedule(
                                    this@ImpressionTracker2.config!!.viewErrorThreshold,
                                    this@ImpressionTracker2.config!!.interval
                                )
                                ViewabilityResult.Unknown -> TimerSchedule(
                                    this@ImpressionTracker2.config!!.time,
                                    this@ImpressionTracker2.config!!.interval
                                )
                                ViewabilityResult.Visible -> null
                            }

                        }
                    }

                    // Each tick adds one step to the time spent in the current state
                    impressionTimer?.let { it.elapsed += it.wait }
                    // Checked on every unpaused tick, including the tick that just built a new
                    // schedule.
                    checkImpressionThreshold()
                }
            }
        }

    }

    private fun evaluateState(): ImpressionStatus {
        // Reads viewability again when firing instead of reusing currentState, so a view that was
        // Unknown during the countdown but reads Hidden now reports ObstructedError.
        val isSuccessful = when (viewable?.evaluateViewability(config!!.minVisibleArea)) {
            ViewabilityResult.Unknown -> true
            // null occurs when no viewable has been set.
            null -> false
            ViewabilityResult.Hidden -> false
            ViewabilityResult.Visible -> false
        }

        if (isSuccessful) {
            return ImpressionStatus.Success
        }

        // If viewable is not a BannerViewabilityLayout, the cast gives null and the log reads
        // Obstructed by null.
        log { describeObstruction(viewable as? BannerViewabilityLayout) }

        return ImpressionStatus.ImpressionError.ObstructedError
    }


    /**
     * Stops a running tracking; the schedule starts again from zero on the next start.
     */
    fun stopTracking() {
        // Only elapsed is cleared; the schedule and currentState stay for the next start.
        impressionTimer?.elapsed = 0
        timerJob?.cancel()
        timerJob = null
        visibilityJob?.cancel()
        visibilityJob = null
    }

    fun pauseTracking() {
        log { logPauseMessage() }

        paused.set(true)
        // Pausing discards progress: with start 1000 and wait 250, ticks counted before
        // backgrounding are lost and four more unpaused ticks are needed after resume.
        impressionTimer?.elapsed = 0
    }

    fun resumeTracking() {
        log { logResumeMessage() }

        paused.set(false)
    }

    fun checkImpressionThreshold() {
        // Fires when elapsed equals or passes start; with start 900 and wait 250 it fires at 1000,
        // on the fourth tick.
        if (impressionTimer != null && impressionTimer!!.elapsed >= impressionTimer!!.start) {
            log { logTriggerMessage() }
            // Runs on the caller's dispatcher, the main dispatcher when reached from the tick.
            callback?.invoke(evaluateState())

            impressionTimer?.elapsed = 0

            // Cancelling from inside the tick coroutine lets this call finish; the loop's isActive
            // check then stops it.
            timerJob?.cancel()
            timerJob = null

            visibilityJob?.cancel()
            visibilityJob = null
        }
    }

    private fun log(messageFunction: () -> String) {
        XMediatorLogger.debug(Category.banner) { formatLog(messageFunction) }
    }

    private fun formatLog(messageFunction: () -> String): String {
        val message = messageFunction()
        // For example, uuid abc and message pause() give (abc) Impression tracker: pause().
        return "($uuid) $taskName: $message"
    }

    companion object {
        private fun logTriggerMessage() = "Triggering impression callback()"
        private fun logPauseMessage() = "pause()"
        private fun logResumeMessage() = "resume()"
        private fun describeStartTracking(config: ViewabilityConfiguration) = "startTracking [config=$config]"
        private fun describeObstruction(view: BannerViewabilityLayout?): String {
            val obstructingViewInfo = view?.obstructingViewInfo
            return "Obstructed by $obstructingViewInfo"
        }
    }
}
