/*
 * Builds behavioral reports once and caches them for later snapshot reads. generateReports reads
 * the configured timeframes and runs a GenerateTimeframeReport for each one, which queries session
 * stats and purchases in parallel on the IO dispatcher and writes a TimeframeReports entry into a
 * shared map. Timeframes run one after another, because each coroutineScope waits for both of its
 * queries. getSnapshot returns null until generateReports has stored the finished map.
 */
package com.drabenex.xmediator.core.domain.segmentation.stats

import com.drabenex.xmediator.core.domain.initialization.SessionManager2
import com.drabenex.xmediator.core.domain.core.WallClock
import com.drabenex.xmediator.core.domain.segmentation.purchases.PurchaseEventReporter
import com.drabenex.xmediator.core.domain.segmentation.purchases.PurchaseList
import com.drabenex.xmediator.core.domain.segmentation.session.SegmentationSessionService
import com.drabenex.xmediator.core.domain.segmentation.stats.repository.StatsRepository
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

internal class DefaultBehavioralStatsService(
    private val segmentationSessionReporter: SegmentationSessionService,
    private val purchaseEventReporter: PurchaseEventReporter,
    private val segmentationSessionConfigurationRepository: StatsRepository,
    private val dispatchers: CoroutineDispatchers,
    private val timeProvider: WallClock,
    private val sessionManager: SessionManager2,
) : StatsCollector {

    /**
     * Null until a generation completes; once set, generateReports returns early and never
     * rebuilds it.
     */
    private var generatedReports: BehavioralReports? = null

    override suspend fun generateReports() {
        XMediatorLogger.info(Category.segmentation) { "Generating reports..." }
        val reports = generatedReports
        if (reports != null) {
            XMediatorLogger.debug(Category.segmentation) { "Reports already generated" }
            return
        }

        val now = timeProvider.now()
        // With an empty list the loop does nothing, and an empty map is still cached.
        val timeframes = segmentationSessionConfigurationRepository.getConfiguration().reportTimeframesSeconds
        val generatedReportsMap = mutableMapOf<Long, TimeframeReports>()

        // A repeated timeframe value writes the same key again, so the later result replaces the
        // earlier one.
        timeframes.forEach { timeframe ->
            val sessionStart = sessionManager.getSessionInfo().startDate
            // The session start is re-read for each timeframe, and coroutineScope makes this
            // iteration wait for both queries before the next timeframe starts.
            coroutineScope {
                // The window starts timeframe seconds before now, scaled by 1000 to match now, and
                // ends at the current session's start date; for example a timeframe of 3600 gives
                // from = now - 3600000.
                GenerateTimeframeReport(
                    reports = generatedReportsMap,
                    timeframe = timeframe,
                    from = now - (timeframe * 1000),
                    to = sessionStart
                ).run { generate() }
            }
        }

        XMediatorLogger.debug(Category.segmentation) { "Generated reports: $generatedReportsMap" }

        generatedReports = BehavioralReports(generatedReportsMap)
    }

    /**
     * Inner class so it can use the service's dispatchers and reporters; it fills the caller's map
     * instead of returning a result.
     */
    private inner class GenerateTimeframeReport(
        private val reports: MutableMap<Long, TimeframeReports>,
        private val timeframe: Long,
        private val from: Long,
        private val to: Long
    ) {

        /**
         * An extension on CoroutineScope so both async calls are children of the caller's
         * coroutineScope, which waits for them and cancels the other if one fails.
         */
        suspend fun CoroutineScope.generate() {
            val sessionDeferred =
                async(dispatchers.ioDispatcher) {
                    segmentationSessionReporter.getAggregatedStats(from, to)
                }

            val purchasesDeferred =
                async(dispatchers.ioDispatcher) {
                    purchaseEventReporter.getReportBetween(from, to)
                }

            val sessionStats = sessionDeferred.await()
            val purchases = purchasesDeferred.await()
            // A timeframe is left out only when both sources return null; otherwise the missing
            // side is filled with an empty session report or an empty purchase list.
            if (sessionStats != null || purchases != null) {
                reports[timeframe] =
                    TimeframeReports(
                        sessionStats
                            ?: SessionStatsReport(
                                sessionCount = 0,
                                activeTime = 0,
                                totalTime = 0,
                                mapOf()
                            ),
                        purchases ?: PurchaseList(listOf())
                    )
                XMediatorLogger.debug(Category.segmentation) {
                    "Generated report for timeframe: $timeframe"
                }
            }
        }
    }

    /**
     * Returns null before generateReports completes.
     */
    override fun getSnapshot(): BehavioralReports? = generatedReports
}
