/*
 * Assembles a WaterfallLoader for one placement load, wiring a newly built AdRequest2 request
 * factory, a waterfall resolver and per-format cache helpers. Session settings and cache-report
 * configuration are read from the InitializationRepository object on every createWaterfall call,
 * so the values current at that moment go into the request. The resolver is either the test-mode
 * repository or the regular one, decided per call from two debug switches. Cache access for the
 * requested format goes through CacheRegistry.getOrCreate, both for cache reporting and for the
 * cache writer handed to instance resolution.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository

import com.drabenex.xmediator.core.api.Banner
import com.drabenex.xmediator.core.di.ServiceLocator
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdFormat2
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.toAdType
import com.drabenex.xmediator.core.domain.adprovider.waterfall.WaterfallLoader
import com.drabenex.xmediator.core.domain.adprovider.waterfall.WaterfallResolverFactory
import com.drabenex.xmediator.core.domain.consent.ConsentSnapshotProvider
import com.drabenex.xmediator.core.domain.core.AppDetails
import com.drabenex.xmediator.core.domain.core.Clock2
import com.drabenex.xmediator.core.domain.initialization.entities.resolve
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
 * Holds only constructor dependencies and a reference to the shared InitializationRepository, and
 * keeps no state between createWaterfall calls.
 */
class WaterfallFactory(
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
    private val abTestService: ABTestService
) : WaterfallResolverFactory {

    /**
     * Refers to the InitializationRepository object itself rather than an injected instance, so
     * every factory reads the same session state.
     */
    private val sessionParamsRepository: InitializationRepository = InitializationRepository

    /**
     * Each call builds a new AdRequest2, CacheReporter, AdCacheWriterImpl and two separate
     * WaterfallBuilder instances, and only the constructor dependencies are shared across calls.
     * settings.resolve() is evaluated twice, once for the test flag and once for verbose. The
     * CacheReporter's instanceConfig is null unless a cache config exists and the sendCacheReport
     * toggle is on, so with the toggle off it stays null even when cache is set. The same uuid
     * serves as the loader's uuid and as statsId for the resolver dependencies.
     */
    override fun createWaterfall(
        placementId: String,
        uuid: String,
        loadResultNotifier: NotifierService,
        size: Banner.Size?,
        adCacheType: AdFormat2
    ) = WaterfallLoader(
        placementId = placementId,
        waterfallRequestFactory = AdRequest2(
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
            cacheReporter = CacheReporter(
                adConfig = sessionParamsRepository.defaultAdProviders.cacheReportConfig,
                instanceConfig = sessionParamsRepository.cache
                    ?.takeIf { XMediatorToggles.sendCacheReport }
                    ?.cacheReportConfig,
                reportMapper = adCacheServiceFactory.getOrCreate(adCacheType),
                instanceCache = ServiceLocator.instanceCacheFactory.instanceCachingFor(adCacheType),
            ),
            discardedCachedInstances = discardedCachedInstancesRepository,
            statsService = behavioralStatsService,
            abTestService = abTestService,
        ),
        repository = if (XMediatorToggles.debuggingSuiteTestModeEnabled && DeveloperSettingsHelper.testModeEnabled) {
            // Chosen only when the debugging-suite test-mode toggle and the developer test-mode
            // setting are both true.
            testModeWaterfallRepository
        } else {
            // Every other combination, including only one of the two flags being set, uses the
            // regular resolver.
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
            adCacheWriter = AdCacheWriterImpl(adCacheServiceFactory.getOrCreate(adCacheType)),
            waterfallBuilder = WaterfallBuilder(statsRepository)
        ),
        internalLoadResultFactory = WaterfallBuilder(statsRepository)
    )
}
