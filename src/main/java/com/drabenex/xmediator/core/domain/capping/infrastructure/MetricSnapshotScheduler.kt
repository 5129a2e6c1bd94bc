/*
 * Keeps the capping metric snapshots fresh by recomputing them on a fixed-rate tick while the app
 * is visible. A visibility change leads either to the start path or to the stop path. Starting
 * installs a tick callback that launches snapshotter.computeAll() on the IO dispatcher, then
 * schedules the shared SchedulerState at the current interval. Stopping clears that callback
 * before it cancels the schedule. The interval is read only when scheduling begins, so a new
 * rollingWindow value takes effect at the next start.
 */
package com.drabenex.xmediator.core.domain.capping.infrastructure

import com.drabenex.xmediator.core.domain.banner.AppVisibility
import com.drabenex.xmediator.core.domain.banner.AppVisibilityState
import com.drabenex.xmediator.core.domain.capping.infrastructure.metrics.CappingMetricsCollector
import com.drabenex.xmediator.core.domain.segmentation.stats.util.SchedulerState
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds

internal class MetricSnapshotScheduler(
    private val snapshotter: CappingMetricsCollector,
    internal val scope: CoroutineScope,
    internal val appVisibilityState: AppVisibilityState,
    private val executorService: SchedulerState,
    private val dispatchers: CoroutineDispatchers
) {

    internal var job: Job? = null
    /**
     * Defaults to 10 seconds, so rollingWindow reads 10000 until it is set.
     */
    private var interval = 10.seconds

    /** The snapshot interval of the capping policy, in milliseconds. */
    internal var rollingWindow: Long
        get() = interval.inWholeMilliseconds
        set(value) {
            // For example, setting 5000 makes interval 5 seconds, but a schedule that is already
            // running keeps its old rate until startSnapshotUpdater runs again.
            interval = value.milliseconds
        }

    /** Snapshots are updated while the app is visible and stopped while it is in the background. */
    fun updateSnapshots(visibility: AppVisibility) {
        when (visibility) {
            // Only Background stops the updater, and every other visibility value starts it.
            AppVisibility.Background -> stopSnapshotUpdater()
            else -> startSnapshotUpdater()
        }
    }

    fun startSnapshotUpdater() {
        XMediatorLogger.debug(Category.capping) { startMessage() }

        // Refresh the metric snapshots on every scheduler tick
        executorService.onTick = { elapsed: Long ->
            scope.launch(dispatchers.ioDispatcher) {
                snapshotter.computeAll()
            }
        }
        scope.launch(dispatchers.ioDispatcher) {
            // The call is launched rather than made directly, so scheduling runs on the IO
            // dispatcher and not on the caller's thread.
            executorService.scheduleAtFixedRate(interval.inWholeMilliseconds, TimeUnit.MILLISECONDS)
        }
    }

    fun stopSnapshotUpdater() {
        XMediatorLogger.debug(Category.capping) { stopMessage() }
        // The callback is cleared first, so a tick that fires before cancel() takes effect
        // launches no recompute.
        executorService.onTick = null
        executorService.cancel()
    }

    companion object {
        private fun startMessage() = "Starting snapshot updater"

        private fun stopMessage() = "Stopping snapshot updater"
    }
}
