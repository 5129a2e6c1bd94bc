/*
 * Records segmentation stats per session and keeps a periodic end-of-session write running while
 * the app is in the foreground. start() records the current session, registers an observer that
 * records each new session, and follows the visibility flow to start or stop the updater. Tracking
 * calls stamp eCPM and duration with whatever session the manager holds at call time, while reads
 * and config saves delegate to the two repositories. The updater's job and tick callback live in
 * the shared SchedulerState, so start and stop coordinate only through that object.
 */
package com.drabenex.xmediator.core.domain.segmentation.session

import com.drabenex.xmediator.core.domain.banner.AppVisibility
import com.drabenex.xmediator.core.domain.banner.AppVisibilityState
import com.drabenex.xmediator.core.domain.initialization.SessionChangeObserver
import com.drabenex.xmediator.core.domain.initialization.SessionManager2
import com.drabenex.xmediator.core.domain.initialization.session.SessionInfo
import com.drabenex.xmediator.core.domain.segmentation.stats.SegmentationSessionConfig
import com.drabenex.xmediator.core.domain.segmentation.stats.repository.SegmentationStatsStorage
import com.drabenex.xmediator.core.domain.segmentation.stats.repository.StatsRepository
import com.drabenex.xmediator.core.domain.segmentation.stats.util.SchedulerState
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

internal class DefaultSegmentationSessionService(
    private val scope: CoroutineScope,
    private val appVisibilityState: AppVisibilityState,
    private val executorService: SchedulerState,
    private val sessionManager: SessionManager2,
    private val segmentationSessionRepository: SegmentationStatsStorage,
    private val segmentationSessionConfigurationRepository: StatsRepository,
    private val dispatchers: CoroutineDispatchers
) : SegmentationSessionService {

    override fun start() {
        XMediatorLogger.info(Category.segmentation) { "Segmentation service started" }

        // Records the session already active when the service starts; later sessions are recorded
        // by the observer registered below.
        scope.launch(dispatchers.ioDispatcher) {
            val config = sessionManager.getSessionInfo()
            XMediatorLogger.debug(Category.segmentation) { "Creating new session: ${config.id}" }
            segmentationSessionRepository.recordSessionStart(config)
        }

        sessionManager.listeners.add(object : SessionChangeObserver {
            override fun onSessionChange() {
                // Read after the manager replaced its session, so this is the new one.
                val sessionInfo = sessionManager.getSessionInfo()
                XMediatorLogger.debug(Category.segmentation) { "Creating new session: ${sessionInfo.id}" }
                scope.launch(dispatchers.ioDispatcher) {
                    segmentationSessionRepository.recordSessionStart(sessionInfo)
                }
            }
        })

        // The updater only runs while the app is visible
        appVisibilityState.appVisibilityFlow.onEach { visibility ->
            if (visibility == AppVisibility.Foreground) startSessionUpdater() else stopSessionUpdater()
        }.launchIn(scope)
    }

    override suspend fun trackEcpm(type: AdType, value: Float) {
        XMediatorLogger.info(Category.segmentation) { "Impression tracked: $type, $value" }
        // The impression is tied to the session current at call time, so one tracked just after a
        // session change counts toward the new session.
        segmentationSessionRepository
            .recordEcpm(
                sessionInfo = sessionManager.getSessionInfo(),
                adType = type,
                ecpm = value
            )
    }

    override suspend fun trackDuration(type: AdType, duration: Long) {
        XMediatorLogger.info(Category.segmentation) { "Close tracked: $type, $duration" }
        segmentationSessionRepository.recordDuration(
            sessionInfo = sessionManager.getSessionInfo(),
            adType = type,
            duration = duration
        )
    }

    override suspend fun getAggregatedStats(startTime: Long, endTime: Long) =
        segmentationSessionRepository.getAggregatedStats(startTime, endTime)

    override suspend fun getSessionConfiguration(sessionId: String) =
        segmentationSessionRepository.getSessionStats(sessionId)

    override suspend fun getConfiguration() =
        segmentationSessionRepository.getTotalStats()

    /**
     * The updater reads its interval from this same repository, but only when it schedules a new
     * job, so a saved interval takes effect after the next stop and start.
     */
    override suspend fun updateStats(config: SegmentationSessionConfig) {
        XMediatorLogger.info(Category.segmentation) { "Saving configuration: $config" }
        segmentationSessionConfigurationRepository.saveStats(config)
    }

    fun startSessionUpdater() {
        XMediatorLogger.debug(Category.segmentation) { "Starting session updater" }
        // The callback is replaced on every call, even when a job already exists, so a running
        // loop uses the newest one; each tick records the session end for whichever session is
        // current at that moment.
        executorService.onTick = { timeStamp ->
            scope.launch(dispatchers.ioDispatcher) {
                segmentationSessionRepository.endSession(sessionManager.getSessionInfo())
            }
        }

        scope.launch(dispatchers.ioDispatcher) {
            val interval = segmentationSessionConfigurationRepository.getConfiguration().intervalUpdateTimeMs
            val timeUnit = TimeUnit.MILLISECONDS
            // Only one periodic job is scheduled at a time
            if (executorService.job == null) {
                executorService.intervalMillis = timeUnit.toMillis(interval)
                // With an interval of 60000 ms, the first tick fires 60 s after scheduling, then
                // about every 60 s until cancelled; the loop runs on the default dispatcher, but
                // each write moves to IO.
                executorService.job = executorService.scope.launch(executorService.dispatchers.defaultDispatcher) {
                    while (isActive) {
                        delay(interval)
                        executorService.onTick?.invoke(System.currentTimeMillis())
                    }
                }
            }
        }
    }

    fun stopSessionUpdater() {
        XMediatorLogger.debug(Category.segmentation) { "Stopping session updater" }
        // Clearing the callback first means a loop iteration that wakes before cancellation takes
        // effect calls nothing, and nulling the job lets the next Foreground event schedule a
        // fresh one.
        executorService.onTick = null
        executorService.job?.cancel()
        executorService.job = null
    }
}
