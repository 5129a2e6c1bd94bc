/*
 * Starts the mediation SDK and turns repeated calls into one of three outcomes: a replay of an
 * earlier success, a retry after a failure, or a ReInit error. initialize first checks the
 * optional consecutive-init guard and installs the activity provider. It then compares the app key
 * and uses two atomic flags in InitState to choose between a first run, a retry and a call made
 * while a run is in progress. The first run wires the settings loader, the optional
 * database-backed stats store and the adapter versions, then continues on an IO coroutine that
 * ends in startInitialization. startInitialization builds an SdkInitializer from ServiceLocator
 * dependencies and routes its init and mediation results through InitState before they reach the
 * caller's callbacks.
 */
package com.drabenex.xmediator.core.domain.initialization

import android.app.Activity
import android.app.Application
import android.content.Context
import androidx.room.Room
import com.drabenex.android.xmediator.device_properties.DevicePropertyRegistry
import com.drabenex.android.xmediator.device_properties.domain.DeviceProperty
import com.drabenex.android.xmediator.device_properties.domain.toKey
import com.drabenex.xmediator.core.api.entities.InitResult
import com.drabenex.xmediator.core.api.entities.InitSettings
import com.drabenex.xmediator.core.api.entities.MediationResult
import com.drabenex.xmediator.core.di.ServiceLocator
import com.drabenex.xmediator.core.di.xMediatorDataStore
import com.drabenex.xmediator.core.domain.adprovider.AdProviderStarter
import com.drabenex.xmediator.core.domain.stats.SessionStatsStore
import com.drabenex.xmediator.core.domain.strictmode.StrictModePolicies
import com.drabenex.xmediator.core.infrastructure.repositories.InitializationRepository
import com.drabenex.xmediator.core.utils.TimeUtils
import com.drabenex.xmediator.core.domain.adprovider.adrepository.AdRepositoryInitializer
import com.drabenex.xmediator.core.domain.initialization.entities.AdStatus
import com.drabenex.xmediator.core.domain.initialization.entities.resolve
import com.drabenex.xmediator.core.domain.initialization.settings.DefaultSettingsService
import com.drabenex.xmediator.core.domain.initialization.settings.InitializationSettingsLoader
import com.drabenex.xmediator.core.infrastructure.room.XMediatorDatabase
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.AdvertisingIdRetriever
import com.drabenex.xmediator.core.utils.logging.AppLifecycleLogger
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.debug.DeveloperSettingsHelper
import com.weldedor.android.xmediator.core.domain.context.DefaultActivityProvider
import com.weldedor.android.xmediator.core.domain.context.ToggleableActivityProvider
import com.weldedor.android.xmediator.core.domain.context.TopActivitiesLifecycleCallbacks
import com.weldedor.android.xmediator.core.domain.context.TopActivityProvider
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Holds one InitState per instance, so the flags that tell a first call, a retry and a repeated
 * call apart live as long as this initializer.
 */
class DefaultSettingsInitializer : Initializer {

    private val state = InitState()

    /**
     * Checks the flags in order: no attempt yet wins over everything, and then no success with no
     * recorded failure means a run is underway. For example, initAttempted true, successResult
     * null and initFlag false (set by an error in recordResult) falls through to FAILED.
     */
    override fun getState(): AdStatus = when {
        !state.initAttempted.get() -> AdStatus.NOT_ATTEMPTED
        state.successResult == null && state.initFlag == null -> AdStatus.INITIALIZING
        state.successResult != null -> AdStatus.INITIALIZED
        else -> AdStatus.FAILED
    }

    /**
     * Every call enters here. Results are delivered asynchronously, except for early ReInit
     * returns and success replays, which invoke the callback on the calling thread.
     */
    override fun initialize(
        activity: Activity,
        appKey: String,
        initSettings: InitSettings,
        initCallback: (InitResult) -> Unit,
        mediationCallback: (MediationResult) -> Unit,
    ) {
        XMediatorLogger.debug(Category.initialization) { preInitLogMessage() }

        // Only under this toggle does the shared ServiceLocator guard apply. Without it, the
        // checks below rely on InitState alone and initializeCore is not called here.
        if (XMediatorToggles.isFixConsecutiveInitializationEnabled) {
            XMediatorLogger.debug(Category.initialization) { fixConsecutiveInitToggleName() }

            if (ServiceLocator.isInitialized()) {
                initCallback.invoke(InitResult.Error.ReInit)
                return
            }

            // compareAndSet lets just one concurrent caller flip the guard from false to true, so
            // a second caller racing in before the first finishes gets ReInit. releaseInitGuard
            // clears the guard again once a result is delivered through internalCallback.
            if (!ServiceLocator.initGuard.compareAndSet(false, true)) {
                initCallback.invoke(InitResult.Error.ReInit)
                return
            }
            ServiceLocator.initializeCore(activity.application, appKey, initSettings)
        }

        // The activity provider is replaced on every call that gets past the guard, including
        // calls that later end in ReInit or a replayed success, so the activity passed most
        // recently is the one registered.
        TopActivitiesLifecycleCallbacks.registerWith(activity)
        val defaultActivityProvider = DefaultActivityProvider(activity)
        val topActivityProvider = TopActivityProvider()
        val toggleableActivityProvider = ToggleableActivityProvider(
            defaultActivityProvider,
            topActivityProvider,
        )
        ServiceLocator.activityProvider = toggleableActivityProvider

        // From here on, every result reaching the caller goes through releaseInitGuard, which
        // invokes the callback first and then clears ServiceLocator.initGuard.
        val internalCallback: (InitResult) -> Unit = { result -> releaseInitGuard(initCallback, result) }

        // A different key is rejected only while a key is stored, and recordResult clears the key
        // on any error. So after a failure with key "A", a call with "B" proceeds, while a second
        // call with "A" is accepted and goes on to the flag checks.
        if (state.appKey != null && appKey != state.appKey) {
            XMediatorLogger.warning(Category.initialization) { buildReinitFailureMessage(appKey) }
            internalCallback.invoke(InitResult.Error.ReInit)
            return
        }
        state.appKey = appKey

        // getAndSet returns the previous value, so exactly one caller sees false and starts work.
        // Any later caller sees true until recordResult resets the flag after an error.
        val isInitializationInProgress = state.initStarted.getAndSet(true)
        when (isInitializationInProgress) {
            true -> {
                // If an earlier run already succeeded, its Success is replayed to the caller
                // together with the last mediation result. Otherwise the call only logs a warning,
                // and the callback is not invoked for this call.
                fun notifySuccess(callback: (InitResult) -> Unit) {
                    state.successResult?.let { previousCall ->
                        onInitSuccess(callback, this, mediationCallback, previousCall)
                        return
                    }

                    logReinitWarning()
                }
                notifySuccess(internalCallback)
            }
            false -> {
                // initAttempted is never reset. False here means this is the first run in this
                // instance's lifetime, and true means an earlier run ended with an error, so this
                // call is a retry that skips the one-time setup below.
                val isInitializationAttempted = state.initAttempted.getAndSet(true)
                when (isInitializationAttempted) {
                    false -> {
                        val context: Context = activity.application
                        InitializationRepository.initializationResult = ServiceLocator.sessionManager

                        if (XMediatorToggles.devicePropertiesEnabled) {
                            val statsRepository = ServiceLocator.statsRepository
                            val sessionManager = ServiceLocator.sessionManager
                            // Shared database instance, built on first use
                            val database = XMediatorDatabase.instance ?: synchronized(XMediatorDatabase) {
                                val builder = Room.databaseBuilder(
                                    context.applicationContext,
                                    XMediatorDatabase::class.java,
                                    "xmediator_db",
                                )
                                // With destructive fallback, Room recreates the database and drops
                                // its stored data when no migration covers a schema version
                                // change, instead of throwing.
                                builder.fallbackToDestructiveMigration()
                                builder.build().also { XMediatorDatabase.instance = it }
                            }
                            val coroutineDispatchers: CoroutineContext = CoroutineDispatchers().ioDispatcher
                            // The stats store is attached only when both the device-properties and
                            // local-stats toggles are on. With local stats off, the repository's
                            // store is set to null.
                            statsRepository.currentStore = if (XMediatorToggles.statsLocalEnabled) {
                                SessionStatsStore(database, sessionManager, coroutineDispatchers, TimeUtils::hoursAgoInMillis)
                            } else {
                                null
                            }
                        }

                        // Adapter versions are loaded with the application context, on the first
                        // run only.
                        if (XMediatorToggles.adapterVersionsEnabled) {
                            ServiceLocator.adapterVersionsProvider.loadAdapterVersions(context.applicationContext)
                        }

                        // Null user properties leave the store untouched.
                        initSettings.userProperties?.let {
                            ServiceLocator.userPropertiesStore.updateUserProperties(it)
                        }

                        val isTestMode = initSettings.test
                        val isVerbose = initSettings.verbose

                        // settingsLoader must be assigned before the coroutine below and retryInit
                        // call refresh on it, since both read it back from ServiceLocator.
                        ServiceLocator.settingsLoader = DefaultSettingsService(
                            InitializationSettingsLoader(
                                isTestMode,
                                isVerbose,
                                ServiceLocator.appDetails,
                                ServiceLocator.requestBuilder,
                                ServiceLocator.userPropertiesStore,
                            ),
                            ServiceLocator.settingsRepository,
                            ServiceLocator.placementFilter,
                        )

                        // Work from here runs off the caller's thread, so initialize returns
                        // before any result. The steps inside run strictly in order: debug
                        // overrides, device properties, strict mode, the settings refresh, and
                        // only then startInitialization.
                        CoroutineScope(Dispatchers.IO).launch {
                            runDebugSettingsOverrides(activity)
                            // The device properties are set up with the advertising id they hold.
                            coroutineScope { DevicePropertiesInitializer(activity, this@DefaultSettingsInitializer).initialize(this) }
                            if (XMediatorToggles.detectStrictModeViolationsEnabled) StrictModePolicies.enable()
                            ServiceLocator.settingsLoader.refresh()

                            startInitialization(
                                activity = activity,
                                initSettings = initSettings,
                                initCallback = internalCallback,
                                mediationCallback = mediationCallback,
                            )
                        }
                    }
                    true -> {
                        retryInit(
                            activity = activity,
                            settings = initSettings,
                            appKey = appKey,
                            initCallback = internalCallback,
                            mediationCallback = mediationCallback,
                        )
                    }
                }
            }
        }
    }

    /**
     * Builds a fresh SdkInitializer on each call and runs it in that initializer's own scope. It
     * is called both for the first run and for every retry.
     */
    internal fun startInitialization(
        activity: Activity,
        initSettings: InitSettings,
        initCallback: (InitResult) -> Unit,
        mediationCallback: (MediationResult) -> Unit,
    ) {
        // The app-disabled toggle ends the run with AppDisabled, which recordResult treats as an
        // error. The key and initStarted are therefore reset, and a later initialize call goes to
        // retryInit.
        if (XMediatorToggles.isAppDisabled) {
            XMediatorLogger.debug(Category.initialization) { appDisabledMessage() }
            val appDisabled = InitResult.Error.AppDisabled
            state.recordResult(appDisabled)
            initCallback.invoke(appDisabled)
            return
        }

        // The request factory and error reporter use the flags after resolve(), whereas the
        // settings loader built in initialize was given the raw initSettings.test and verbose
        // values.
        val testMode = initSettings.resolve().test
        val verbose = initSettings.resolve().verbose
        val application = activity.application
        // Only a weak reference to the activity is handed to SdkInitializer, so the long-running
        // init does not keep a finished activity reachable.
        val activityRef = WeakReference(activity)
        val sessionManager = ServiceLocator.sessionManager
        val dispatchers = ServiceLocator.dispatchers
        val requestFactory = SdkInitialization(
            testMode,
            verbose,
            ServiceLocator.appDetails,
            ServiceLocator.requestBuilder,
            ServiceLocator.requestMetadata,
            ServiceLocator.consentInfo,
            ServiceLocator.userPropertiesStore,
            ServiceLocator.sessionManager,
            ServiceLocator.globalStatService,
            ServiceLocator.segmentationStats,
            ServiceLocator.abTestService.value,
        )
        val appRepository = ServiceLocator.appRepository
        val coreConfiguration = ServiceLocator.coreConfiguration()
        val statsRepository = ServiceLocator.statsRepository
        val crashService = ServiceLocator.crashService
        val anrService = ServiceLocator.anrService
        val errorReportsAction = ServiceLocator.createErrorReporter(testMode, verbose)
        val appLifecycleLogger = AppLifecycleLogger()
        val sdkInitializer = SdkInitializer(
            sessionManager,
            dispatchers,
            requestFactory,
            ServiceLocator.mediationNetworkRegistry,
            appRepository,
            application,
            activityRef,
            coreConfiguration,
            statsRepository,
            ServiceLocator.userPropertiesStore,
            crashService,
            anrService,
            errorReportsAction,
            appLifecycleLogger,
            ServiceLocator.consentService,
            ServiceLocator.initializationTracker,
            ServiceLocator.waterfallAction,
            ServiceLocator.trackingService,
            ServiceLocator.debuggingSuiteRepository.value,
            ServiceLocator.appDetails,
            ServiceLocator.testDeviceSettingsStore,
            ServiceLocator.gestureDetector,
            application.xMediatorDataStore,
            ServiceLocator.globalStatService,
            ServiceLocator.preferencesRepository,
            ServiceLocator.initErrorTracker,
            AdProviderStarter(
                AdRepositoryInitializer(
                    ServiceLocator.adRepositoryProvider,
                    ServiceLocator.adRepositoryUtils,
                    ServiceLocator.adCacheStore,
                ),
            ),
            ServiceLocator.segmentationSession,
            ServiceLocator.segmentationStats,
            ServiceLocator.settingsLoader,
            ServiceLocator.mediationController,
            ServiceLocator.purchaseTracker,
            ServiceLocator.appStateRepository,
            ServiceLocator.cappingInitializer,
            ServiceLocator.adQualityService,
        )
        // Both wrappers record into InitState before forwarding, so getState and later repeated
        // calls already see the outcome when the caller's callback runs.
        val onInit: (InitResult) -> Unit = { result ->
            onInitResult(
                state = state,
                initCallback = initCallback,
                result = result,
            )
        }
        val onMediation: (MediationResult) -> Unit = { mediationResult ->
            onMediationResult(
                state = state,
                mediationCallback = mediationCallback,
                mediationResult = mediationResult,
            )
        }
        // run is a suspend call launched in sdkInitializer's scope. startInitialization returns at
        // once, and results arrive only through onInit and onMediation.
        sdkInitializer.scope.launch {
            sdkInitializer.run(initSettings, onInit, onMediation)
        }
    }

    /**
     * Runs after a previous run failed. It skips the one-time setup (database, adapter versions,
     * user properties, device properties) and refreshes the settingsLoader from the first run,
     * which keeps the test and verbose flags it was built with, before starting again with the new
     * settings.
     */
    private fun retryInit(
        activity: Activity,
        settings: InitSettings,
        appKey: String,
        initCallback: (InitResult) -> Unit,
        mediationCallback: (MediationResult) -> Unit,
    ) {
        XMediatorLogger.info(Category.initialization) {
            buildRetryLogMessage(
                appKey = appKey,
                settings = settings,
            )
        }

        CoroutineScope(Dispatchers.IO).launch {
            ServiceLocator.settingsLoader.refresh()

            startInitialization(
                activity = activity,
                initSettings = settings,
                initCallback = initCallback,
                mediationCallback = mediationCallback,
            )
        }
    }

    /**
     * The two AtomicBooleans gate concurrent initialize calls. The plain vars are written from
     * result callbacks and read by getState and by repeated calls.
     */
    private class InitState {

        /**
         * Set by the call that starts a run and cleared on error, so true means a run is underway
         * or has succeeded.
         */
        val initStarted = AtomicBoolean(false)

        /**
         * Set once by the first run and never cleared.
         */
        val initAttempted = AtomicBoolean(false)

        /**
         * Null until an error is recorded, then false. No success path assigns it, and it is not
         * set back to null.
         */
        var initFlag: Boolean? = null

        var successResult: InitResult.Success? = null

        /**
         * The last mediation result, which onInitSuccess replays to callers that arrive after a
         * success.
         */
        var mediationResult: MediationResult? = null

        var appKey: String? = null

        /**
         * A success is only stored, while each listed error clears the key and initStarted so that
         * the next initialize can retry, possibly with another key. Example: after RequestFailed,
         * initialize with key "B" passes the key check and, with initAttempted already true, goes
         * to retryInit.
         */
        fun recordResult(initResult: InitResult) {
            when (initResult) {
                is InitResult.Success -> {
                    successResult = initResult
                }
                InitResult.Error.AppDisabled,
                InitResult.Error.ReInit,
                InitResult.Error.RequestFailed,
                -> {
                    appKey = null
                    initStarted.set(false)
                    initFlag = false
                }
            }
        }
    }

    internal companion object {

        fun preInitLogMessage(): String =
            "Called PreInitSettingsInitializer #initialize"

        /**
         * Reads ServiceLocator.appVersion when the log lambda is evaluated, so building this
         * message needs ServiceLocator set up.
         */
        fun buildRetryLogMessage(appKey: String, settings: InitSettings): String {
            return "Retrying Init XMediator 1.152.2 | " +
                "AppKey: $appKey | " +
                "AppVersion: ${ServiceLocator.appVersion} | " +
                "Client version: ${settings.clientVersion}"
        }

        fun fixConsecutiveInitToggleName(): String {
            return "FixConsecutiveInitializationEnabled"
        }

        fun logReinitWarning() {
            XMediatorLogger.warning(Category.initialization) {
                inProgressMessage()
            }
        }

        fun inProgressMessage(): String =
            "Initialization was called again while a previous one was still in progress"

        fun reinitSameKeyMessage(): String =
            "Mediation Init was called again, with same key"

        fun buildReinitFailureMessage(appKey: String): String =
            "Mediation reinitialization failure, with key " + appKey

        fun appDisabledMessage(): String =
            "App disabled, skipping initialization"

        /**
         * Each debug override applies only under its own toggle, developer settings before test
         * mode, and both write to the activity's data store.
         */
        suspend fun runDebugSettingsOverrides(activity: Activity) {
            if (XMediatorToggles.debuggingSuiteDeveloperSettings) {
                DeveloperSettingsHelper.initOverrideTestMode(activity.xMediatorDataStore)
            }
            if (XMediatorToggles.debuggingSuiteTestModeEnabled) {
                DeveloperSettingsHelper.initTestMode(activity.xMediatorDataStore)
            }
        }

        /**
         * The callback runs before the guard is cleared. With the consecutive-init toggle on, a
         * nested initialize call made from inside the callback therefore still finds the guard
         * set.
         */
        fun releaseInitGuard(
            callback: (InitResult) -> Unit,
            result: InitResult,
        ) {
            callback.invoke(result)
            ServiceLocator.initGuard.set(false)
        }

        private fun onInitResult(
            state: InitState,
            initCallback: (InitResult) -> Unit,
            result: InitResult,
        ) {
            state.recordResult(result)
            initCallback.invoke(result)
        }

        private fun onMediationResult(
            state: InitState,
            mediationCallback: (MediationResult) -> Unit,
            mediationResult: MediationResult,
        ) {
            state.mediationResult = mediationResult
            mediationCallback.invoke(mediationResult)
        }

        /**
         * Suspends until the id is read, then registers it under the ADS_IFA device property key.
         */
        suspend fun storeAdvertisingId(activity: Activity) {
            val application = activity.applicationContext as Application

            // The retriever reads the id on the IO dispatcher, off the caller's thread.
            val adId: String = AdvertisingIdRetriever().getAdvertisingId(application)
            DevicePropertyRegistry.setCustomProperty(Pair(DeviceProperty.ADS_IFA.toKey(), adId))
        }

        /**
         * Replays a stored success. The init callback runs on the caller's thread right away,
         * while the stored mediation result, if any, is delivered later on the main dispatcher.
         * With none stored, only the init callback fires.
         */
        fun onInitSuccess(
            initCallback: (InitResult) -> Unit,
            initializer: DefaultSettingsInitializer,
            mediationCallback: (MediationResult) -> Unit,
            result: InitResult.Success,
        ) {
            XMediatorLogger.debug(Category.initialization) { reinitSameKeyMessage() }
            initCallback.invoke(result)

            CoroutineScope(Dispatchers.Main).launch {
                initializer.state.mediationResult?.let { mediationCallback.invoke(it) }
            }
        }
    }
}
