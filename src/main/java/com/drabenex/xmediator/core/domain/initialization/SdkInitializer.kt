/*
 * Starts the SDK once per call to run. It turns on error tracking and stats, then sends an init
 * request. On a good response it copies the returned configuration into shared static holders and
 * services, then starts the debugging suite, purchase retry, local stats, capping, ad quality, the
 * ad provider and each partner network listed in the response. A failed request ends the run after
 * one error callback, and no configuration is applied. The private helpers are called only from
 * run, in its order. They share one coroutine scope built from the default dispatcher, which the
 * native-crash upload is launched on.
 */
package com.drabenex.xmediator.core.domain.initialization

import android.app.Activity
import android.app.Application
import android.util.Log
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import com.drabenex.xmediator.core.api.entities.HttpError
import com.drabenex.xmediator.core.api.entities.InitResult
import com.drabenex.xmediator.core.api.entities.InitSettings
import com.drabenex.xmediator.core.api.entities.NetworkInitResult
import com.drabenex.xmediator.core.di.ServiceLocator
import com.drabenex.xmediator.core.domain.adprovider.AdProviderStarter
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityServiceConfiguration
import com.drabenex.xmediator.core.domain.adquality.infrastructure.service.AdQualityServiceInitializer
import com.drabenex.xmediator.core.domain.capping.domain.initializer.CappingInitializer
import com.drabenex.xmediator.core.domain.consent.ConsentInformationRepository
import com.drabenex.xmediator.core.domain.core.AppDetails
import com.drabenex.xmediator.core.domain.core.Clock2
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.initialization.entities.ABTest2
import com.drabenex.xmediator.core.domain.initialization.entities.InitParams
import com.drabenex.xmediator.core.infrastructure.repositories.InitializationMappingsHolder
import com.drabenex.xmediator.core.domain.initialization.entities.InitializationData
import com.drabenex.xmediator.core.domain.initialization.entities.InitializationParams
import com.drabenex.xmediator.core.domain.initialization.entities.NetworkConfig
import com.drabenex.xmediator.core.domain.initialization.entities.InitPartner
import com.drabenex.xmediator.core.api.entities.MediationResult
import com.drabenex.xmediator.core.domain.initialization.entities.StatsParams
import com.drabenex.xmediator.core.domain.initialization.settings.SettingsLoader
import com.drabenex.xmediator.core.domain.mediation.ConfigurableNetworkManager
import com.drabenex.xmediator.core.domain.mediation.MediationNetworkRegistry
import com.drabenex.xmediator.core.domain.segmentation.purchases.PurchaseEventReporter
import com.drabenex.xmediator.core.domain.segmentation.session.SegmentationSessionService
import com.drabenex.xmediator.core.domain.segmentation.stats.StatsCollector
import com.drabenex.xmediator.core.domain.stats.LocalStoreInitializer
import com.drabenex.xmediator.core.domain.stats.StatsRepositoryDefault
import com.drabenex.xmediator.core.domain.tracking.GlobalStatService
import com.drabenex.xmediator.core.domain.tracking.StatRestorer
import com.drabenex.xmediator.core.domain.tracking.TestDeviceSettingsStore
import com.drabenex.xmediator.core.domain.userproperties.UserPropertiesStore
import com.drabenex.xmediator.core.domain.waterfall.actions.WaterfallActions
import com.drabenex.xmediator.core.infrastructure.errortracking.anr.domain.AnrHandler
import com.drabenex.xmediator.core.infrastructure.errortracking.crash.domain.CrashHandler
import com.drabenex.xmediator.core.infrastructure.errortracking.domain.action.ErrorReporter
import com.drabenex.xmediator.core.infrastructure.errortracking.domain.model.ErrorReport
import com.drabenex.xmediator.core.infrastructure.errortracking.init.domain.ErrorTrackingModule
import com.drabenex.xmediator.core.infrastructure.repositories.InitializationRepository
import com.drabenex.xmediator.core.infrastructure.repositories.InitializationRepositoryDefault
import com.drabenex.xmediator.core.infrastructure.repositories.MediationNetworkMappingService
import com.drabenex.xmediator.core.infrastructure.repositories.ViewabilityConfigurationService
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.handleRequest
import com.drabenex.xmediator.core.utils.logging.AppLifecycleLogger
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.GestureDetector
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.repository.DebuggingSuiteRepository
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.milliseconds

private const val LOG_TAG = "[WeldeDor]"

/**
 * Every collaborator comes through the constructor. The activity is held only weakly, and that
 * same WeakReference is what partner adapters and the gesture detector receive.
 */
internal class SdkInitializer(
    private val sessionManager: SessionManager2,
    private val coroutineDispatchers: CoroutineDispatchers,
    private val initializationRequestFactory: SdkInitialization,
    private val mediationNetworkWrapperProvider: MediationNetworkRegistry,
    private val initializationRepository: InitializationRepositoryDefault,
    private val application: Application,
    private val activityWeakReference: WeakReference<Activity>,
    internal val timeProvider: Clock2,
    private val statsRepository: StatsRepositoryDefault,
    private val userPropertiesService: UserPropertiesStore,
    private val crashHandler: CrashHandler,
    private val anrHandler: AnrHandler,
    private val sendErrors: ErrorReporter,
    private val appLifecycleLogger: AppLifecycleLogger,
    private val consentRepository: ConsentInformationRepository,
    private val remoteConfigRepository: ConfigProvider,
    private val waterfallCache: WaterfallActions,
    private val xIfaProvider: StatRestorer,
    private val debuggingSuiteRepository: DebuggingSuiteRepository,
    private val appDetails: AppDetails,
    private val testDeviceSettingsRepository: TestDeviceSettingsStore,
    private val gestureDetector: GestureDetector,
    private val dataStore: DataStore<Preferences>,
    private val globalStatService: GlobalStatService,
    private val mediationNetworkMappingService: MediationNetworkMappingService,
    private val saveInitError: ErrorTrackingModule,
    private val adProviderStarter: AdProviderStarter,
    private val segmentationSessionService: SegmentationSessionService,
    private val behavioralStatsService: StatsCollector,
    private val settingsService: SettingsLoader,
    private val mediationAdapterUpdateService: ConfigurableNetworkManager,
    internal val purchaseEventRetrier: PurchaseEventReporter,
    private val viewabilityConfigurationService: ViewabilityConfigurationService,
    private val cappingServiceInitializer: CappingInitializer,
    private val adQualityServiceInitializer: AdQualityServiceInitializer,
) {
    // Built once per instance on the default dispatcher. Work launched here is not awaited by run
    // and can continue after run returns.
    private val coroutineScope: CoroutineScope = CoroutineScope(coroutineDispatchers.defaultDispatcher)

    /** The scope the initializer's run is launched on. */
    internal val scope: CoroutineScope
        get() = coroutineScope

    /**
     * The SDK's start: error tracking, the global and segmentation stats, the init request, the
     * configuration it returns, the debugging suite, the purchase retry, local stats, capping and
     * ad quality, then the ad repository and the partner networks. initCallback gets the init
     * result; mediationCallback gets the networks' results once each has been started.
     */
    suspend fun run(
        initSettings: InitSettings,
        initCallback: (InitResult) -> Unit,
        mediationCallback: (MediationResult) -> Unit,
    ) {
        // Runs first so that crashes and ANRs during the rest of the run are caught. It returns at
        // once when the tracking toggle is off.
        startErrorTracking()
        // The session count and the segmentation reports go with the init request.
        globalStatService.start()
        segmentationSessionService.start()
        behavioralStatsService.generateReports()
        // The request is built once and shared: the debugging suite keeps this object, and
        // fetchInitConfigurations sends it.
        val request = initializationRequestFactory.initialize()
        // The debugging suite sends the same request to its own init endpoint when it starts.
        debuggingSuiteRepository.setInitializationRequest(request)
        debuggingSuiteRepository.setAppDetails(appDetails)
        debuggingSuiteRepository.setDataStore(dataStore)
        // Only the Success branch continues. On Error the callback gets the InitResult.Error and
        // run returns without applying configuration, starting the suite or touching any network.
        when (val response = fetchInitConfigurations(request)) {
            is Either.Error -> initCallback(response.error)
            is Either.Success -> {
                val data = response.value
                // Comes before the other success steps so the static holders, such as mappings,
                // timeouts, retry policies and cache settings, are filled before anything that may
                // read them.
                setupInitConfigurations(initSettings, data)
                // Runs after setupInitConfigurations has stored data.mappings in
                // InitializationMappingsHolder.
                updateNetworkMappings()
                setUpDebuggerSuite(data)
                logInitSuccess()
                // Success is reported before the purchase retry, stats, capping, ad quality and
                // networks start, so the caller hears of it even if partner setup is slow. Network
                // outcomes arrive later through mediationCallback.
                initCallback(InitResult.Success)
                RetryUnconvertedPurchasesCoroutine(this).retryUnconvertedPurchases(coroutineScope)
                LocalStoreInitializer(statsRepository).initLocalStore()
                // Capping and ad quality are each started only when the response carries their
                // configuration. A missing block leaves that service uninitialized.
                data.cappingConfiguration?.let { cappingServiceInitializer.initialize(it) }
                data.adQualityConfiguration?.let {
                    adQualityServiceInitializer.initialize(
                        application,
                        AdQualityServiceConfiguration(it.className, it.params, it.initTimeout.milliseconds),
                        userPropertiesService,
                    )
                }
                adProviderStarter.start()
                // One start time serves all partners. Because map runs each init in turn, every
                // logged elapsed time counts from here, not from that network's own start.
                val startTime = timeProvider.now()
                // The callback fires once, after the last partner finishes, with results in
                // data.partners order. An empty partner list yields a MediationResult with an
                // empty list.
                mediationCallback(MediationResult(data.partners.map { attemptNetworkInit(it, startTime) }))
            }
        }
    }

    // region Init methods
    private suspend fun logInitSuccess() {
        Log.i(LOG_TAG, "X3M SDK initialization success.")
        val xifa = xIfaProvider.getLastActivityTime()
        Log.i(LOG_TAG, "Xifa: $xifa")
    }

    private suspend fun setUpDebuggerSuite(data: InitializationData) {
        // Three gates apply in turn: the suite toggle, the test-device setting, then the shake
        // toggle. The suite itself needs only the first; the gesture detector starts only when all
        // three hold.
        if (XMediatorToggles.isDebuggerSuiteEnabled) {
            // The suite is given the same data the SDK just applied, wrapped as a success, before
            // init() is called.
            debuggingSuiteRepository.setInitializationResult(data.success())
            debuggingSuiteRepository.init()
            logInAppTestingNetwork()
            if (testDeviceSettingsRepository.getTestDeviceSettings()) {
                if (XMediatorToggles.isDebuggerSuiteShakeDetectionEnabled) {
                    gestureDetector.start(activityWeakReference)
                }
            }
        }
    }

    private suspend fun fetchInitConfigurations(request: InitializationParams): Either<InitResult.Error, InitializationData> {
        logInitRequest(request)
        // handleRequest turns the repository call into an Either whose error side is the HttpError
        // that trackInitFailure receives.
        return when (val response = handleRequest { initializationRepository.find(request) }) {
            is Either.Error -> {
                trackInitFailure(response.error)
                // Every HTTP failure collapses to the one RequestFailed value. The HttpError
                // details survive only in the logs and the optional error report.
                InitResult.Error.RequestFailed.error()
            }

            is Either.Success -> response.value.success()
        }
    }

    private fun trackInitFailure(error: HttpError) {
        val httpErrorMessage = "Init failed with error: $error"
        XMediatorLogger.warning(
            Category.initialization
        ) { httpErrorMessage }
        Log.e(LOG_TAG, "X3M SDK initialization failure. Message: ${error.message}")

        val initErrorMessage = error.message

        // The failure is always logged, but an ErrorReport is built and saved through the
        // ErrorTrackingModule's repository only when init error tracking is on.
        if (XMediatorToggles.initErrorTrackingEnabled) {
            val errorReportFactory = saveInitError.errorReportFactory
            // The timestamp is in whole seconds: 12_345_678 ms gives 12_345. The A/B test list is
            // read from InitializationRepository.pendingRequests, which in this class only a
            // successful setupInitConfigurations assigns, so on a failure it holds only what was
            // there before this run.
            val report = ErrorReport(
                errorReportFactory.idProvider(),
                "init",
                System.currentTimeMillis() / 1000,
                null,
                initErrorMessage,
                null,
                null,
                XMediatorToggles.all,
                InitializationRepository.pendingRequests?.filterIsInstance<ABTest2>(),
            )

            saveInitError.repository.save(report)
        }
    }

    private suspend fun setupInitConfigurations(initSettings: InitSettings, data: InitializationData) {
        // These are static fields on InitializationRepository and are overwritten on each
        // successful run, so any other code reading them sees the latest response.
        InitializationRepository.settings = initSettings
        // Fields guarded by let keep their previous setting when the response omits them, rather
        // than being cleared.
        data.maxSessionBackgroundTime?.let { sessionManager.inactiveTimeout = it }
        data.scope?.let { InitializationRepository.defaultName = it }
        InitializationRepository.defaultTimeouts = InitParams(data.initTimeout, data.auctionTimeout, data.sleepDuration)
        InitializationRepository.defaultExpiry =
            StatsParams(data.stats.historyHours, data.stats.maxHistoryHours)
        InitializationRepository.sources = data.partners
        data.retryLoad?.let {
            // One retry policy from the response is used for both the default and the fast policy.
            InitializationRepository.defaultRetryPolicy = it
            InitializationRepository.fastRetryPolicy = it
        }
        // Unlike the let-guarded fields, this is assigned even when abTests is null, which clears
        // earlier tests. A non-null list is copied into a new ArrayList.
        InitializationRepository.pendingRequests = data.abTests?.let { ArrayList(it) }
        InitializationMappingsHolder.mappings = data.mappings
        data.adRepositoryConfig?.let { InitializationRepository.defaultAdProviders = it }
        viewabilityConfigurationService.updateConfigurations(data.viewability)
        remoteConfigRepository.updateConfig(data.remoteConfig)
        data.segmentationSessionConfiguration?.let { segmentationSessionService.updateStats(it) }
        // Only the economic area's value string is handed to the consent repository.
        data.economicArea?.let { consentRepository.setConsentString(it.value) }
        if (XMediatorToggles.isCleanWaterfallCacheEnabled) {
            waterfallCache.initialize()
        }
        data.instanceCachingConfig?.let { InitializationRepository.cache = it }
        data.eventsConfig?.let {
            // eventsConfig is dropped when batch notifications are off, even if the response sends
            // it.
            if (XMediatorToggles.batchNotificationsEnabled) {
                InitializationRepository.trackingConfig = it
            }
        }
    }

    private suspend fun updateNetworkMappings() {
        // When the reset toggle is on, the stored mappings are wiped before restoreMappings, so
        // the restore starts from empty.
        if (XMediatorToggles.resetMediationNameMappingsCache) {
            mediationNetworkMappingService.cleanAll()
        }
        mediationNetworkMappingService.restoreMappings()
    }

    private suspend fun logInAppTestingNetwork() {
        // execute() may return null, in which case nothing is logged.
        ServiceLocator.selectedNetworkUseCase.value.execute()?.let {
            XMediatorLogger.info(Category.debuggingSuite) {
                "In-App testing enabled with network: $it"
            }
        }
    }

    private fun startErrorTracking() {
        if (!XMediatorToggles.trackingErrorEnabled) {
            return
        }
        // getAndSet makes the check and the flag change one atomic step, so the crash handler
        // starts once even if run is called again.
        crashHandler.takeIf { !it.started.getAndSet(true) }?.start()
        anrHandler.start()
        // Native crash uploads are launched on the instance scope, so a slow upload does not hold
        // up the init request.
        coroutineScope.launch {
            sendErrors.sendNativeCrashes()
        }
    }

    private fun logInitRequest(params: InitializationParams) {
        XMediatorLogger.debug(
            Category.initialization
        ) { "Init request: $params" }
    }

    private suspend fun attemptNetworkInit(entry: NetworkConfig, startTime: Long): NetworkInitResult {
        // An adapter lookup failure is turned into the same result type as a failed init, so the
        // final list still holds one entry per partner and the remaining partners are still tried.
        val initResult = when (val adapter = mediationNetworkWrapperProvider.getOrCreateAdapter(entry.className)) {
            is Either.Error -> adapter.error.error()
            is Either.Success -> adapter.value.initIfRequired(
                InitPartner(entry.className, entry.name, entry.params),
                application,
                activityWeakReference,
            )
        }
        val result = NetworkInitResult.create(entry.name, initResult)
        if (result is NetworkInitResult.Success) {
            // Only successful inits are recorded in adapterClassNames, so a class that failed to
            // load or init is left out.
            mediationAdapterUpdateService.adapterClassNames.add(entry.className)
        }
        XMediatorLogger.debug(Category.initialization) {
            // For example, with startTime 1000 and now 1400 this logs 400 ms, even if this network
            // alone took 250 ms after an earlier one finished.
            val elapsed = timeProvider.now() - startTime
            "Pre-initializing network: ${result.name} -> $elapsed ms"
        }
        return result
    }
    // endregion
}
