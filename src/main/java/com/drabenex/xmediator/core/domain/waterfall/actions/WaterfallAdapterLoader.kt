/*
 * Loads one waterfall ad instance: it gets or creates the network adapter, initializes the
 * network, loads a Loadable with params merged from a cache and custom properties, and reports
 * success or failure to a listener. A hard timeout timer runs during the whole load. When the
 * adapterInitTimeout toggle is on, a soft init timer also runs, and either timer can report
 * failure first through notifyFailure. The listener is cleared after a final report, so later
 * reports through the null-safe calls do nothing. execute tears down the timers and any loaded
 * Loadable.
 */
package com.drabenex.xmediator.core.domain.waterfall.actions

import android.app.Activity
import android.app.Application
import com.drabenex.xmediator.core.api.entities.CustomProperties
import com.drabenex.xmediator.core.domain.core.Clock2
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.TimeoutTimer
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.initialization.entities.AdMapping
import com.drabenex.xmediator.core.domain.mediation.ConfigurableNetworkManager
import com.drabenex.xmediator.core.domain.mediation.MediationNetworkRegistry
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.waterfall.entities.request.WaterfallAdapterConfiguration
import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadResult2
import com.drabenex.xmediator.core.infrastructure.repositories.InitializationRepository
import com.drabenex.xmediator.core.infrastructure.repositories.InitializationMappingsHolder
import com.drabenex.xmediator.core.infrastructure.repositories.MappingsCache
import com.drabenex.xmediator.core.infrastructure.repositories.MediationNetworkMappingService
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import java.lang.ref.WeakReference
import kotlinx.coroutines.withContext
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.DurationUnit.MILLISECONDS
import kotlin.time.toDuration

/**
 * Keeps mutable state for one load, and each loadAdapter call replaces the timers and the
 * listener.
 */
class WaterfallAdapterLoader(
    private val uuid: String,
    private val cachingMediationNetworkWrapperProvider: MediationNetworkRegistry,
    private val dispatchers: CoroutineDispatchers,
    internal val application: Application,
    internal val activityWeakReference: WeakReference<Activity>,
    private val loadableFactory: AdapterLoadStep,
    private val timeProvider: Clock2,
    private val networkMappingService: MediationNetworkMappingService,
    private val mediationAdapterUpdateService: ConfigurableNetworkManager,
) : AdapterSuspendAction {
    /**
     * Set as soon as the network returns a Loadable, before its load runs, so execute can destroy
     * it even mid-load.
     */
    private var loadable: Loadable? = null
    private var timeoutTimer: TimeoutTimer? = null
    /**
     * Assigned only while the adapterInitTimeout toggle is on, so with the toggle off the cancel
     * calls on it do nothing.
     */
    private var softTimeoutTimer: TimeoutTimer? = null
    /**
     * Nulled after onSuccess or onFailure, so a timer firing after completion, or completion after
     * a timeout, reaches no one.
     */
    private var resultListener: AdapterLoaderListener? = null
    internal val runOnMainThread: (() -> Unit) -> Unit = MainThreadUtil::postToMain

    /**
     * Cancels both timers first so neither fires after teardown, then destroys the Loadable on the
     * default dispatcher; the listener is left in place.
     */
    override suspend fun execute() {
        timeoutTimer?.cancel()
        softTimeoutTimer?.cancel()
        loadable?.let {
            withContext(dispatchers.defaultDispatcher) { it.destroy() }
        }
        loadable = null
    }

    suspend fun loadAdapter(
        instanceInfo: WaterfallInstanceResolutionInfo,
        listener: AdapterLoaderListener,
        timeoutTimer: TimeoutTimer,
        softTimeout: TimeoutTimer,
        customProperties: CustomProperties,
    ) {
        val adapterConfiguration = instanceInfo.adapterConfiguration
        XMediatorLogger.debug(Category.adapterLoader) { describeAdapter(this, instanceInfo) }
        // The timers are stored and started before the adapter lookup, so their windows cover init
        // as well as load.
        this.timeoutTimer = timeoutTimer
        if (XMediatorToggles.adapterInitTimeout) {
            softTimeoutTimer = softTimeout
        }
        resultListener = listener
        startTimers(instanceInfo)

        // The clock difference is read as milliseconds; for example, a start of 1000 and an end of
        // 1350 give 350 ms.
        val startTime = timeProvider.now()
        val result: Either<AdapterLoadError, Pair<Loadable, AdapterLoadInfo>> =
            when (val adapterResult = cachingMediationNetworkWrapperProvider.getOrCreateAdapter(adapterConfiguration.classname)) {
                is Either.Error -> adapterResult.error.error()
                is Either.Success -> {
                    val adapter = adapterResult.value
                    val initResult = withContext(dispatchers.defaultDispatcher) {
                        // Network init runs on the default dispatcher and receives this loader as
                        // context.
                        InitializeNetworkSuspendFunction(adapter, adapterConfiguration, this@WaterfallAdapterLoader)()
                    }
                    when (initResult) {
                        is Either.Error -> initResult.error.error()
                        is Either.Success -> {
                            // The class name is recorded only after its network initialized
                            // successfully.
                            mediationAdapterUpdateService.adapterClassNames.add(adapterConfiguration.classname)
                            // Init is done, so the soft init timer stops here while the hard timer
                            // keeps running through the load.
                            softTimeoutTimer?.cancel()
                            logInfo(instanceInfo) { "Loading" }
                            val networkConfiguration = adapterConfiguration.withNetworkParams(customProperties)
                            when (val loadableResult = loadableFactory.loadNetwork(adapter, networkConfiguration, application, activityWeakReference)) {
                                is Either.Error -> loadableResult.error.error()
                                is Either.Success -> initializeLoadable(loadableResult.value, instanceInfo)
                            }
                        }
                    }
                }
            }

        val elapsedTime = (timeProvider.now() - startTime).toDuration(MILLISECONDS)

        val loadResult = result.buildLoadResult(instanceInfo, elapsedTime)

        // The hard timer stops once a result exists, so it cannot report a timeout after the real
        // outcome.
        this.timeoutTimer?.cancel()

        // If a timeout already reported failure and cleared the listener, this delivery does
        // nothing.
        when (loadResult) {
            is Either.Success -> loadResult.value.deliverSuccess()
            is Either.Error -> {
                resultListener?.onFailure(loadResult.error)
                resultListener = null
            }
        }
    }

    /**
     * Instance params win over cached ones on a key clash; for example, params {local_params_id:
     * "a", x: 1} and cached {x: 0, y: 2} give {x: 1, y: 2} after the id key is dropped.
     */
    private fun WaterfallAdapterConfiguration.withNetworkParams(
        customProperties: CustomProperties,
    ): WaterfallAdapterConfiguration {
        val paramsId = params["local_params_id"] as? String ?: ""

        // Local params cached under this id are merged once and then dropped from the cache
        val mappingsCache = MappingsCache.cache
        val storedParams = mappingsCache[paramsId]
        val mergedParams = (storedParams ?: emptyMap()) + params
        // Removing the entry makes the cached params single-use for this id.
        mappingsCache.remove(paramsId)

        // The id key is kept from the network, and the copy into a HashMap allows the three
        // instance keys to be added.
        val networkParams = HashMap(mergedParams.filterKeys { it != "local_params_id" })
        networkParams["ad_instance_uuid"] = uuid
        networkParams["ad_instance_partner_name"] = name
        networkParams["ad_instance_iid"] = adapterId
        // adapter_ad_space is added only when the custom property holds a string.
        customProperties.getString("app_ad_space")?.let {
            networkParams["adapter_ad_space"] = it
        }
        return copy(params = networkParams)
    }

    /**
     * Used once loading starts. It sets the hard timer's callback to report Timeout with the
     * instance timeout, whereas startTimers in the same toggle state starts that timer with an
     * InitTimeout report.
     */
    private fun setTimeoutCallback(instanceInfo: WaterfallInstanceResolutionInfo) {
        if (!XMediatorToggles.adapterInitTimeout) {
            timeoutTimer?.timeoutCallback = {
                notifyFailure(
                    LoadResult2.Failure(
                        instanceInfo.adapterConfiguration.timeout,
                        AdapterLoadError.Timeout,
                        instanceInfo,
                    )
                )
            }
        }
    }

    // The init timeout the init response gives the instance's network, 5000 ms when it names none.
    private fun initTimeoutOf(instanceInfo: WaterfallInstanceResolutionInfo): Long =
        InitializationRepository.sources
            .firstOrNull { it.className == instanceInfo.adapterConfiguration.classname }
            ?.initTimeout ?: 5000L

    /**
     * With the toggle on, the soft timer reports InitTimeout using the network's init timeout and
     * the hard timer reports Timeout using the instance timeout. With the toggle off, only the
     * hard timer runs, and it first reports InitTimeout.
     */
    private fun startTimers(instanceInfo: WaterfallInstanceResolutionInfo) {
        if (XMediatorToggles.adapterInitTimeout) {
            softTimeoutTimer?.start {
                notifyFailure(
                    LoadResult2.Failure(
                        initTimeoutOf(instanceInfo).milliseconds,
                        AdapterLoadError.InitTimeout,
                        instanceInfo,
                    )
                )
            }
            timeoutTimer?.start {
                notifyFailure(
                    LoadResult2.Failure(
                        instanceInfo.adapterConfiguration.timeout,
                        AdapterLoadError.Timeout,
                        instanceInfo,
                    )
                )
            }
        } else {
            timeoutTimer?.start {
                notifyFailure(
                    LoadResult2.Failure(
                        instanceInfo.adapterConfiguration.timeout,
                        AdapterLoadError.InitTimeout,
                        instanceInfo,
                    )
                )
            }
        }
    }

    /**
     * The listener is cleared after success so later timer callbacks cannot report failure to it.
     */
    private suspend fun LoadResult2.Success.deliverSuccess() {
        resultListener?.onSuccess(this)
        resultListener = null
    }

    /**
     * Runs the load on the default dispatcher and pairs the Loadable with its load info on
     * success.
     */
    private suspend fun initializeLoadable(
        loadable: Loadable,
        instanceInfo: WaterfallInstanceResolutionInfo,
    ): Either<AdapterLoadError, Pair<Loadable, AdapterLoadInfo>> {
        // Stored before loading so execute can destroy a Loadable whose load is still in flight.
        this.loadable = loadable
        setTimeoutCallback(instanceInfo)
        val loadResult = withContext(dispatchers.defaultDispatcher) {
            LoadAdapterSuspendFunction(this@WaterfallAdapterLoader, loadable)()
        }
        return when (loadResult) {
            is Either.Success -> loadResult.value.success()
            is Either.Error -> {
                // A failed loadable is destroyed before its load error is returned
                withContext(dispatchers.defaultDispatcher) { loadable.destroy() }
                loadResult.error.error()
            }
        }
    }

    /**
     * Reports a timeout from either timer.
     */
    private fun notifyFailure(failure: LoadResult2.Failure) {
        // With the init-timeout toggle on, whichever timer fires first stops both, so at most one
        // timeout is reported.
        if (XMediatorToggles.adapterInitTimeout) {
            softTimeoutTimer?.cancel()
            timeoutTimer?.cancel()
        }

        // Under the instance soft timeout flag, the listener gets onCancel and is kept, so the
        // later real result from loadAdapter can still reach it.
        if (XMediatorToggles.isInstanceSoftTimeoutEnabled) {
            resultListener?.onCancel(failure)
            return
        }
        resultListener?.onFailure(failure)
        resultListener = null
    }

    /**
     * Converts the raw outcome into a LoadResult2 carrying the elapsed time, and logs it at info
     * level.
     */
    private fun Either<AdapterLoadError, Pair<Loadable, AdapterLoadInfo>>.buildLoadResult(
        instanceInfo: WaterfallInstanceResolutionInfo,
        time: Duration,
    ): Either<LoadResult2.Failure, LoadResult2.Success> {
        return when (this) {
            is Either.Error -> {
                logInfo(instanceInfo) { this.error.describeError() }
                LoadResult2.Failure(
                    time,
                    this.error,
                    instanceInfo,
                ).error()
            }

            is Either.Success -> {
                logInfo(instanceInfo) { "Loaded" }
                val loader = this.value.first
                val adapterInfo = this.value.second
                val key = instanceInfo.adapterConfiguration.mediationKey
                // The instance's mediation key selects its AdMapping from the init mappings. A
                // missing key falls back to a mapping with that key and no entries.
                val mapping = InitializationMappingsHolder.mappings[key.value]
                    ?: AdMapping(key.value, emptyMap())

                LoadResult2.Success(
                    time,
                    loader,
                    adapterInfo,
                    instanceInfo,
                    mapping,
                ).success()
            }
        }
    }

    private fun AdapterLoadError.describeError() =
        "Failed to load. Error: $this"

    /**
     * Debug line that includes the full adapter configuration's string form after the uuid, name
     * and iid.
     */
    private fun describeAdapter(loader: WaterfallAdapterLoader, info: WaterfallInstanceResolutionInfo): String {
        return "(${loader.uuid}) ${info.adapterConfiguration.name} (iid:${info.adapterConfiguration.adapterId}) ${info.adapterConfiguration}"
    }

    private fun logInfo(
        instanceInfo: WaterfallInstanceResolutionInfo,
        function: () -> String,
    ) {
        XMediatorLogger.info(Category.adapterLoader) {
            log(instanceInfo, function)
        }
    }

    private fun log(
        instanceInfo: WaterfallInstanceResolutionInfo,
        function: () -> String,
    ): String {
        // Prefixes every info message with the loader uuid, instance name and iid. The message
        // lambda runs only when the logger builds the line.
        return "(${uuid}) ${instanceInfo.adapterConfiguration.name} (iid:${instanceInfo.adapterConfiguration.adapterId}) ${function.invoke()}"
    }
}
