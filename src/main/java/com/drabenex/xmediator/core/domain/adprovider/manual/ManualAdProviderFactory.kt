/*
 * Turns each manual load call into a WaterfallLoader. It builds an AdRequest2 from the injected
 * app, device, user, consent and stats services plus the current session settings, picks which
 * waterfall resolver serves the load, and hands over resolver dependencies built through
 * ServiceLocator. Between calls it keeps only its constructor collaborators, so each call creates
 * new AdRequest2, SessionScopeFactory, WaterfallBuilder and WaterfallLoader objects tied to that
 * call's placement and uuid.
 */
package com.drabenex.xmediator.core.domain.adprovider.manual

import com.drabenex.xmediator.core.api.Banner
import com.drabenex.xmediator.core.di.ServiceLocator
import com.drabenex.xmediator.core.domain.adprovider.adrepository.CacheRegistry
import com.drabenex.xmediator.core.domain.adprovider.adrepository.NoCacheReportSource
import com.drabenex.xmediator.core.domain.adprovider.adrepository.NoOpCacheListener
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdFormat2
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.toAdType
import com.drabenex.xmediator.core.domain.initialization.entities.resolve
import com.drabenex.xmediator.core.domain.adprovider.waterfall.WaterfallLoader
import com.drabenex.xmediator.core.domain.adprovider.waterfall.WaterfallResolverFactory
import com.drabenex.xmediator.core.domain.consent.ConsentSnapshotProvider
import com.drabenex.xmediator.core.domain.core.AppDetails
import com.drabenex.xmediator.core.domain.core.Clock2
import com.drabenex.xmediator.core.domain.initialization.InitDataSource
import com.drabenex.xmediator.core.domain.segmentation.stats.StatsCollector
import com.drabenex.xmediator.core.domain.stats.StatsRepositoryDefault
import com.drabenex.xmediator.core.domain.tracking.GlobalStatService
import com.drabenex.xmediator.core.domain.tracking.NotifierService
import com.drabenex.xmediator.core.domain.tracking.SessionScopeFactory
import com.drabenex.xmediator.core.domain.userproperties.UserPropertiesStore
import com.drabenex.xmediator.core.domain.waterfall.WaterfallBuilder
import com.drabenex.xmediator.core.domain.waterfall.WaterfallResolver
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdRequest2
import com.drabenex.xmediator.core.domain.waterfall.entities.request.RequestBuilder2
import com.drabenex.xmediator.core.domain.waterfall.entities.request.RequestProvider
import com.drabenex.xmediator.core.domain.waterfall.instancecaching.DiscardedCachedInstancesRepository
import com.drabenex.xmediator.core.infrastructure.repositories.InitializationRepository
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.weldedor.android.xmediator.core.debuggingsuite.debug.DeveloperSettingsHelper
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.domain.ABTestService
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.creative.TestModeWaterfallRepository

/**
 * Builds a [WaterfallLoader] for each manual ad load request.
 **/

class ManualAdProviderFactory(
    private val waterfallRepository: WaterfallResolver,
    private val testModeWaterfallRepository: TestModeWaterfallRepository,
    private val dispatchers: CoroutineDispatchers,
    private val timeProvider: Clock2,
    private val statsRepository: StatsRepositoryDefault,
    private val appDetails: AppDetails,
    private val deviceProvider: RequestBuilder2,
    private val userPropertiesService: UserPropertiesStore,
    private val appStatusProvider: RequestProvider,
    private val cmpEnrichedConsentRepository: ConsentSnapshotProvider,
    private val globalStatsReporter: GlobalStatService,
    private val adCacheServiceFactory: CacheRegistry,
    private val discardedCachedInstancesRepository: DiscardedCachedInstancesRepository,
    private val behavioralStatsService: StatsCollector,
    private val abTestService: ABTestService,
) : WaterfallResolverFactory {
    /**
     * Refers to the InitializationRepository object directly rather than taking it through the
     * constructor, so every instance of this factory reads the same session settings.
     */
    private val sessionParamsRepository: InitializationRepository = InitializationRepository

    /**
     * The uuid serves twice: as the loader's uuid and as the statsId of the resolver dependencies.
     * Both places use the same adType from adCacheType.toAdType(). A null size is passed unchanged
     * as defaultSize to the request and to the resolver dependencies.
     */
    override fun createWaterfall(
        placementId: String,
        uuid: String,
        loadResultNotifier: NotifierService,
        size: Banner.Size?,
        adCacheType: AdFormat2,
    ): WaterfallLoader {
        // Test mode and verbosity are read per call, so settings loaded after construction still
        // apply to later loads. Manual loads report no cached ads and listen to no cache events.
        val adRequest = AdRequest2(
            placementId = placementId,
            adType = adCacheType.toAdType(),
            isDebug = sessionParamsRepository.settings.resolve().test,
            isVerboseEnabledFromInit = sessionParamsRepository.settings.resolve().verbose,
            appDetails = appDetails,
            deviceProvider = deviceProvider,
            userPropertiesGetter = userPropertiesService,
            getAppStatus = appStatusProvider,
            defaultSize = size,
            cmpEnrichedConsentRepository = cmpEnrichedConsentRepository,
            globalStatsReporter = globalStatsReporter,
            sessionScopeFactory = SessionScopeFactory(adCacheServiceFactory),
            cacheReporter = NoCacheReportSource,
            discardedCachedInstances = discardedCachedInstancesRepository,
            statsService = behavioralStatsService,
            abTestService = abTestService,
        )

        // Two separate WaterfallBuilder objects are created over the same statsRepository, one
        // inside the resolver dependencies and one as internalLoadResultFactory. Manual loads hand
        // NoOpCacheListener as the cache writer, so resolved instances are not written to an ad
        // cache from here.
        return WaterfallLoader(
            placementId = placementId,
            waterfallRequestFactory = adRequest,
            repository = if (XMediatorToggles.debuggingSuiteTestModeEnabled && DeveloperSettingsHelper.testModeEnabled) {
                // The test-mode resolver is used only when both the build toggle and the developer
                // setting are on. With the toggle on but developer test mode off, for example, the
                // regular resolver is chosen. The flags are read when the loader is built, so
                // changing them later does not switch the resolver of a loader already created.
                testModeWaterfallRepository
            } else {
                waterfallRepository
            },
            dispatchers = dispatchers,
            timeProvider = timeProvider,
            statsRepository = statsRepository,
            uuid = uuid,
            loadResultNotifier = loadResultNotifier,
            adType = adCacheType.toAdType(),
            instanceResolverFactory = ServiceLocator.createResolverDependencies(
                timeProvider = timeProvider,
                statsId = uuid,
                adFormat = adCacheType,
                defaultSize = size,
                adCacheWriter = NoOpCacheListener,
                waterfallBuilder = WaterfallBuilder(statsRepository)
            ),
            internalLoadResultFactory = WaterfallBuilder(statsRepository)
        )
    }
}
