/*
 * Assembles the two kinds of waterfall request for one placement's load: fromLifecycle builds the
 * first WaterfallConfigRequest, and fromInternalLoadResult builds the WaterfallRequest for a later
 * phase out of the previous InternalLoadResult. Fixed values come from the constructor: ad type,
 * the test and verbose flags, app details and the banner size. Device info, consent, user
 * properties, global stats, session scope, cache state and segmentation stats are fetched again on
 * every call, so each request reflects the moment it is built. The session id is read from the
 * initialization result at call time and is empty if no init result exists yet. Only the first
 * request carries app status, banner size and A/B debugging. Only the next-phase request carries
 * discarded cached instances and the previous waterfall info.
 */
package com.drabenex.xmediator.core.domain.waterfall.entities.request

import com.drabenex.xmediator.core.api.Banner
import com.drabenex.xmediator.core.api.entities.CustomProperties
import com.drabenex.xmediator.core.domain.adprovider.adrepository.AdCacheLookup
import com.drabenex.xmediator.core.domain.consent.ConsentSnapshotProvider
import com.drabenex.xmediator.core.domain.core.AppDetails
import com.drabenex.xmediator.core.domain.prebid.entities.BidResults
import com.drabenex.xmediator.core.domain.segmentation.stats.StatsCollector
import com.drabenex.xmediator.core.domain.tracking.GlobalStatService
import com.drabenex.xmediator.core.domain.tracking.GlobalStatsReport
import com.drabenex.xmediator.core.domain.tracking.SessionScopeFactory
import com.drabenex.xmediator.core.domain.userproperties.UserPropertiesStore
import com.drabenex.xmediator.core.domain.waterfall.entities.AdLifecycle
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InternalLoadResult
import com.drabenex.xmediator.core.domain.waterfall.entities.result.Phase
import com.drabenex.xmediator.core.domain.waterfall.instancecaching.DiscardedCachedInstancesRepository
import com.drabenex.xmediator.core.infrastructure.repositories.InitializationRepository
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.domain.ABTestService

/**
 * Builds one placement's waterfall requests, taking the device, app, user, consent and stats
 * state at the time each request is built.
 */
class AdRequest2 internal constructor(
    private val placementId: String,
    private val adType: AdType,
    private val isDebug: Boolean,
    private val isVerboseEnabledFromInit: Boolean,
    private val appDetails: AppDetails,
    private val deviceProvider: RequestBuilder2,
    private val userPropertiesGetter: UserPropertiesStore,
    private val getAppStatus: RequestProvider,
    private val defaultSize: Banner.Size?,
    private val cmpEnrichedConsentRepository: ConsentSnapshotProvider,
    private val globalStatsReporter: GlobalStatService,
    private val sessionScopeFactory: SessionScopeFactory,
    private val cacheReporter: AdCacheLookup,
    private val discardedCachedInstances: DiscardedCachedInstancesRepository,
    private val statsService: StatsCollector,
    private val abTestService: ABTestService,
) {
    // The session of the init response; empty before the SDK has started.
    private val sessionId: String
        get() = InitializationRepository.initializationResult?.currentSession?.sessionId.orEmpty()

    /**
     * Builds the first request of a load. lifecycleId is copied from the given lifecycle, so it
     * always matches adLifecycle, and the cached-ads state is looked up under the fixed phase name
     * FIRST_PHASE. Global stats are taken with reason SDK_EVENT, so building a request counts as
     * SDK activity. placementId defaults to the one given at construction and can be overridden
     * per call, while adType always stays the constructor's.
     */
    suspend fun fromLifecycle(
        lifecycle: AdLifecycle,
        placementId: String = this.placementId,
        customProperties: CustomProperties,
        bidResults: BidResults,
        stats: Map<String, Any>,
    ): WaterfallConfigRequest = WaterfallConfigRequest(
        adLifecycle = lifecycle,
        sessionId = sessionId,
        appDetails = appDetails,
        placementId = placementId,
        lifecycleId = lifecycle.lifecycleId,
        adType = adType,
        test = isDebug,
        verbose = isVerboseEnabledFromInit,
        stats = stats,
        bidResults = bidResults,
        device = deviceProvider.build(),
        appStatus = getAppStatus.get(),
        size = defaultSize,
        userProperties = userPropertiesGetter.userProperties,
        customProperties = customProperties,
        consent = cmpEnrichedConsentRepository.fetchSnapshot(),
        globalStatsReport = globalStatsReporter.createStats(GlobalStatsReport.StatsReason.SDK_EVENT),
        trackingEvent = sessionScopeFactory.createSessionScope(),
        partner = cacheReporter.findCachedAd(FIRST_PHASE),
        segmentationStats = statsService.getSnapshot(),
        debugging = abTestService.getDebugging(),
    )

    /** The next phase's request carries the discarded cached instances gathered so far. */
    suspend fun fromInternalLoadResult(
        lifecycleId: String,
        loadResult: InternalLoadResult,
        phase: Phase,
        placementId: String = this.placementId,
        customProperties: CustomProperties,
        bidResults: BidResults,
        stats: Map<String, Any>,
    ): WaterfallRequest = WaterfallRequest(
        adLifecycle = loadResult.adLifecycle,
        loadResult = loadResult,
        sessionId = sessionId,
        appDetails = appDetails,
        placementId = placementId,
        adType = adType,
        lifecycleId = lifecycleId,
        test = isDebug,
        verbose = isVerboseEnabledFromInit,
        customProperties = customProperties,
        userProperties = userPropertiesGetter.userProperties,
        device = deviceProvider.build(),
        stats = stats,
        consent = cmpEnrichedConsentRepository.fetchSnapshot(),
        globalStatsReport = globalStatsReporter.createStats(GlobalStatsReport.StatsReason.SDK_EVENT),
        nextPhase = phase,
        discardedCachedInstances = discardedCachedInstances.popAll(),
        trackingEvent = sessionScopeFactory.createSessionScope(),
        partner = cacheReporter.findCachedAd(phase.name),
        waterfallInfo = loadResult.waterfallInfo,
        segmentationStats = statsService.getSnapshot(),
    )

    private companion object {
        // The phase name under which the first request looks up cached ads. Next-phase requests
        // use the name of the phase they ask for instead.
        const val FIRST_PHASE = "waterfall"
    }
}
