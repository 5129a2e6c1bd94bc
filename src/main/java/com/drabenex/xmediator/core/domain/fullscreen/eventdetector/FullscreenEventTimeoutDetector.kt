/*
 * Watches one activity's lifecycle to detect a fullscreen show or close event that never arrives,
 * firing a callback once a set delay passes. start validates the activity, stores it weakly with
 * two callbacks, registers with the application's lifecycle callbacks and launches a show timer. A
 * pause of that activity cancels the show timer and sets wasPaused; the next resume of the same
 * activity launches a close timer. Timers wait on the io dispatcher, then switch to the default
 * dispatcher to log timing and invoke the callback. unregister detaches and clears the activity
 * and callbacks, so a timer that fires later invokes nothing.
 */
package com.drabenex.xmediator.core.domain.fullscreen.eventdetector

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.ElapsedTimer
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class FullscreenEventTimeoutDetector(
    private val tag: String,
    private val activity: Activity,
    private val dispatchers: CoroutineDispatchers,
    private val showDelay: Long,
    private val closeDelay: Long,
    private val logCategory: Category
) : Application.ActivityLifecycleCallbacks {
    /**
     * Pending close timer; replaced on each resume that follows a pause.
     */
    private var closeRecoveryJob: Job? = null
    private var showRecoveryJob: Job? = null

    private var closeCallback: MissingCloseDetectionCallback? = null
    private var showCallback: MissingShowDetectionCallback? = null
    /**
     * Weak, so holding the detector does not keep the activity alive; lifecycle events for any
     * other activity are ignored by comparing against it.
     */
    private var activityRef: WeakReference<Activity?>? = null

    private var registered: Boolean = false
    /**
     * Set by a pause of the tracked activity and cleared by the next resume, so only a
     * pause-then-resume pair starts the close timer.
     */
    private var wasPaused: Boolean = false
    private val showStopWatch = ElapsedTimer()
    private val closeStopWatch = ElapsedTimer()
    /**
     * SupervisorJob keeps one failed timer from cancelling the other.
     */
    private val scope = CoroutineScope(dispatchers.ioDispatcher + SupervisorJob())

    fun start(
        onMissingShowDetector: MissingShowDetectionCallback,
        onMissingCloseDetected: MissingCloseDetectionCallback
    ) {
        if (!activity.isActivityValid()) {
            XMediatorLogger.warning(logCategory) { invalidStateMessage() }
            return
        }
        activityRef = WeakReference(activity)
        closeCallback = onMissingCloseDetected
        showCallback = onMissingShowDetector

        // A second start while registered only replaces the activity reference and callbacks; it
        // does not restart the show timer.
        if (!registered) {
            try {
                // Removes any earlier registration of this object first, so the application holds
                // it at most once.
                activity.application.unregisterActivityLifecycleCallbacks(this)
                activity.application.registerActivityLifecycleCallbacks(this)
                registered = true
                XMediatorLogger.info(logCategory) { registeredMessage() }

                showStopWatch.markTime()
                val reportTimer = ElapsedTimer().also { it.markTime() }
                val delayTimer = ElapsedTimer().also { it.markTime() }
                showRecoveryJob?.cancel()
                showRecoveryJob = null
                showRecoveryJob = scope.launch {
                    // The mark was set just before launch, so this subtracts only scheduling time:
                    // with showDelay 3000 and a 20 ms start, it waits 2980 ms. A zero or negative
                    // result makes delay return at once.
                    val initialDelay = (showDelay - showStopWatch.elapsedSinceMark())
                    delay(initialDelay)
                    // Stops before reporting if the job was cancelled, such as by a pause.
                    ensureActive()
                    // Measured from before launch to after the delay, including scheduling.
                    val actuallyDelayed = delayTimer.elapsedSinceMark()
                    withContext(dispatchers.defaultDispatcher) {
                        reportElapsed(reportTimer, delayed = actuallyDelayed, configured = showDelay, eventName = "show")
                        showCallback?.invoke()
                    }
                }
            } catch (e: Exception) {
                XMediatorLogger.warning(logCategory) { registerFailureMessage(e) }
                return
            }
        }
    }

    @Suppress("EmptyFunctionBlock")
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    @Suppress("EmptyFunctionBlock")
    override fun onActivityStarted(activity: Activity) {
    }

    /**
     * A resume with no pause since the last one, including the first resume after start, starts
     * nothing.
     */
    override fun onActivityResumed(activity: Activity) {
        if (activity == activityRef?.get() && wasPaused) {
            XMediatorLogger.info(logCategory) { resumedAfterPauseMessage(activity) }
            closeStopWatch.markTime()
            val reportTimer = ElapsedTimer().also { it.markTime() }
            val delayTimer = ElapsedTimer().also { it.markTime() }
            // Cancelling the previous timer means each pause-resume pair restarts the close
            // countdown from zero.
            closeRecoveryJob?.cancel()
            closeRecoveryJob = null
            wasPaused = false
            closeRecoveryJob = scope.launch {
                val initialDelay = (closeDelay - closeStopWatch.elapsedSinceMark())
                delay(initialDelay)
                ensureActive()
                val actuallyDelayed = delayTimer.elapsedSinceMark()
                withContext(dispatchers.defaultDispatcher) {
                    reportElapsed(reportTimer, delayed = actuallyDelayed, configured = closeDelay, eventName = "close")
                    closeCallback?.invoke()
                }
            }
        }
    }

    override fun onActivityPaused(activity: Activity) {
        if (activity == activityRef?.get()) {
            // A pause before the show delay ends cancels the show timer, so the show callback
            // fires only if the activity stays resumed for the whole delay.
            showRecoveryJob?.cancel()
            showRecoveryJob = null
            wasPaused = true
            XMediatorLogger.info(logCategory) { pauseMessage(activity) }
        }
    }

    @Suppress("EmptyFunctionBlock")
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    @Suppress("EmptyFunctionBlock")
    override fun onActivityDestroyed(activity: Activity) {
    }

    @Suppress("EmptyFunctionBlock")
    override fun onActivityStopped(activity: Activity) {
    }

    /**
     * Checks run only when the toggle is on; otherwise any activity is accepted.
     */
    private fun Activity.isActivityValid(): Boolean {
        if (XMediatorToggles.fullscreenDetectorValidateActivity) {
            // Only activities that are LifecycleOwners get the resumed check; others are judged by
            // finishing and destroyed alone.
            if (this is LifecycleOwner && !lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                XMediatorLogger.warning(logCategory) { "$tag Activity is not resumed. Won't start detector." }
                return false
            }
            if (isFinishing || isDestroyed) {
                return false
            }
        }
        return true
    }

    fun unregister() {
        if (registered) {
            try {
                // Reaches the application through the weak reference stored by start.
                activityRef?.get()?.application?.unregisterActivityLifecycleCallbacks(this)
                registered = false
                XMediatorLogger.debug(logCategory) { unregisteredMessage() }
            } catch (e: Exception) {
                XMediatorLogger.warning(logCategory) { unregisterFailureMessage(e) }
            }
        }

        // Cleared even when unregistering failed or nothing was registered; a timer still running
        // then finds null callbacks.
        activityRef = null
        closeCallback = null
        showCallback = null
    }

    private fun reportElapsed(
        timer: ElapsedTimer,
        delayed: Long,
        configured: Long,
        eventName: String
    ) {
        // Read after switching to the default dispatcher, so the time includes that switch.
        val elapsed = timer.elapsedSinceMark()
        // Lateness over the configured delay, in ms, tolerated before warning
        if (elapsed - configured > 1500L) {
            XMediatorLogger.warning(logCategory) {
                delayedWarningMessage(eventName, elapsed, configured, delayed)
            }
        } else {
            XMediatorLogger.debug(logCategory) {
                delayedDebugMessage(eventName, elapsed, delayed)
            }
        }
    }

    private fun invalidStateMessage(): String = "$tag Activity ${activity::class.java.name} is not in a valid state. Won't start detector."

    private fun registeredMessage(): String = "$tag Registered for ${activity::class.java.name} with close delay $closeDelay and show delay $showDelay"

    private fun unregisteredMessage(): String = "$tag Unregistered"

    private fun resumedAfterPauseMessage(activity: Activity): String = "$tag onActivityResumed (was paused) for ${activity::class.java.name}"

    private fun unregisterFailureMessage(e: Exception): String = "$tag Failed to unregister: ${e.message}"

    private fun registerFailureMessage(e: Exception): String = "$tag Failed to register: ${e.message}"

    private fun pauseMessage(activity: Activity): String = "$tag onPause for ${activity::class.java.name}"

    private fun delayedDebugMessage(eventName: String, elapsed: Long, delayed: Long): String = "$tag Missing $eventName detected after ${elapsed}ms (actually delayed: $delayed)"

    private fun delayedWarningMessage(eventName: String, elapsed: Long, configured: Long, delayed: Long): String = "$tag Missing $eventName detected after ${elapsed}ms " +
        "(configured: ${configured}ms, actually delayed: $delayed)"
}
