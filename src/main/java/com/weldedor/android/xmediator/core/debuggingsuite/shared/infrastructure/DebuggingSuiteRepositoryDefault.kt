/*
 * Keeps the debugging suite's shared state in state flows and spreads its remote init response
 * across the mediation, network, A/B test and placement stores. The host first passes the init
 * params to setInitializationRequest. After that, init() runs the remote call off the caller's
 * thread and moves the status from Initializing to Succeeded or Failed. setInitializationResult
 * separately records the SDK's own init outcome, scope, partners and ad quality config, and it
 * writes the same status flow, so the last write wins. The opened flag is held in memory and
 * written to a Preferences DataStore once one is set, so setDataStore and setDebuggingSuiteOpened
 * may be called in either order.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure

import android.content.Context

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit

import com.drabenex.xmediator.core.api.entities.InitResult
import com.drabenex.xmediator.core.domain.core.AppDetails
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.initialization.entities.InitializationData
import com.drabenex.xmediator.core.domain.initialization.entities.InitializationParams
import com.drabenex.xmediator.core.domain.initialization.entities.NetworkConfig
import com.drabenex.xmediator.core.domain.userproperties.UserPropertiesStore
import com.drabenex.xmediator.core.infrastructure.dto.InitializationRequestDto
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.domain.ABTestService
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.NetworkRepository
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.PlacementRepository
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.MediationService
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.PackageManagerService
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.AdapterInformation
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.InitializationStatus
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.repository.DebuggingSuiteRepository
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.api.DebuggingSuiteInitApi
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.dto.DebuggingSuiteInitResponseDTO
import com.weldedor.android.xmediator.core.debuggingsuite.x3m.report.domain.X3MNetworkRepository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

internal class DebuggingSuiteRepositoryDefault(
    private val networkRepository: NetworkRepository,
    private val x3MNetworkRepository: X3MNetworkRepository,
    private val abTestService: ABTestService,
    private val mediationService: MediationService,
    private val debuggingSuiteApi: DebuggingSuiteInitApi,
    private val userPropertiesService: UserPropertiesStore,
    private val coroutineDispatchers: CoroutineDispatchers,
    private val packageManagerService: PackageManagerService,
    private val placementRepository: PlacementRepository,
) : DebuggingSuiteRepository {
    /**
     * Null until setDataStore is called; while null, flag writes are skipped and
     * wasDebuggingSuiteOpened returns false.
     */
    private var dataStore: DataStore<Preferences>? = null
    /**
     * While null, init() logs and does nothing else.
     */
    private var initializationRequest: InitializationParams? = null
    /**
     * Only ever set to true; null means the suite was not opened in this process before a store
     * existed.
     */
    private var debuggingSuiteOpenedFlag: Boolean? = null

    private val appDetailsState = MutableStateFlow<AppDetails?>(null)
    override val appDetails: Flow<AppDetails?>
        get() = appDetailsState

    /**
     * The user id is read when the flow is collected, not at construction, so each collector gets
     * the value current at that moment, emitted once.
     */
    override val userId: Flow<String?> =
        flow {
            emit(userPropertiesService.userProperties.userId)
        }

    /**
     * Starts at SdkNotInitialized and is written by both init() and setInitializationResult.
     */
    private val initializationStatusState = MutableStateFlow<InitializationStatus>(InitializationStatus.SdkNotInitialized)
    override val initializationStatus: Flow<InitializationStatus>
        get() = initializationStatusState

    private val adQualityConfigurationState = MutableStateFlow<NetworkConfig?>(null)
    override val adQualityConfiguration: Flow<NetworkConfig?>
        get() = adQualityConfigurationState

    // Scope reported by the SDK initialization result; the default value marks the Loomit scope.
    private var loomitScopeFlag = loomitScopeName

    /**
     * True while the scope is still the default "mm", or when an init result reports "mm"; any
     * other reported scope makes it false.
     */
    override fun isLoomitScope() = loomitScopeFlag == loomitScopeName

    /**
     * Reads the Unity package version from the app's manifest meta-data through the package
     * manager service.
     */
    override fun getUnityPackageManager(context: Context) = packageManagerService.getAppInfoMetaDataFrom(context, "com.weldedor.xmediator.UNITY_PACKAGE_VERSION")

    override fun setInitializationRequest(initializationRequest: InitializationParams) {
        this.initializationRequest = initializationRequest
    }

    override fun init() {
        XMediatorLogger.debug(Category.debuggingSuite) { "Init with request: $initializationRequest and status: ${initializationStatusState.value}" }
        initializationRequest?.let {
            // Only an attempt in flight or already succeeded blocks a new one; after Failed or any
            // Sdk* status, calling init() again starts a fresh request.
            if (initializationStatusState.value == InitializationStatus.Initializing || initializationStatusState.value == InitializationStatus.Succeeded) {
                return
            }

            XMediatorLogger.debug(Category.debuggingSuite) { "Initializing Debugging suite" }
            initializationStatusState.value = InitializationStatus.Initializing

            // Launched on the lazily provided IO dispatcher, so init() returns at once and callers
            // watch initializationStatus for the outcome.
            CoroutineScope(coroutineDispatchers.ioDispatcherLazy.value).launch {
                try {
                    val requestDto = InitializationRequestDto.create(it)

                    // A throw from building the DTO, from the API call or from any save in setUp
                    // ends in Failed; saves that setUp already made before the throw have run.
                    setUp(debuggingSuiteApi.find(requestDto))

                    initializationStatusState.value = InitializationStatus.Succeeded
                    XMediatorLogger.debug(Category.debuggingSuite) { "Debugging suite initialized" }
                } catch (throwable: Throwable) {
                    XMediatorLogger.debug(Category.debuggingSuite) { "error: ${throwable.message}" }
                    initializationStatusState.value = InitializationStatus.Failed
                }
            }
        }
    }

    override fun setAppDetails(appDetails: AppDetails) {
        XMediatorLogger.debug(Category.debuggingSuite) { "Init settings set" }
        appDetailsState.value = appDetails
    }

    override fun setDataStore(dataStore: DataStore<Preferences>) {
        this.dataStore = dataStore
        // Replays an opened flag that was set before any store existed, so it is not lost.
        debuggingSuiteOpenedFlag?.let {
            // The flag's current value is copied so the coroutine writes that value.
            val value = it

            CoroutineScope(Dispatchers.IO).launch {
                this@DebuggingSuiteRepositoryDefault.dataStore?.edit { preferences ->
                    preferences[debuggingSuiteOpenedKey] = value
                    XMediatorLogger.info(Category.debuggingSuite) { "Debugging suite opened flag persisted" }
                }
            }
        }
    }

    override fun setDebuggingSuiteOpened() {
        // The in-memory flag is set before the write so a later setDataStore can persist it when
        // no store is present yet.
        debuggingSuiteOpenedFlag = true

        CoroutineScope(Dispatchers.IO).launch {
            dataStore?.edit { preferences ->
                preferences[debuggingSuiteOpenedKey] = true
                XMediatorLogger.info(Category.debuggingSuite) { "Debugging suite opened flag persisted" }
            }
        }
    }

    override fun setInitializationResult(result: Either<InitResult.Error, InitializationData>) {
        when (result) {
            is Either.Success -> {
                initializationStatusState.value = InitializationStatus.SdkSucceeded
                // A null scope keeps the previous scope rather than resetting it to the default.
                result.value.scope?.let {
                    loomitScopeFlag = it
                }
                x3MNetworkRepository.save(result.value.partners)
                adQualityConfigurationState.value = result.value.adQualityConfiguration
            }

            else -> {
                // On error only the status changes; scope, partners and ad quality config keep any
                // earlier values.
                initializationStatusState.value = InitializationStatus.SdkFailed
            }
        }
        XMediatorLogger.debug(Category.debuggingSuite) { "Initialization result set" }
    }

    override suspend fun wasDebuggingSuiteOpened(): Boolean {
        // Without a store this returns false even if the in-memory flag was set in this session.
        val dataStoreValue = dataStore ?: return false
        val dataStoreData = dataStoreValue.data ?: return false
        // first() suspends until the store delivers its first snapshot; a missing key counts as
        // not opened.
        return dataStoreData.first()[debuggingSuiteOpenedKey] ?: false
    }

    private suspend fun setUp(initResponseDto: DebuggingSuiteInitResponseDTO) {
        // Networks, A/B tests and placements come from the converted response, while mediators are
        // read straight from the DTO below.
        val initResponseLoomit = initResponseDto.toDebuggingSuiteInitResponse()

        initResponseDto.mediators.forEach {
            // Each mediator is stored with its own class name as a one-item adapter entry, plus
            // one adapter entry per network with that network's adapter class names.
            mediationService.save(
                mediator = it.toMediator(),
                adapterInformation = AdapterInformation(it.id, listOf(it.classname)),
                adapters = it.networkClassnames.map { adapterDto -> AdapterInformation(adapterDto.id, adapterDto.adapterClassnames) },
            )
        }

        networkRepository.save(initResponseLoomit.networks)
        abTestService.save(initResponseLoomit.abTests)
        placementRepository.save(initResponseLoomit.placements)
    }

    companion object {
        /**
         * A boolean Preferences key shared by the writers in setDataStore and
         * setDebuggingSuiteOpened and by the reader in wasDebuggingSuiteOpened.
         */
        val debuggingSuiteOpenedKey = booleanPreferencesKey("debugging_suite_opened")
        val loomitScopeName = "mm"
    }
}
