/*
 * Tests the SDK's rule-based capping engine after the app's normal start. Each configuration is
 * built as JSON and read through the SDK's own response converter, then wrapped in a private
 * Engine over the ServiceLocator services. Metrics only get values when a snapshot runs
 * collector.computeAll, and evaluate then lists the ids of the blocking rules in config order.
 * Impressions go into the shared impressions table, so each test uses ad space names of its own to
 * keep the counts apart. One test builds a SessionManager2 of its own and drives the process
 * lifecycle by hand.
 */
package xm

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import com.drabenex.xmediator.core.di.ServiceLocator
import com.drabenex.xmediator.core.domain.capping.domain.entities.ComparisonOperator
import com.drabenex.xmediator.core.domain.capping.domain.entities.MetricId
import com.drabenex.xmediator.core.domain.capping.infrastructure.CappingDependencies
import com.drabenex.xmediator.core.domain.capping.infrastructure.RuleMatcher
import com.drabenex.xmediator.core.domain.capping.infrastructure.engine.RuleBasedCappingEngine
import com.drabenex.xmediator.core.domain.capping.infrastructure.metrics.CappingMetricsCollector
import com.drabenex.xmediator.core.domain.capping.infrastructure.metrics.ImpressionsMetricCalculator
import com.drabenex.xmediator.core.domain.capping.infrastructure.metrics.MetricRouter
import com.drabenex.xmediator.core.domain.capping.infrastructure.metrics.PropertiesMetrics
import com.drabenex.xmediator.core.domain.capping.infrastructure.metrics.PurchasesMetricCalculator
import com.drabenex.xmediator.core.domain.capping.infrastructure.metrics.SegmentationSessionMetricCalculator
import com.drabenex.xmediator.core.domain.capping.infrastructure.repository.CappingConfigRepository
import com.drabenex.xmediator.core.domain.initialization.SessionManager2
import com.drabenex.xmediator.core.domain.initialization.session.SessionFactory
import com.drabenex.xmediator.core.domain.segmentation.impressions.Impression
import com.drabenex.xmediator.core.domain.segmentation.impressions.repository.room.RoomImpressionRepository
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.infrastructure.dto.CappingConfigDTO
import com.drabenex.xmediator.core.infrastructure.providers.ShortUuidProvider
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import host.AppHost
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.Duration

/**
 * The capping engine's rules on the SDK started from the app's start: capping configurations read through the SDK's
 * own converter of server answers, metrics computed from the SDK's impressions table, decisions of the rule-based
 * engine (each test on ad spaces of its own).
 */
@RunWith(RobolectricTestRunner::class)
class CappingRulesTest {

    @Before
    fun start() {
        // Every test needs the SDK's ServiceLocator services ready, so the app is started before
        // each one and stopped after it.
        SdkHost.startApp()
    }

    @After
    fun endProcess() = AppHost.stop()

    @Test
    fun aRollingWindowCountsTheImpressionsOfItsAdSpaceInsideIt() {
        // This timestamp is two hours back: inside the three-hour window but outside the one-hour
        // window.
        val hourAgo2 = System.currentTimeMillis() - 2 * 3600_000L
        runBlocking {
            val table = RoomImpressionRepository(ServiceLocator.sessionStatsDatabase.impressionDao())
            // Two impressions are written straight into the table with the old timestamp, while
            // the two below are recorded now through the service, as a shown ad's impression would
            // be.
            repeat(2) { table.addImpression(Impression("old-$it", "old-session", hourAgo2, "p", AdType.INTERSTITIAL, 1f, "win-space")) }
            ServiceLocator.impressionEventService.recordImpression("new-1", "p", AdType.INTERSTITIAL, 1f, "win-space")
            ServiceLocator.impressionEventService.recordImpression("new-2", "p", AdType.INTERSTITIAL, 1f, "other-win-space")
        }
        // For win-space, the one-hour count is 1, so 1 ge 2 fails, and the three-hour count is 3,
        // so 3 ge 3 holds.
        val engine = Engine(
            config(
                rule("last-hour", target("interstitial", "win-space"), condition("total_impressions", 3600, "win-space", "ge", 2.0)),
                rule("last-3-hours", target("interstitial", "win-space"), condition("total_impressions", 10800, "win-space", "ge", 3.0)),
            )
        )
        // The snapshot must run before evaluate, because rules read the collected values and not
        // the table.
        engine.snapshot()
        // The last hour holds one impression of win-space (the other ad space's does not count); the last 3 hours three.
        assertEquals(listOf("last-3-hours"), engine.blockedBy(AdType.INTERSTITIAL, "win-space"))
    }

    @Test
    fun aRuleBlocksOnlyTheAdTypesAndAdSpacesItTargets() {
        // None of these rules has conditions, so each one blocks whenever its target matches.
        val engine = Engine(
            config(
                rule("inter-on-a", target("interstitial", "space-a")),
                rule("rewarded", "{\"ad_types\":[\"rewarded\"]}"),
                rule("any-on-a", "{\"ad_spaces\":[\"space-a\"]}"),
            )
        )
        // For INTERSTITIAL on space-a, rewarded misses on ad type, while inter-on-a and any-on-a
        // both match, in config order; space-b matches none of them.
        assertEquals(listOf("inter-on-a", "any-on-a"), engine.blockedBy(AdType.INTERSTITIAL, "space-a"))
        assertEquals(listOf<String>(), engine.blockedBy(AdType.INTERSTITIAL, "space-b"))
        // Without an ad space (an isReady check) only rules that target every ad space apply.
        assertEquals(listOf<String>(), engine.blockedBy(AdType.INTERSTITIAL, null))
        // REWARDED on space-a matches rewarded on type and any-on-a on ad space; with a null space
        // only rewarded, which names no ad space, still applies.
        assertEquals(listOf("rewarded", "any-on-a"), engine.blockedBy(AdType.REWARDED, "space-a"))
        assertEquals(listOf("rewarded"), engine.blockedBy(AdType.REWARDED, null))
    }

    @Test
    fun aConditionWithoutAValueNeverHoldsAndEveryConditionMustHold() {
        // After a snapshot, empty-space has 0 impressions, so "lt 1.0" holds.
        val none = condition("total_impressions", 3600, "empty-space", "lt", 1.0)
        val engine = Engine(
            config(
                rule("no-impressions", target("interstitial", "empty-space"), none),
                // An empty ad space list in the matcher leaves the metric without a value, so even "ne" fails.
                rule("empty-matcher", target("interstitial", "empty-space"),
                    "{\"type\":\"default\",\"metric\":{\"name\":\"total_impressions\",\"window\":{\"timespan\":\"seconds\",\"value\":3600},"
                        + "\"matcher\":{\"ad_types\":[\"interstitial\"],\"ad_spaces\":[]}},\"operator\":\"ne\",\"threshold\":5}"),
                rule("both", target("interstitial", "empty-space"), none, condition("total_impressions", 3600, "empty-space", "ge", 1.0)),
            )
        )
        // Before the first snapshot no metric has a value: nothing is blocked, though 0 impressions is below 1.
        assertEquals(listOf<String>(), engine.blockedBy(AdType.INTERSTITIAL, "empty-space"))
        // After the snapshot, no-impressions blocks because 0 < 1 holds, and both does not,
        // because its second condition, 0 ge 1, fails.
        engine.snapshot()
        assertEquals(listOf("no-impressions"), engine.blockedBy(AdType.INTERSTITIAL, "empty-space"))
    }

    @Test
    fun theRulesOfTheServersAnswerAreReadAsTheSdkReadsThem() {
        // Each rule below except the first two breaks one reading rule: a non-default condition
        // type, an unknown operator, an unknown metric, a zero-second window, or an empty target.
        val rules = Engine.parse(
            config(
                rule("kept", target("interstitial", "s"), condition("total_impressions", 60, "s", "le", 4.0)),
                rule("other-condition-type", target("interstitial", "s"),
                    "{\"type\":\"sequence\",\"metric\":{\"name\":\"total_impressions\",\"window\":{\"timespan\":\"lifetime\"}},\"operator\":\"ge\",\"threshold\":1}"),
                rule("unknown-operator", target("interstitial", "s"), condition("total_impressions", 60, "s", "between", 1.0)),
                rule("unknown-metric", target("interstitial", "s"), condition("clicks", 60, "s", "ge", 1.0)),
                rule("no-window", target("interstitial", "s"), condition("total_impressions", 0, "s", "ge", 1.0)),
                rule("no-target", "{}"),
                rule("unknown-ad-type-dropped", "{\"ad_types\":[\"video\",\"banner\"]}"),
            )
        ).rules
        // Rules that fail to read are dropped and the rest keep config order;
        // unknown-ad-type-dropped has no conditions but survives, so an empty target, not a
        // missing condition, drops no-target.
        assertEquals(listOf("kept", "unknown-ad-type-dropped"), rules.map { it.id })
        val kept = rules.first().conditions.single()
        assertEquals(MetricId.TOTAL_IMPRESSIONS, kept.metric.id)
        // The JSON operator "le" is read as ComparisonOperator.LTE.
        assertEquals(ComparisonOperator.LTE, kept.predicate.op)
        // Of the ad types "video" and "banner", only BANNER is kept.
        assertEquals(setOf(AdType.BANNER), rules.last().target.adTypes)
    }

    @Test
    fun theAverageEcpmIsTheMeanOfTheImpressionsEcpm() {
        runBlocking {
            listOf(2f, 4f).forEachIndexed { i, ecpm ->
                ServiceLocator.impressionEventService.recordImpression("avg-$i", "p", AdType.INTERSTITIAL, ecpm, "ecpm-space")
            }
        }
        // The recorded eCPMs are 2 and 4, so the mean is (2 + 4) / 2 = 3, and "ge 3.0" just holds.
        val engine = Engine(config(rule("avg", target("interstitial", "ecpm-space"), condition("average_ecpm", 3600, "ecpm-space", "ge", 3.0))))
        engine.snapshot()
        assertEquals(listOf("avg"), engine.blockedBy(AdType.INTERSTITIAL, "ecpm-space"))
    }

    /** The session's active time, which capping's session metrics read (as the session stats' active_duration). */
    @Test
    fun timeTheAppSpendsHiddenIsNotTheSessionsActiveTime() {
        // The test casts the process lifecycle to LifecycleRegistry so it can push events to it by
        // hand.
        val process = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry
        // This session manager is built separately from the one in ServiceLocator, so only these
        // lifecycle events shape its session info.
        val sessions = SessionManager2(SessionFactory(ShortUuidProvider()), CoroutineDispatchers())
        process.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        // The timer is set off the calling thread, so the test polls until it exists before the
        // hidden time starts counting.
        SdkHost.runUntil(2) { sessions.backgroundTimer != null }
        // Two seconds pass with the app hidden, which is the gap the final check expects between
        // total and active time.
        AppHost.run(Duration.ofSeconds(2))
        process.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        SdkHost.runUntil(2) { sessions.backgroundTimer == null }
        val info = sessions.getSessionInfo()
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        // The two seconds spent hidden count toward the total but not toward active time, so total
        // minus active is at least 2000 ms.
        assertTrue(info.toString(), info.totalDuration - info.activeDuration >= 2000)
    }

    /** The rule-based engine over [configJson], made as the SDK makes its own (ServiceLocator), on the SDK's services. */
    private class Engine(configJson: String) {
        /**
         * The repository holds the parsed config before anything else is built, because the
         * collector, its dependencies and the engine all read from it.
         */
        private val repository = CappingConfigRepository().apply { updateCappingConfig(parse(configJson)) }
        /**
         * Each MetricRouter calculator reads one SDK service: session stats, impressions,
         * purchases, or user properties with global stats.
         */
        private val collector = CappingMetricsCollector(
            MetricRouter(
                SegmentationSessionMetricCalculator(ServiceLocator.segmentationSessionService),
                ImpressionsMetricCalculator(ServiceLocator.impressionEventService),
                PurchasesMetricCalculator(ServiceLocator.purchaseTracker),
                PropertiesMetrics(ServiceLocator.userPropertiesStore, ServiceLocator.globalStatService),
            ),
            repository,
            CappingDependencies(ServiceLocator.clock.value, ServiceLocator.sessionManager, repository),
        )
        /**
         * The RuleMatcher decides conditions from the collector's computed values, so evaluate
         * sees only what the last snapshot computed.
         */
        private val engine = RuleBasedCappingEngine(repository, RuleMatcher(collector))

        /**
         * runBlocking makes computeAll finish before the next assertion reads the values.
         */
        fun snapshot() = runBlocking { collector.computeAll() }

        fun blockedBy(adType: AdType, adSpace: String?) = engine.evaluate(adType, adSpace).blockedBy

        companion object {
            /** The capping part of an init answer, read by the SDK's converter of its server's answers. */
            fun parse(json: String) = ServiceLocator.retrofit
                .responseBodyConverter<CappingConfigDTO>(CappingConfigDTO::class.java, arrayOf())
                .convert(json.toResponseBody("application/json".toMediaType()))!!
                .toDomain()
        }
    }

    /**
     * Every config carries the same snapshot_sec and imp_ret fields beside its comma-joined rules.
     */
    private fun config(vararg rules: String) =
        "{\"rules\":[${rules.joinToString(",")}],\"snapshot_sec\":1,\"imp_ret\":{\"max_sec\":86400}}"

    /**
     * With no conditions given, the rule's conditions array is empty, and a target is passed as
     * raw JSON, so callers can also write a target by hand.
     */
    private fun rule(id: String, target: String, vararg conditions: String) =
        "{\"rule_id\":\"$id\",\"target\":$target,\"conditions\":[${conditions.joinToString(",")}]}"

    private fun target(adType: String, adSpace: String) = "{\"ad_types\":[\"$adType\"],\"ad_spaces\":[\"$adSpace\"]}"

    /**
     * The matcher names only an ad space and no ad types; the threshold prints as a Double, for
     * example 2.0.
     */
    private fun condition(metric: String, seconds: Int, adSpace: String, operator: String, threshold: Double) =
        "{\"type\":\"default\",\"metric\":{\"name\":\"$metric\",\"window\":{\"timespan\":\"seconds\",\"value\":$seconds}," +
            "\"matcher\":{\"ad_spaces\":[\"$adSpace\"]}},\"operator\":\"$operator\",\"threshold\":$threshold}"
}
