/*
 * Builds and holds the SDK's shared services in one process-wide object, mostly as lazy values
 * that are created on first read and pull in their own dependencies the same way. initializeCore
 * must run first, because applicationInstance and appDetails are lateinit and any service that
 * reads them earlier throws. One OkHttp client and one Retrofit serve every API. The SDK DataStore
 * and the session stats database back the persisted services. The session manager, clock and
 * dispatchers are single instances passed everywhere. createFullscreenAd, createAdProvider and
 * createNotifierService build new per-ad objects on each call, wired to these shared services.
 */
package com.drabenex.xmediator.core.di

import com.drabenex.xmediator.core.domain.capping.domain.engine.CappingEngine
import com.drabenex.xmediator.core.domain.capping.domain.initializer.CappingInitializer
import com.drabenex.xmediator.core.domain.capping.infrastructure.CappingDependencies
import com.drabenex.xmediator.core.domain.capping.infrastructure.ConditionDeserializer
import com.drabenex.xmediator.core.infrastructure.dto.ConditionDTO
import com.drabenex.xmediator.core.domain.capping.infrastructure.MetricSnapshotScheduler
import com.drabenex.xmediator.core.domain.capping.infrastructure.RuleMatcher
import com.drabenex.xmediator.core.domain.capping.infrastructure.engine.RuleBasedCappingEngine
import com.drabenex.xmediator.core.domain.capping.infrastructure.initializer.DefaultCappingServiceInitializer
import com.drabenex.xmediator.core.domain.capping.infrastructure.metrics.CappingMetricsCollector
import com.drabenex.xmediator.core.domain.capping.infrastructure.metrics.ImpressionsMetricCalculator
import com.drabenex.xmediator.core.domain.capping.infrastructure.metrics.MetricRouter
import com.drabenex.xmediator.core.domain.capping.infrastructure.metrics.PropertiesMetrics
import com.drabenex.xmediator.core.domain.capping.infrastructure.metrics.PurchasesMetricCalculator
import com.drabenex.xmediator.core.domain.capping.infrastructure.metrics.SegmentationSessionMetricCalculator
import com.drabenex.xmediator.core.domain.capping.infrastructure.repository.CappingConfigRepository
import com.drabenex.xmediator.core.infrastructure.errortracking.anr.domain.AnrHandler
import com.drabenex.xmediator.core.infrastructure.errortracking.anr.domain.action.AnrErrorReporter
import com.drabenex.xmediator.core.infrastructure.errortracking.common.ErrorAttributionService
import com.drabenex.xmediator.core.infrastructure.errortracking.common.ErrorMessageBuilder
import com.drabenex.xmediator.core.infrastructure.errortracking.crash.domain.CrashHandler
import com.drabenex.xmediator.core.infrastructure.errortracking.crash.infrastructure.CrashReportRepository
import com.drabenex.xmediator.core.infrastructure.errortracking.domain.action.ErrorReporter
import com.drabenex.xmediator.core.infrastructure.errortracking.domain.service.ErrorReportFactory
import com.drabenex.xmediator.core.infrastructure.errortracking.infrastructure.ErrorReportApi
import com.drabenex.xmediator.core.infrastructure.errortracking.init.domain.ErrorTrackingModule
import com.drabenex.xmediator.core.infrastructure.errortracking.nativecrash.infrastructure.AndroidNativeCrashesRepository
import com.drabenex.xmediator.core.infrastructure.errortracking.nativecrash.infrastructure.NativeCrashesRepository
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.GestureDetector
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.OneShakeDetector
import com.drabenex.xmediator.core.domain.adprovider.AdProvider
import com.drabenex.xmediator.core.domain.adprovider.AdProviderDependencies
import com.drabenex.xmediator.core.domain.adprovider.AdRepositoryProviderService
import com.drabenex.xmediator.core.domain.adprovider.ManualAdLoader
import com.drabenex.xmediator.core.domain.adprovider.adrepository.AdRepositoryFillerServiceRegistry
import com.drabenex.xmediator.core.domain.adprovider.adrepository.AdRepositoryPlacementResolverFactory
import com.drabenex.xmediator.core.domain.adprovider.adrepository.AdRepositoryProvider
import com.drabenex.xmediator.core.domain.adprovider.adrepository.CacheRegistry
import com.drabenex.xmediator.core.domain.adprovider.adrepository.WaterfallFactory as AdRepositoryWaterfallFactory
import com.drabenex.xmediator.core.domain.adprovider.manual.AdProviderDependencies as ManualAdProviderDependencies
import com.drabenex.xmediator.core.domain.adprovider.manual.ManualAdProviderFactory
import com.drabenex.xmediator.core.domain.adprovider.waterfall.AdPlacementResolverDefault
import com.drabenex.xmediator.core.domain.banner.AppVisibilityState
import com.drabenex.xmediator.core.domain.capping.infrastructure.engine.SwitchingCappingEngine
import com.drabenex.xmediator.core.domain.fullscreen.FullscreenAd2
import com.drabenex.xmediator.core.domain.segmentation.impressions.DefaultImpressionEventService
import com.drabenex.xmediator.core.domain.segmentation.impressions.ImpressionEventService
import com.drabenex.xmediator.core.domain.segmentation.impressions.repository.room.RoomImpressionRepository
import com.drabenex.xmediator.core.domain.segmentation.session.DefaultSegmentationSessionService
import com.drabenex.xmediator.core.domain.segmentation.session.SegmentationSessionService
import com.drabenex.xmediator.core.domain.segmentation.stats.DefaultBehavioralStatsService
import com.drabenex.xmediator.core.domain.segmentation.stats.StatsCollector
import com.drabenex.xmediator.core.domain.segmentation.stats.repository.StatsRepository as SegmentationStatsRepository
import com.drabenex.xmediator.core.domain.segmentation.stats.repository.datastore.DataStoreSegmentationSessionConfigurationRepository
import com.drabenex.xmediator.core.domain.segmentation.stats.repository.room.RoomSessionStatsRepository
import com.drabenex.xmediator.core.domain.segmentation.stats.repository.room.SessionStatsDatabase
import com.drabenex.xmediator.core.domain.segmentation.stats.util.SchedulerState
import com.drabenex.xmediator.core.domain.tracking.AdTrackerFactory
import com.drabenex.xmediator.core.domain.tracking.AdsEventsTracker
import com.drabenex.xmediator.core.domain.tracking.NotifierService
import com.drabenex.xmediator.core.domain.tracking.SessionScopeFactory
import com.drabenex.xmediator.core.domain.tracking.adopportunity.AdOpportunityEventHandler
import com.drabenex.xmediator.core.domain.tracking.adopportunity.DefaultAdOpportunityEventTracker
import com.drabenex.xmediator.core.domain.tracking.adopportunity.LoadedAdObjectTrackerFactory
import com.drabenex.xmediator.core.domain.tracking.batch.BatchEventFactory
import com.drabenex.xmediator.core.domain.tracking.batch.BatchEventProcessor
import com.drabenex.xmediator.core.domain.tracking.batch.BatchNotifierServiceDefault
import com.drabenex.xmediator.core.domain.tracking.batch.BatchRequestFactory
import com.drabenex.xmediator.core.domain.tracking.batch.BatchStatsFetcher
import com.drabenex.xmediator.core.domain.waterfall.WaterfallFactory
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.utils.ElapsedTimer
import com.drabenex.xmediator.core.utils.logging.AdTypeLogger
import com.drabenex.xmediator.core.utils.short
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.EventPayloadFactory
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.action.SaveViewerEvent
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import com.drabenex.xmediator.core.domain.adprovider.PlacementFilter
import com.drabenex.xmediator.core.domain.adprovider.adrepository.AdCacheRepository
import com.drabenex.xmediator.core.domain.adprovider.adrepository.utils.BannerSizeDetector
import com.drabenex.xmediator.core.domain.adquality.infrastructure.service.AdQualityServiceInitializer
import com.drabenex.xmediator.core.domain.initialization.ConfigProvider
import com.drabenex.xmediator.core.domain.initialization.settings.SettingsApi
import com.drabenex.xmediator.core.domain.initialization.settings.SettingsRepository
import com.drabenex.xmediator.core.domain.segmentation.purchases.PurchaseEventMapper
import com.drabenex.xmediator.core.domain.segmentation.purchases.PurchaseEventReporter
import com.drabenex.xmediator.core.domain.segmentation.purchases.PurchaseFactory
import com.drabenex.xmediator.core.domain.segmentation.purchases.PurchaseNotifierService
import com.drabenex.xmediator.core.domain.segmentation.purchases.ReportedPurchaseBuilder
import com.drabenex.xmediator.core.domain.segmentation.purchases.repository.api.ApiPurchaseRepository
import com.drabenex.xmediator.core.domain.segmentation.purchases.repository.api.PurchaseNotifierApi
import com.drabenex.xmediator.core.domain.segmentation.purchases.repository.room.PurchasesRepository
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.domain.tracking.GlobalStatService
import com.drabenex.xmediator.core.domain.waterfall.actions.WaterfallActions
import com.drabenex.xmediator.core.domain.waterfall.entities.request.RequestProvider
import com.drabenex.xmediator.core.infrastructure.api.InitializationApi
import com.drabenex.xmediator.core.infrastructure.datastore.DataStoreRemoteConfigRepository
import com.drabenex.xmediator.core.infrastructure.datastore.DataStoreWaterfallCache
import com.drabenex.xmediator.core.infrastructure.providers.RequestInfoProvider
import com.drabenex.xmediator.core.infrastructure.repositories.InMemoryPrebidPartnerRepository
import com.drabenex.xmediator.core.infrastructure.repositories.InitializationRepositoryDefault
import com.drabenex.xmediator.core.infrastructure.repositories.ViewabilityConfigurationService
import com.drabenex.xmediator.core.api.Banner
import com.drabenex.xmediator.core.domain.adprovider.adrepository.AdDestroyer
import com.drabenex.xmediator.core.domain.adprovider.adrepository.AdRepositoryPlacementChecker
import com.drabenex.xmediator.core.domain.adprovider.adrepository.PlacementCacheChecker
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdFormat2
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.toAdType
import com.drabenex.xmediator.core.domain.adprovider.waterfall.ResolverDependencies
import com.drabenex.xmediator.core.domain.cache.CacheConfigs
import com.drabenex.xmediator.core.domain.initialization.SessionManager2
import com.drabenex.xmediator.core.domain.initialization.session.SessionFactory
import com.drabenex.xmediator.core.domain.mediation.MediationNetworkRegistry
import com.drabenex.xmediator.core.domain.mediation.MediationNetworkWrapperFactory
import com.drabenex.xmediator.core.domain.stats.StatsRepositoryDefault
import com.drabenex.xmediator.core.domain.waterfall.WaterfallBuilder
import com.drabenex.xmediator.core.domain.waterfall.actions.WaterfallLoaderContext
import com.drabenex.xmediator.core.domain.waterfall.instancecaching.DiscardedCachedInstancesRepository
import com.drabenex.xmediator.core.domain.waterfall.instancecaching.DiscardedCachedInstancesRepositoryImpl
import com.drabenex.xmediator.core.domain.waterfall.instancecaching.InstanceCache
import com.drabenex.xmediator.core.domain.waterfall.instancecaching.NeverConfigurationCacheService
import com.drabenex.xmediator.core.infrastructure.providers.ShortUuidProvider
import com.weldedor.android.xmediator.core.domain.context.ActivityProvider
import com.weldedor.android.xmediator.core.domain.context.TopActivityProvider
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import com.drabenex.xmediator.core.api.entities.InitSettings
import com.drabenex.xmediator.core.domain.core.AppDetails
import com.drabenex.xmediator.core.domain.core.Clock2
import com.drabenex.xmediator.core.domain.core.WallClock
import com.drabenex.xmediator.core.domain.initialization.DefaultSettingsInitializer
import com.drabenex.xmediator.core.domain.initialization.InitDataSource
import com.drabenex.xmediator.core.domain.initialization.Initializer
import com.drabenex.xmediator.core.domain.initialization.settings.SettingsLoader
import com.drabenex.xmediator.core.domain.mediation.ConfigurableNetworkManager
import com.drabenex.xmediator.core.domain.tracking.StatRestorer
import com.drabenex.xmediator.core.domain.userproperties.UserPropertiesStore
import com.drabenex.xmediator.core.domain.waterfall.entities.request.RequestBuilder2
import com.drabenex.xmediator.core.infrastructure.providers.DataStoreXifaRepository
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.logging.service.LogsFormatterService
import java.util.concurrent.atomic.AtomicBoolean
import com.drabenex.xmediator.core.domain.consent.ConsentSnapshotProvider
import com.drabenex.xmediator.core.domain.waterfall.WaterfallResolver
import com.drabenex.xmediator.core.infrastructure.api.EventsApi
import com.drabenex.xmediator.core.infrastructure.api.WaterfallApi
import com.drabenex.xmediator.core.infrastructure.api.cache.CacheWaterfallApi
import com.drabenex.xmediator.core.infrastructure.api.cache.WaterfallCacheRepository
import com.drabenex.xmediator.core.infrastructure.errortracking.appexit.infrastructure.AppExitReader
import com.drabenex.xmediator.core.infrastructure.providers.ChildDirectedTrackingSanitizer
import com.drabenex.xmediator.core.infrastructure.providers.DeviceInfoReporter
import com.drabenex.xmediator.core.infrastructure.repositories.BatchEventsRepository
import com.drabenex.xmediator.core.infrastructure.repositories.InitializationRepository
import com.drabenex.xmediator.core.infrastructure.repositories.WaterfallRepository
import com.drabenex.xmediator.core.infrastructure.repositories.WaterfallResponseMapper
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.creative.TestModeWaterfallRepository
import com.drabenex.xmediator.core.domain.tracking.adopportunity.LoadedAdObjectsRegistry
import com.drabenex.xmediator.consent.ConsentResolver
import com.drabenex.xmediator.consent.ToggledConsentResolver
import com.drabenex.xmediator.consent.domain.ConsentPort
import com.drabenex.xmediator.core.domain.consent.ConsentInformationRepository
import com.drabenex.xmediator.core.domain.consent.DefaultConsentInformationRepository
import com.drabenex.xmediator.core.domain.tracking.TestDeviceSettingsStore
import com.drabenex.xmediator.core.infrastructure.providers.AdapterVersionsProvider
import com.drabenex.xmediator.core.infrastructure.providers.DataStoreTestDeviceSettingsRepository
import com.drabenex.xmediator.core.infrastructure.repositories.DataStoreMediationNetworkMappingRepository
import com.drabenex.xmediator.core.infrastructure.repositories.MediationNetworkMappingService
import com.google.gson.Gson
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.repository.EventViewerRepository
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.infrastructure.repository.InMemoryEventViewerRepository
import com.weldedor.android.xmediator.core.debuggingsuite.inapp.domain.SelectedNetworkRepository
import com.weldedor.android.xmediator.core.debuggingsuite.inapp.domain.action.GetSelectedNetwork
import com.weldedor.android.xmediator.core.debuggingsuite.inapp.infrastructure.DataStoreSelectedNetworkRepository
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.domain.ABTestService
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.infrastructure.HybridABTestRepository
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.NetworkRepository
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.PlacementRepository
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.infrastructure.InMemoryNetworkRepository
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.infrastructure.InMemoryPlacementRepository
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.ImageDownloader
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.MediationService
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.NetworkStatusService
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.repository.DebuggingSuiteRepository
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.DebuggingSuiteRepositoryDefault
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.InMemoryImagesRepository
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.InMemoryMediationRepository
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.OkHttpImageDownloader
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.PackageManagerServiceDefault
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.api.DebuggingSuiteInitApi
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.networkstatus.CacheNetworkStatusMapperService
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.networkstatus.MetaViaAdMobNetworkStatusProvider
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.networkstatus.ReflectionAdapterStatusMapperService
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.networkstatus.ReflectionNetworkStatusMapperService
import com.weldedor.android.xmediator.core.debuggingsuite.testingtools.domain.TestingToolsService
import com.weldedor.android.xmediator.core.debuggingsuite.testingtools.domain.repository.TestingToolsRepository
import com.weldedor.android.xmediator.core.debuggingsuite.x3m.report.domain.X3MNetworkRepository
import com.weldedor.android.xmediator.core.debuggingsuite.x3m.report.infrastructure.X3MInMemoryNetworkRepository
import com.drabenex.xmediator.core.infrastructure.api.interceptors.InterceptorRegistry
import com.drabenex.xmediator.core.infrastructure.api.interceptors.RequestCompressionInterceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import com.google.gson.GsonBuilder
import com.drabenex.xmediator.core.infrastructure.dto.BatchEventDTO
import com.drabenex.xmediator.core.infrastructure.dto.BatchEventSerializer

/**
 * The SDK's dependency container: the services its classes share, built on first use. The server
 * that the SDK talks to is the base URL setting [baseUrl].
 */
internal object ServiceLocator {

    /**
     * Where the SDK's API requests go (settings, init, waterfall, events, error, purchase, ping).
     */
    @Volatile
    var baseUrl: String = DEFAULT_BASE_URL

    /**
     * Assigned only in initializeCore. Every member that reads it, including each DataStore-backed
     * lazy, throws UninitializedPropertyAccessException if first read before that call.
     */
    private lateinit var applicationInstance: Application

    /**
     * Becomes true only as the last step of initializeCore; isInitialized and isSdkInitialized
     * both read it.
     */
    private val coreInitialized = AtomicBoolean(false)

    /**
     * Taken by the first startWith call until its result is delivered.
     */
    val initGuard = AtomicBoolean(false)

    /**
     * One dispatcher set is handed to every service built here, so they all run on the same
     * dispatchers; dispatchers returns this same instance.
     */
    val coroutineDispatchers = CoroutineDispatchers()

    val dispatchers: CoroutineDispatchers
        get() = coroutineDispatchers

    /**
     * Kept as a Lazy so that clock.value, timeProvider() and coreConfiguration() all return the
     * same WallClock.
     */
    val clock: Lazy<WallClock> = lazy { WallClock() }

    /**
     * lateinit: appVersion, the logs formatter, the error reporter, purchases, batching and the
     * waterfall factories read it, so each of them needs initializeCore first.
     */
    lateinit var appDetails: AppDetails

    /**
     * Reads appDetails on every access, so it throws until initializeCore has run.
     */
    val appVersion: String
        get() = appDetails.appVersion

    /**
     * The shared user properties store. Its mediationAdapterUpdateService is also what
     * mediationController returns and what each WaterfallLoaderContext receives.
     */
    val userPropertiesStore: UserPropertiesStore by lazy { UserPropertiesStore(ConfigurableNetworkManager()) }

    /**
     * DataStore-backed, so forcing it needs applicationInstance; trackingService and
     * createLogsFormatterService read this same value.
     */
    val statRestorerLazy: Lazy<StatRestorer> = lazy { DataStoreXifaRepository(applicationInstance.xMediatorDataStore) }

    /**
     * The device description every request carries; a child-directed user's advertising id is
     * left out.
     */
    val requestBuilder: RequestBuilder2 by lazy {
        // Built with consentSnapshotProvider, so the first read of requestBuilder also creates the
        // consent snapshot provider, the consent repository and the stored consent resolver.
        DeviceInfoReporter(statRestorerLazy.value, ChildDirectedTrackingSanitizer(consentSnapshotProvider))
    }

    /**
     * The session parameters the init answer set.
     */
    val initDataSource: InitDataSource
        get() = InitializationRepository

    /**
     * Never assigned in this object, so it must be set from outside before appRepository is first
     * read, since that lazy passes it on; reading it unset throws.
     */
    lateinit var settingsLoader: SettingsLoader

    /**
     * getContext returns this same Application, and both throw before initializeCore.
     */
    fun application(): Application = applicationInstance

    fun getContext(): Context = applicationInstance

    /**
     * Returns the same WallClock as clock.value and coreConfiguration.
     */
    fun timeProvider(): Clock2 = clock.value

    fun isInitialized(): Boolean = coreInitialized.get()

    /**
     * The first step of startWith: keeps the application and the app's details that every request
     * carries.
     */
    fun initializeCore(application: Application, appKey: String, initSettings: InitSettings) {
        // Assigned before appDetails and before the flag is set. A caller that sees isInitialized
        // report true therefore finds both lateinit fields readable.
        applicationInstance = application
        // adapterVersions starts empty. appVersion comes from versionName, which yields an empty
        // string when the package lookup fails or has no version name.
        appDetails = AppDetails(
            appKey = appKey,
            bundleId = application.packageName,
            appVersion = application.versionName(),
            clientVersion = initSettings.clientVersion,
            adapterVersions = linkedMapOf(),
        )
        // Set last, once both fields above hold values.
        coreInitialized.set(true)
    }

    /**
     * Reads appDetails and applicationInstance directly, and forces statRestorerLazy and
     * requestBuilder, so it needs initializeCore first. test and verbose are passed through
     * unchanged.
     */
    fun createLogsFormatterService(test: Boolean, verbose: Boolean) = LogsFormatterService(
        test,
        verbose,
        appDetails,
        applicationInstance,
        timeProvider(),
        userPropertiesStore,
        statRestorerLazy.value,
        initDataSource,
        requestBuilder,
    )

    /**
     * Gives the same answer as isInitialized.
     */
    fun isSdkInitialized(): Boolean = isInitialized()

    /**
     * The SDK's one initializer: XMediatorSdk starts it and the session headers report its state.
     */
    val initializer: Lazy<Initializer> = lazy { DefaultSettingsInitializer() }

    /**
     * One provider is shared by the adapter status mapper of mediationService and the network
     * status mapper of networkStatusService.
     */
    val adapterVersionsProvider: AdapterVersionsProvider by lazy { AdapterVersionsProvider() }

    /**
     * The HTTP client and the Retrofit instance of the SDK's API; requests go to [baseUrl] as it
     * is when the first API is made.
     */
    val okHttpClient: OkHttpClient by lazy {
        // Requests pass the registered interceptors in their set order; the body is gzipped last.
        InterceptorRegistry.register(RequestCompressionInterceptor())
        // The registry is added as this client's only interceptor, so whatever is registered in it
        // takes part in every call made with this client, image downloads included.
        OkHttpClient.Builder()
            .addInterceptor(InterceptorRegistry)
            .build()
    }

    /**
     * The Gson given to Retrofit has two type adapters: BatchEventDTO is written by
     * BatchEventSerializer, and ConditionDTO is read by ConditionDeserializer. The deserializer
     * gets its own plain Gson without these adapters.
     */
    val retrofit: Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(okHttpClient)
            // A batched event is sent as its base fields with its payload's fields beside them.
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder().registerTypeAdapter(BatchEventDTO::class.java, BatchEventSerializer()).registerTypeAdapter(ConditionDTO::class.java, ConditionDeserializer(Gson())).create()))
            .build()
    }

    // Consent: the stored IAB values, the app's consent information and the toggled reader.
    val consentInformationRepository: Lazy<ConsentInformationRepository> = lazy { DefaultConsentInformationRepository(coroutineDispatchers) }

    /**
     * Returns the same Lazy as consentInformationRepository, not a copy.
     */
    val consentRepositoryLazy: Lazy<ConsentInformationRepository>
        get() = consentInformationRepository

    /**
     * Private. toggledConsentResolver and consentSnapshotProvider share this one ConsentResolver,
     * which needs applicationInstance when forced.
     */
    private val storedConsentResolver: Lazy<ConsentResolver> = lazy { ConsentResolver(applicationInstance) }

    /**
     * Combines the stored resolver with consentSnapshotProvider; consentResolver returns this same
     * Lazy.
     */
    val toggledConsentResolver: Lazy<ConsentPort> = lazy {
        ToggledConsentResolver(
            storedConsentResolver.value,
            consentSnapshotProvider,
        )
    }

    val consentResolver: Lazy<ConsentPort>
        get() = toggledConsentResolver

    /**
     * Forcing it needs applicationInstance for the DataStore. testDeviceSettingsStore and
     * saveViewerEvent both go through it.
     */
    val testDeviceSettingsStoreLazy: Lazy<TestDeviceSettingsStore> = lazy { DataStoreTestDeviceSettingsRepository(applicationInstance.xMediatorDataStore) }

    /**
     * Keeps network mappings in the SDK DataStore through a plain Gson. preferencesRepository and
     * every WaterfallLoaderContext read its value.
     */
    val mediationNetworkMappingService: Lazy<MediationNetworkMappingService> = lazy {
        MediationNetworkMappingService(DataStoreMediationNetworkMappingRepository(applicationInstance.xMediatorDataStore, Gson()))
    }

    // The debugging suite.
    val x3mNetworkRepository: Lazy<X3MNetworkRepository> = lazy { X3MInMemoryNetworkRepository() }

    val networkRepository: Lazy<NetworkRepository> = lazy { InMemoryNetworkRepository() }

    val placementRepository: Lazy<PlacementRepository> = lazy { InMemoryPlacementRepository() }

    val eventViewerRepository: Lazy<EventViewerRepository> = lazy { InMemoryEventViewerRepository() }

    /**
     * Its repository is DataStore-backed, so it needs initializeCore first. The debugging suite
     * repository and both waterfall factories receive this one service.
     */
    val abTestService: Lazy<ABTestService> = lazy { ABTestService(HybridABTestRepository(applicationInstance.xMediatorDataStore), coroutineDispatchers) }

    /**
     * Combines its repository, an adapter status mapper fed by the shared adapterVersionsProvider,
     * and the shared dispatchers.
     */
    val mediationService: Lazy<MediationService> = lazy {
        MediationService(
            InMemoryMediationRepository(),
            ReflectionAdapterStatusMapperService(adapterVersionsProvider, coroutineDispatchers),
            coroutineDispatchers,
        )
    }

    /**
     * The first read forces the network, X3M and placement repositories, the A/B test service and
     * mediationService. It also creates a DebuggingSuiteInitApi from retrofit, which builds
     * okHttpClient and retrofit if they do not exist yet.
     */
    val debuggingSuiteRepository: Lazy<DebuggingSuiteRepository> = lazy {
        DebuggingSuiteRepositoryDefault(
            networkRepository.value,
            x3mNetworkRepository.value,
            abTestService.value,
            mediationService.value,
            retrofit.create(DebuggingSuiteInitApi::class.java),
            userPropertiesStore,
            coroutineDispatchers,
            PackageManagerServiceDefault(),
            placementRepository.value,
        )
    }

    /**
     * Returns the same Lazy as debuggingSuiteRepository.
     */
    val debuggingSuiteRepositoryLazy: Lazy<DebuggingSuiteRepository>
        get() = debuggingSuiteRepository

    /**
     * The X3M repository here is the same one the debugging suite and testing tools use. The
     * status mapper is wrapped in a caching mapper that also gets a one-element list of extra
     * providers.
     */
    val networkStatusService: Lazy<NetworkStatusService> = lazy {
        NetworkStatusService(
            x3mNetworkRepository.value,
            CacheNetworkStatusMapperService(
                ReflectionNetworkStatusMapperService(adapterVersionsProvider, coroutineDispatchers),
                listOf(MetaViaAdMobNetworkStatusProvider(coroutineDispatchers)),
                coroutineDispatchers,
            ),
        )
    }

    /**
     * DataStore-backed, so forcing it needs applicationInstance.
     */
    val selectedNetworkRepository: Lazy<SelectedNetworkRepository> = lazy { DataStoreSelectedNetworkRepository(applicationInstance.xMediatorDataStore) }

    /**
     * Its first read builds the debugging suite repository, the selected network repository and
     * the network status service chains.
     */
    val selectedNetworkUseCase: Lazy<GetSelectedNetwork> = lazy {
        GetSelectedNetwork(debuggingSuiteRepository.value, selectedNetworkRepository.value, networkStatusService.value)
    }

    /**
     * Shares the X3M network repository with networkStatusService and debuggingSuiteRepository.
     */
    val testingToolsService: Lazy<TestingToolsService> = lazy { TestingToolsService(x3mNetworkRepository.value, TestingToolsRepository()) }

    /**
     * Uses the shared okHttpClient, so image requests pass through the same interceptor registry
     * as API calls.
     */
    val imageDownloaderLazy: Lazy<ImageDownloader> = lazy { OkHttpImageDownloader(okHttpClient, InMemoryImagesRepository()) }

    // The ad load path: the session, the stats, the instance caches and what the waterfall
    // loaders of each format are built from. The initializer replaces the activity provider.
    var activityProvider: ActivityProvider = TopActivityProvider()

    /**
     * One session manager for the whole SDK. Stats, the waterfall API cache, capping,
     * segmentation, purchases and both waterfall factories receive it, so they all see the same
     * current session.
     */
    val sessionManager: SessionManager2 by lazy { SessionManager2(SessionFactory(ShortUuidProvider()), coroutineDispatchers) }

    /**
     * Built on the shared session manager. Mediation network wrappers, each notifier's
     * BatchStatsFetcher, the request info provider and both waterfall factories read it.
     */
    val statsRepository: StatsRepositoryDefault by lazy { StatsRepositoryDefault(sessionManager) }

    val viewabilityConfigurationService: ViewabilityConfigurationService by lazy { ViewabilityConfigurationService() }

    /**
     * One registry shared by the ad opportunity tracker and every fullscreen ad's loaded-object
     * tracker.
     */
    val loadedAdObjectsRegistry: LoadedAdObjectsRegistry by lazy { LoadedAdObjectsRegistry(AdRepositoryPlacementChecker()) }

    /**
     * Combines the app-given consent repository with the stored consent resolver. The request
     * builder, mediation wrappers, batch events, purchases, error reports and both waterfall
     * factories receive this one provider.
     */
    val consentSnapshotProvider: ConsentSnapshotProvider by lazy {
        ConsentSnapshotProvider(consentInformationRepository.value, storedConsentResolver.value)
    }

    /**
     * Needs the DataStore and the shared session manager, so it can only be forced after
     * initializeCore.
     */
    val globalStatService: GlobalStatService by lazy {
        GlobalStatService(clock.value, applicationInstance.xMediatorDataStore, sessionManager, coroutineDispatchers)
    }

    /**
     * Built from the shared stats repository and an app-exit reader on the application;
     * requestMetadata returns this same object.
     */
    val appStatusProvider: RequestProvider by lazy { RequestInfoProvider(statsRepository, AppExitReader(applicationInstance)) }

    /**
     * The waterfall server, through the per-placement waterfall cache.
     */
    val waterfallRepository: WaterfallResolver by lazy {
        // The Retrofit WaterfallApi is wrapped in a CacheWaterfallApi that gets two separate
        // WaterfallCacheRepository instances plus the session manager. Responses are mapped by the
        // WaterfallResponseMapper object.
        WaterfallRepository(
            CacheWaterfallApi(
                retrofit.create(WaterfallApi::class.java),
                WaterfallCacheRepository(),
                WaterfallCacheRepository(),
                sessionManager,
            ),
            WaterfallResponseMapper,
        )
    }

    /**
     * Both waterfall factories take this one test-mode repository alongside waterfallRepository.
     */
    val testModeWaterfallRepository: TestModeWaterfallRepository by lazy { TestModeWaterfallRepository() }

    /**
     * Its EventsApi comes from the shared retrofit. Here only batchNotifierService receives it.
     */
    val batchEventsRepository: BatchEventsRepository by lazy { BatchEventsRepository(retrofit.create(EventsApi::class.java)) }

    /**
     * The never-cache service, every notifier and both waterfall factories hold this same
     * repository instance.
     */
    val discardedCachedInstancesRepository: Lazy<DiscardedCachedInstancesRepository> = lazy { DiscardedCachedInstancesRepositoryImpl() }

    val emptyInstanceCache: Lazy<InstanceCache> = lazy { NeverConfigurationCacheService(discardedCachedInstancesRepository.value) }

    /**
     * Every ResolverDependencies built by createResolverDependencies gets this one instance as its
     * instance cache service factory.
     */
    val instanceCacheFactory: CacheConfigs by lazy { CacheConfigs() }

    /**
     * The wrapper factory is given dispatchers, stats, consent, the clock and user properties, so
     * every network wrapper it makes is built from these shared services.
     */
    val mediationNetworkRegistry: MediationNetworkRegistry by lazy {
        MediationNetworkRegistry(
            com.drabenex.xmediator.core.infrastructure.providers.AdapterLoader(),
            MediationNetworkWrapperFactory(
                coroutineDispatchers,
                statsRepository,
                consentSnapshotProvider,
                clock.value,
                userPropertiesStore,
            ),
        )
    }

    /**
     * Builds new resolver dependencies on each call. statsId serves both as the loader context's
     * id and as uuid. The validator checks placements against the ad repository for the same
     * adFormat. The caller's AdDestroyer and WaterfallBuilder become the ad instance saver and the
     * load result factory.
     */
    fun createResolverDependencies(
        timeProvider: Clock2,
        statsId: String,
        adFormat: AdFormat2,
        defaultSize: Banner.Size?,
        adCacheWriter: AdDestroyer,
        waterfallBuilder: WaterfallBuilder,
    ) = ResolverDependencies(
        adapterLoaderFactory = WaterfallLoaderContext(
            statsId,
            applicationInstance,
            adFormat.toAdType(),
            defaultSize,
            coroutineDispatchers,
            mediationNetworkRegistry,
            mediationNetworkMappingService.value,
            userPropertiesStore.mediationAdapterUpdateService,
        ),
        adInstanceCacheServiceFactory = instanceCacheFactory,
        timeMeasurementTimeProvider = timeProvider,
        adRepositoryValidator = PlacementCacheChecker(adFormat, AdRepositoryPlacementChecker()),
        uuid = statsId,
        adCacheType = adFormat,
        saveAdInstance = adCacheWriter,
        internalLoadResultFactory = waterfallBuilder,
    )

    // The SDK's start: what DefaultSettingsInitializer builds the settings service and the
    // SDK initializer from.
    val settingsRepository: SettingsRepository by lazy { SettingsRepository(retrofit.create(SettingsApi::class.java)) }

    /**
     * Exposed both as the Lazy and, through placementFilter, as its value; reading placementFilter
     * creates the filter.
     */
    val placementFilterLazy: Lazy<PlacementFilter> = lazy { PlacementFilter() }

    val placementFilter: PlacementFilter
        get() = placementFilterLazy.value

    // One instance each: these names read the members declared above.
    val requestMetadata: RequestProvider
        get() = appStatusProvider

    /**
     * Returns the same provider as consentSnapshotProvider, forcing it on first read.
     */
    val consentInfo: ConsentSnapshotProvider
        get() = consentSnapshotProvider

    /**
     * Private. appRepository and waterfallAction are both given this one prebid partner
     * repository.
     */
    private val prebidPartnerRepository by lazy { InMemoryPrebidPartnerRepository() }

    /**
     * Reads settingsLoader when first built, which throws if it was never assigned. Its
     * InitializationApi comes from the shared retrofit.
     */
    val appRepository: InitializationRepositoryDefault by lazy {
        InitializationRepositoryDefault(retrofit.create(InitializationApi::class.java), prebidPartnerRepository, settingsLoader)
    }

    /**
     * Returns the shared clock, the same object as timeProvider.
     */
    fun coreConfiguration(): Clock2 = clock.value

    /**
     * Each read forces the consent repository Lazy and returns its value.
     */
    val consentService: ConsentInformationRepository
        get() = consentInformationRepository.value

    /**
     * Stored in the SDK DataStore, so its first read needs applicationInstance.
     */
    val initializationTracker: ConfigProvider by lazy { DataStoreRemoteConfigRepository(applicationInstance.xMediatorDataStore) }

    /**
     * DataStore-backed as well, and shares the prebid partner repository with appRepository.
     */
    val waterfallAction: WaterfallActions by lazy { DataStoreWaterfallCache(applicationInstance.xMediatorDataStore, prebidPartnerRepository) }

    /**
     * This getter and the two after it force their Lazy on each access and return the same single
     * value every time.
     */
    val trackingService: StatRestorer
        get() = statRestorerLazy.value

    val testDeviceSettingsStore: TestDeviceSettingsStore
        get() = testDeviceSettingsStoreLazy.value

    val preferencesRepository: MediationNetworkMappingService
        get() = mediationNetworkMappingService.value

    /**
     * Takes the application, so it must not be read before initializeCore.
     */
    val adRepositoryUtils: BannerSizeDetector by lazy { BannerSizeDetector(applicationInstance) }

    /**
     * One ad cache store shared by the ad repository provider and the ad opportunity tracker.
     */
    val adCacheStore: AdCacheRepository by lazy { AdCacheRepository() }

    /**
     * Returns the user properties store's adapter update service, the same one each
     * WaterfallLoaderContext receives.
     */
    val mediationController: ConfigurableNetworkManager
        get() = userPropertiesStore.mediationAdapterUpdateService

    /** Purchases are kept in the session stats database and sent to the purchase API (inert with the toggle off). */
    val purchaseTracker: PurchaseEventReporter by lazy {
        // The toggle is read only once, when purchaseTracker is first forced. The implementation
        // chosen then stays for the life of the process, so a later toggle change does not switch
        // it.
        if (XMediatorToggles.isPurchasesSegmentationEnabled) {
            // Uses the purchase DAO of sessionStatsDatabase, so with the toggle on, the first read
            // also creates that database if needed.
            val purchasesRepository = PurchasesRepository(sessionStatsDatabase.purchaseDao())
            // The same PurchasesRepository goes to both the factory and the notifier service, so
            // both work on one store.
            PurchaseFactory(
                purchasesRepository,
                PurchaseNotifierService(
                    purchasesRepository,
                    ApiPurchaseRepository(retrofit.create(PurchaseNotifierApi::class.java)),
                    ReportedPurchaseBuilder(appDetails, requestBuilder, userPropertiesStore, globalStatService, consentSnapshotProvider),
                ),
                sessionManager,
                ShortUuidProvider(),
                clock.value,
            )
        } else {
            // With the toggle off, this branch builds neither the database, nor the purchase API,
            // nor the reported purchase builder.
            PurchaseEventMapper()
        }
    }

    /**
     * Returns the same ViewabilityConfigurationService that the ad repository provider and each
     * fullscreen ad use.
     */
    val appStateRepository: ViewabilityConfigurationService
        get() = viewabilityConfigurationService

    /**
     * Built with no arguments, so it does not depend on initializeCore.
     */
    val adQualityService: AdQualityServiceInitializer by lazy { AdQualityServiceInitializer() }

    // Error tracking: ANRs, crashes and failed starts attributed to a network are kept in the
    // pending report store; the error reporter sends them (and the native crashes) on a later start.
    val errorTrackingScope: CoroutineScope by lazy { CoroutineScope(SupervisorJob() + coroutineDispatchers.ioDispatcher) }

    /**
     * Gets the shared clock. Native crashes, the ANR reporter, the crash handler and the error
     * tracking module all share this one factory.
     */
    val errorReportFactory: ErrorReportFactory by lazy { ErrorReportFactory(clock.value) }

    val crashReportRepository: CrashReportRepository by lazy {
        // Reports are kept in a private SharedPreferences file named by
        // CrashReportRepository.PREFERENCES_NAME. Crash, ANR, init error tracking and every error
        // reporter share this repository.
        CrashReportRepository(applicationInstance.getSharedPreferences(CrashReportRepository.PREFERENCES_NAME, Context.MODE_PRIVATE))
    }

    /**
     * Needs the application and its DataStore, so it depends on initializeCore.
     */
    val nativeCrashReporter: NativeCrashesRepository by lazy {
        AndroidNativeCrashesRepository(applicationInstance, applicationInstance.xMediatorDataStore, errorReportFactory)
    }

    /**
     * Created from retrofit, so its first read builds the HTTP stack if that has not happened yet.
     */
    val errorReportsApi: ErrorReportApi by lazy { retrofit.create(ErrorReportApi::class.java) }

    /**
     * Private. The crash and ANR handlers share this one attribution service.
     */
    private val errorAttributionService: ErrorAttributionService by lazy { ErrorAttributionService() }

    val crashService: CrashHandler by lazy { CrashHandler(errorAttributionService, errorReportFactory, crashReportRepository) }

    /**
     * The ANR reporter is built on the same report factory and crash report repository as
     * CrashHandler, so ANR and crash reports land in one pending store.
     */
    val anrService: AnrHandler by lazy {
        AnrHandler(applicationInstance, errorAttributionService, AnrErrorReporter(errorReportFactory, crashReportRepository))
    }

    /**
     * Also writes through the shared factory and crash report repository.
     */
    val initErrorTracker: ErrorTrackingModule by lazy { ErrorTrackingModule(errorReportFactory, crashReportRepository) }

    /** The error reporter of one start; its flags are the start's test mode and verbose settings. */
    fun createErrorReporter(reportingEnabled: Boolean, verboseLogging: Boolean): ErrorReporter =
        ErrorReporter(
            errorTrackingScope,
            crashReportRepository,
            nativeCrashReporter,
            ErrorMessageBuilder(),
            errorReportsApi,
            appDetails,
            userPropertiesStore,
            requestBuilder,
            requestMetadata,
            reportingEnabled,
            verboseLogging,
            consentSnapshotProvider,
            globalStatService,
        )

    // Capping: the rules of the init response are kept in the capping config repository; while the
    // app is visible their metrics are computed on every snapshot tick, and the rule-based engine
    // blocks an ad type and ad space by the rules whose target and conditions hold.
    private val cappingScope: CoroutineScope by lazy { CoroutineScope(SupervisorJob() + coroutineDispatchers.ioDispatcher) }

    /**
     * Holds the capping rules. The metrics collector, its CappingDependencies, the rule-based
     * engine and the capping initializer all share this one repository.
     */
    val cappingConfigRepository: CappingConfigRepository by lazy { CappingConfigRepository() }

    /**
     * Routes each metric to a calculator for session, impressions, purchases or properties.
     * Building it forces segmentationSessionService, impressionEventService and purchaseTracker,
     * so its first read creates sessionStatsDatabase.
     */
    val cappingMetricsCollector: CappingMetricsCollector by lazy {
        CappingMetricsCollector(
            MetricRouter(
                SegmentationSessionMetricCalculator(segmentationSessionService),
                ImpressionsMetricCalculator(impressionEventService),
                PurchasesMetricCalculator(purchaseTracker),
                PropertiesMetrics(userPropertiesStore, globalStatService),
            ),
            cappingConfigRepository,
            CappingDependencies(clock.value, sessionManager, cappingConfigRepository),
        )
    }

    /**
     * The rule matcher reads from the shared metrics collector, the same one the snapshot
     * scheduler feeds.
     */
    val cappingEngine: CappingEngine by lazy {
        RuleBasedCappingEngine(cappingConfigRepository, RuleMatcher(cappingMetricsCollector))
    }

    /**
     * The scheduler runs on the capping scope with its own AppVisibilityState and SchedulerState,
     * separate from the ones segmentation builds.
     */
    val cappingInitializer: CappingInitializer by lazy {
        DefaultCappingServiceInitializer(
            MetricSnapshotScheduler(
                cappingMetricsCollector,
                cappingScope,
                AppVisibilityState(),
                SchedulerState(cappingScope, coroutineDispatchers),
                coroutineDispatchers,
            ),
            cappingConfigRepository,
            impressionEventService,
        )
    }

    /** Opens the debugging suite when the device is shaken over the started activity. */
    val gestureDetector: GestureDetector by lazy { OneShakeDetector() }

    // Segmentation: session stats, purchases and impressions are kept in the session stats
    // database; the session configuration in the SDK's DataStore.
    private val segmentationScope: CoroutineScope by lazy { CoroutineScope(SupervisorJob() + coroutineDispatchers.ioDispatcher) }

    /**
     * Created once by SessionStatsDatabase.Factory on first read. Session stats, impressions and,
     * with the toggle on, purchases all take their DAOs from this instance.
     */
    val sessionStatsDatabase: SessionStatsDatabase by lazy { SessionStatsDatabase.Factory.create(applicationInstance) }

    /**
     * Keeps the session configuration in the SDK DataStore through a plain Gson. The session
     * service and behavioral stats share it.
     */
    val segmentationSessionConfigurationRepository: SegmentationStatsRepository by lazy {
        DataStoreSegmentationSessionConfigurationRepository(applicationInstance.xMediatorDataStore, Gson())
    }

    /**
     * Runs on the segmentation scope with its own visibility and scheduler state, apart from
     * capping's. segmentationSessionService returns this same instance.
     */
    val segmentationSession: SegmentationSessionService by lazy {
        DefaultSegmentationSessionService(
            segmentationScope,
            AppVisibilityState(),
            SchedulerState(segmentationScope, coroutineDispatchers),
            sessionManager,
            RoomSessionStatsRepository(sessionStatsDatabase.sessionStatsDao()),
            segmentationSessionConfigurationRepository,
            coroutineDispatchers,
        )
    }

    val segmentationSessionService: SegmentationSessionService
        get() = segmentationSession

    /**
     * Combines the session service, purchases and session configuration. The batch notifier and
     * both waterfall factories receive this one collector.
     */
    val segmentationStats: StatsCollector by lazy {
        DefaultBehavioralStatsService(
            segmentationSession,
            purchaseTracker,
            segmentationSessionConfigurationRepository,
            coroutineDispatchers,
            clock.value,
            sessionManager,
        )
    }

    /**
     * Stores impressions through the impression DAO of sessionStatsDatabase. Capping metrics, the
     * capping initializer and adsEventsTracker share this service.
     */
    val impressionEventService: ImpressionEventService by lazy {
        DefaultImpressionEventService(RoomImpressionRepository(sessionStatsDatabase.impressionDao()), clock.value, sessionManager)
    }

    /** What every ad's tracker reports shows, clicks and impressions to. */
    val adsEventsTracker: AdsEventsTracker by lazy {
        // Gets the same session service and impression service that capping reads, and launches on
        // the segmentation scope.
        AdsEventsTracker(segmentationSession, globalStatService, segmentationScope, impressionEventService)
    }

    // Tracking: events are sent in batches to the events API, with the batch settings the init
    // answer gave (the defaults until then).
    val batchNotifierService: BatchEventProcessor by lazy {
        // The batch config is read from InitializationRepository when this lazy first runs. The
        // settings it receives therefore depend on whether the init answer has arrived by then.
        BatchNotifierServiceDefault(
            InitializationRepository.trackingConfig.batch,
            batchEventsRepository,
            BatchRequestFactory(appDetails),
            coroutineDispatchers,
            segmentationStats,
        )
    }

    /**
     * Needs appDetails, so it can only be forced after initializeCore. The session scope factory
     * works over CacheRegistry, and ids come from its own ShortUuidProvider.
     */
    val batchEventFactory: BatchEventFactory by lazy {
        BatchEventFactory(
            ShortUuidProvider(),
            userPropertiesStore,
            consentSnapshotProvider,
            SessionScopeFactory(CacheRegistry),
            globalStatService,
            requestBuilder,
            appDetails,
        )
    }

    /**
     * Private and built once for all notifiers. Its first read builds the event viewer repository,
     * the test device store and the debugging suite repository.
     */
    private val saveViewerEvent: SaveViewerEvent by lazy {
        SaveViewerEvent(clock.value, eventViewerRepository.value, testDeviceSettingsStore, debuggingSuiteRepository.value)
    }

    /**
     * One ad's notifier: its events are sampled by the init answer's filter for the ad type, sent
     * in the shared batch and shown in the debugging suite's event viewer.
     */
    fun createNotifierService(placementId: String, adType: AdType, uuid: String?): NotifierService =
        NotifierService(
            BatchStatsFetcher(adType, statsRepository),
            InitializationRepository.getTrackerForAdType(adType),
            batchNotifierService,
            batchEventFactory,
            EventPayloadFactory(placementId, adType) { sessionManager.currentSession.sessionId },
            saveViewerEvent,
            uuid,
            discardedCachedInstancesRepository.value,
            ShortUuidProvider(),
            coroutineDispatchers,
        )

    /**
     * Receives a new SwitchingCappingEngine, not cappingEngine, along with the shared batch
     * pipeline, CacheRegistry, loaded-object registry and ad cache store.
     */
    val adOpportunityEventHandler: Lazy<AdOpportunityEventHandler> = lazy {
        DefaultAdOpportunityEventTracker(
            batchEventFactory,
            batchNotifierService,
            SwitchingCappingEngine(),
            CacheRegistry,
            loadedAdObjectsRegistry,
            adCacheStore,
        )
    }

    // Ad providers: a placement the ad repository serves is loaded from it, any other one by a
    // waterfall resolved on each load.
    val adLifecycleFactory: WaterfallFactory by lazy { WaterfallFactory() }

    /**
     * Takes the same arguments in the same order as adRepositoryResolveWaterfallFactory, so manual
     * and repository waterfalls are built from the same shared services.
     */
    val manualAdProviderFactory: ManualAdProviderFactory by lazy {
        ManualAdProviderFactory(
            waterfallRepository,
            testModeWaterfallRepository,
            coroutineDispatchers,
            clock.value,
            statsRepository,
            appDetails,
            requestBuilder,
            userPropertiesStore,
            appStatusProvider,
            consentSnapshotProvider,
            globalStatService,
            CacheRegistry,
            discardedCachedInstancesRepository.value,
            segmentationStats,
            abTestService.value,
        )
    }

    val adRepositoryResolveWaterfallFactory: AdRepositoryWaterfallFactory by lazy {
        AdRepositoryWaterfallFactory(
            waterfallRepository,
            testModeWaterfallRepository,
            coroutineDispatchers,
            clock.value,
            statsRepository,
            appDetails,
            requestBuilder,
            userPropertiesStore,
            appStatusProvider,
            consentSnapshotProvider,
            globalStatService,
            CacheRegistry,
            discardedCachedInstancesRepository.value,
            segmentationStats,
            abTestService.value,
        )
    }

    /**
     * CacheRegistry is passed both to the provider and to its filler registry. The filler
     * registry's resolver factory uses the repository waterfall factory and adLifecycleFactory.
     */
    val adRepositoryProvider: AdRepositoryProvider by lazy {
        AdRepositoryProvider(
            coroutineDispatchers,
            CacheRegistry,
            AdRepositoryFillerServiceRegistry(
                coroutineDispatchers,
                CacheRegistry,
                AdRepositoryPlacementResolverFactory(
                    applicationInstance,
                    adRepositoryResolveWaterfallFactory,
                    adLifecycleFactory,
                    coroutineDispatchers,
                ),
            ),
            adCacheStore,
            viewabilityConfigurationService,
        )
    }

    /**
     * Bundles the repository provider with the manual path's dependencies; createAdProvider reads
     * both parts from here.
     */
    val adProviderFactory: AdProviderDependencies by lazy {
        AdProviderDependencies(
            adRepositoryProvider,
            ManualAdProviderDependencies(applicationInstance, manualAdProviderFactory, adLifecycleFactory, coroutineDispatchers),
            coroutineDispatchers,
        )
    }

    /** The ad provider for one placement of one format. */
    fun createAdProvider(adFormat: AdFormat2, placementId: String): AdProvider =
        if (PlacementCacheChecker(adFormat, AdRepositoryPlacementChecker()).isPlacementCached(placementId)) {
            // A placement that the checker reports as cached for this format gets that format's
            // shared repository, wrapped in a new service.
            AdRepositoryProviderService(
                adProviderFactory.adRepositoryServiceFactory.getRepository(adFormat),
                adFormat,
                adProviderFactory.coroutineDispatchers,
            )
        } else {
            // Any other placement gets a new ManualAdLoader and resolver on every call, built from
            // the manual dependencies.
            val manual = adProviderFactory.adPlacementResolverFactory
            ManualAdLoader(
                AdPlacementResolverDefault(
                    manual.application,
                    manual.adManualResolveWaterfallFactory,
                    adFormat,
                    manual.adLifecycleFactory,
                    manual.coroutineDispatchers,
                ),
                adFormat,
            )
        }

    /**
     * A new interstitial, rewarded or app open ad for one placement, with its own short id for
     * logs, notifier events and tracking.
     */
    fun createFullscreenAd(type: AdType, format: AdFormat2, placementId: String): FullscreenAd2 {
        // The short id is generated once per ad. The same value tags the notifier, logger, tracker
        // factory and loaded-object tracker, so their logs and events can be matched.
        val uuid = UUID.randomUUID().short()
        // Built before the ad so that one notifier is handed both to the tracker factory and to
        // the ad itself.
        val notifierService = createNotifierService(placementId, type, uuid)
        // Each ad gets its own provider, ElapsedTimer and SwitchingCappingEngine. The viewability
        // configuration, dispatchers, clock and events tracker are shared.
        return FullscreenAd2(
            uuid,
            placementId,
            type,
            coroutineDispatchers,
            AdTypeLogger(type, uuid, placementId),
            AdTrackerFactory(
                type,
                notifierService,
                clock.value,
                adsEventsTracker,
                LoadedAdObjectTrackerFactory(uuid, placementId, type, loadedAdObjectsRegistry),
            ),
            notifierService,
            ElapsedTimer(),
            createAdProvider(format, placementId),
            viewabilityConfigurationService,
            SwitchingCappingEngine(),
        )
    }

    /**
     * Returns an empty string when the package is not found or its versionName is null, so
     * AppDetails always receives a non-null version.
     */
    private fun Application.versionName(): String = try {
        packageManager.getPackageInfo(packageName, 0).versionName ?: ""
    } catch (e: PackageManager.NameNotFoundException) {
        ""
    }

    /**
     * baseUrl starts with this value and keeps it unless something assigns baseUrl before retrofit
     * is first built.
     */
    private const val DEFAULT_BASE_URL = "http://127.0.0.1/"
}
