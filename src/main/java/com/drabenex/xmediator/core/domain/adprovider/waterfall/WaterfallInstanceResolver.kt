/*
 * Runs an ad waterfall for one placement. It filters the configured instances, then loads them one
 * at a time, moving on whenever the current instance fails or is cancelled, and builds the final
 * result when the pending list runs out. start suspends the caller on a continuation that only
 * finishWaterfall resumes. The resolver is the AdapterLoaderListener for every adapter it
 * launches, so results come back through its callbacks. Those callbacks launch into one shared
 * scope and work on the tracker's pending list, result list and job map. initializeWaterfall must
 * run before resolveNext, because it sets the lateinit fields that resolveNext and the callbacks
 * read.
 */
package com.drabenex.xmediator.core.domain.adprovider.waterfall

import android.app.Activity
import com.drabenex.xmediator.core.api.entities.CustomProperties
import com.drabenex.xmediator.core.di.ServiceLocator
import com.drabenex.xmediator.core.domain.ScopedTask
import com.drabenex.xmediator.core.domain.GlobalSemaphoreServiceDefault
import com.drabenex.xmediator.core.domain.adprovider.adrepository.AdDestroyer
import com.drabenex.xmediator.core.domain.core.Clock2
import com.drabenex.xmediator.core.domain.initialization.entities.AdSourceMode
import com.drabenex.xmediator.core.domain.mediation.errors.toInstanceError
import com.drabenex.xmediator.core.domain.waterfall.WaterfallBuilder
import com.drabenex.xmediator.core.domain.waterfall.actions.WaterfallAdapterLoader
import com.drabenex.xmediator.core.domain.waterfall.actions.AdapterLoaderListener
import com.drabenex.xmediator.core.domain.waterfall.actions.AdapterSuspendAction
import com.drabenex.xmediator.core.domain.waterfall.actions.AppOpenLoadType
import com.drabenex.xmediator.core.domain.waterfall.actions.BannerLoadableFactory
import com.drabenex.xmediator.core.domain.waterfall.actions.InterstitialLoadType
import com.drabenex.xmediator.core.domain.waterfall.actions.NativeLoadType
import com.drabenex.xmediator.core.domain.waterfall.actions.RewardedLoadType
import com.drabenex.xmediator.core.domain.waterfall.actions.WaterfallInstanceResolutionInfo
import com.drabenex.xmediator.core.domain.waterfall.actions.WaterfallInstancesResult
import com.drabenex.xmediator.core.domain.waterfall.actions.WaterfallResolverExtraTime
import com.drabenex.xmediator.core.domain.waterfall.actions.WaterfallLoaderContext
import com.drabenex.xmediator.core.domain.waterfall.actions.isSameInstance
import com.drabenex.xmediator.core.domain.waterfall.entities.WaterfallResolveData
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.domain.waterfall.entities.request.WaterfallAdapterConfiguration
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InstanceResult2
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InstanceStatus
import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadResult2
import com.drabenex.xmediator.core.domain.core.TimeoutTimer
import com.drabenex.xmediator.core.domain.waterfall.actions.matchesInstanceInformation
import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadedAd
import com.drabenex.xmediator.core.domain.waterfall.entities.result.Waterfall
import com.drabenex.xmediator.core.domain.waterfall.instancecaching.InstanceCache
import com.drabenex.xmediator.core.domain.waterfall.entities.result.CacheableConfiguration
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InstanceValue
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.core.utils.wrapCallback
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext

/**
 * State is per run: finished is only ever set to true and pendingContinuation is only assigned in
 * start, so each resolve uses its own resolver.
 */
class WaterfallInstanceResolver(
    internal val timeProvider: Clock2,
    private val uuid: String,
    private val adapterLoaderFactory: WaterfallLoaderContext,
    private val configCacheService: InstanceCache,
    private val saveAdInstance: AdDestroyer,
    private val internalLoadResultFactory: WaterfallBuilder,
) : AdapterLoaderListener {

    /**
     * Built from the caller's coroutine context in start, so every load and callback coroutine
     * launched here is a child of the start call's job and is cancelled with it.
     */
    private lateinit var coroutineScope: CoroutineScope
    internal lateinit var waterfallResolverHelper: WaterfallInstanceTracker
    /**
     * Set in initializeWaterfall. Once finished is true, failures and cancellations are passed to
     * it instead of advancing the waterfall.
     */
    internal var waterfallAction: WaterfallResolverExtraTime? = null
    /**
     * Serialises the bodies of onFailure and onCancel so that two outcomes never update the
     * tracker or call resolveNext at the same time.
     */
    internal val semaphore: ScopedTask = GlobalSemaphoreServiceDefault()
    private lateinit var waterfall: Waterfall
    private lateinit var placementId: String
    private lateinit var adType: AdType
    internal var customProperties: CustomProperties = CustomProperties()
    /**
     * The callbacks read this flag to decide whether an outcome still drives the waterfall or
     * belongs to the extra-time phase.
     */
    internal var finished = false
    /**
     * Assigned inside wrapCallback and resumed once in finishWaterfall with the collected result.
     */
    private var pendingContinuation: SafeContinuation<WaterfallInstancesResult>? = null
    /**
     * Passed to isSameInstance and matchesInstanceInformation so that callbacks are matched
     * against instances of this load only.
     */
    private var loadId: String = ""
    private var logPrefix: String = ""

    suspend fun start(data: WaterfallResolveData): WaterfallInstancesResult {
        // The scope must exist before initializeWaterfall, because WaterfallResolverExtraTime
        // receives it.
        coroutineScope = CoroutineScope(coroutineContext)
        initializeWaterfall(data)
        // wrapCallback suspends until pendingContinuation is resumed. The first resolveNext is
        // launched inside the scope, and the return value comes from finishWaterfall.
        return wrapCallback {
            pendingContinuation = it
            coroutineScope.launch {
                resolveNext()
            }
        }
    }

    private suspend fun initializeWaterfall(data: WaterfallResolveData) {
        // Only the filtered copy reaches the tracker. The extra-time action below is given the
        // original data.
        val instances = filterInstances(data.instances)

        val resolveData = data.copy(instances = instances)

        waterfallResolverHelper = WaterfallInstanceTracker(
            resolveData,
            configCacheService,
        )

        waterfallAction = WaterfallResolverExtraTime(
            coroutineScope,
            data,
            waterfallResolverHelper,
            internalLoadResultFactory,
            saveAdInstance,
        )

        // Taken from the waterfall's ad lifecycle and used both for instance matching and in every
        // log line.
        loadId = data.waterfall.adLifecycle.lifecycleId
        customProperties = resolveData.customProperties
        logPrefix = "(${resolveData.adType.value})"
        waterfall = data.waterfall
        placementId = resolveData.placementId
        adType = resolveData.adType
    }

    internal suspend fun resolveNext() {
        with(waterfallResolverHelper) {
            // The head of the pending list is offered to findCachedInstance first. The head is
            // removed here only when no cached instance comes back. On an empty list both sides
            // yield null.
            val next = findCachedInstance(pendingAdapters.firstOrNull())
                ?: pendingAdapters.removeFirstOrNull()

            if (next != null)
                // The load is launched rather than awaited, so resolveNext returns at once. When
                // nothing is left, finishWaterfall runs in the calling coroutine.
                coroutineScope.launch { LoadNextContinuation(this@WaterfallInstanceResolver, next)() }
            else
                finishWaterfall()
        }
    }

    /**
     * Builds a fresh adapter loader for each instance and keeps its job in the tracker so that
     * later steps can cancel it or drop it.
     */
    internal suspend fun loadInstance(resolutionInfo: WaterfallInstanceResolutionInfo) {
        val factory = adapterLoaderFactory
        // The activity is held weakly, so a load still in progress does not keep it reachable.
        val activity = WeakReference<Activity>(factory.activityProvider.provide())
        // Picks the load type from the factory's ad type. A banner without a size throws
        // IllegalStateException before any load starts.
        val adTypeLoader = when (factory.adType) {
            AdType.BANNER -> BannerLoadableFactory(
                factory.bannerSize ?: throw IllegalStateException("Banner size should not be null")
            )
            AdType.INTERSTITIAL -> InterstitialLoadType()
            AdType.REWARDED -> RewardedLoadType()
            AdType.APP_OPEN -> AppOpenLoadType()
            AdType.NATIVE -> NativeLoadType()
        }
        val adapter = WaterfallAdapterLoader(
            factory.uuid,
            factory.cachingMediationNetworkWrapperProvider,
            factory.dispatchers,
            factory.application,
            activity,
            adTypeLoader,
            ServiceLocator.clock.value,
            factory.networkMappingService,
            factory.mediationAdapterUpdateService,
        )
        // The instance's configured timeout feeds both timers handed to the adapter.
        val timeout = resolutionInfo.adapterConfiguration.timeout
        val job = coroutineScope.launch {
            adapter.loadAdapter(resolutionInfo, this@WaterfallInstanceResolver, TimeoutTimer(timeout), TimeoutTimer(timeout), customProperties)
        }
        // invokeOnCompletion fires on every completion. onCancelled acts only when the job ended
        // by cancellation.
        job.invokeOnCompletion { onCancelled(adapter, it) }
        // Keyed by adapterId, so a second load of the same adapter replaces the earlier job in the
        // map.
        waterfallResolverHelper.loadedInstances[resolutionInfo.adapterConfiguration.adapterId] = job
        // Suspends until the adapter load ends, including its cancellation.
        job.join()
    }

    private suspend fun loadAd(result: WaterfallInstancesResult) {
        // Returns without doing anything when the result has no loadable ad.
        val loadable = result.getLoadable() ?: return
        // Built from the final instance results and the winning instance's configuration, which is
        // null when nothing succeeded.
        val internalResult = internalLoadResultFactory.buildResult(
            placementId,
            adType,
            waterfall,
            customProperties,
            result.internalInstancesResult,
            result.instanceSuccessResolutionInfo?.adapterConfiguration,
        )
        // The LoadedAd is handed to saveAdInstance only when the built result contains a success.
        internalResult.findFirstSuccess()?.let {
            saveAdInstance.destroyAd(LoadedAd(internalResult, loadable, it))
        }
    }

    // Live testing can restrict the waterfall to the selected network.
    private suspend fun filterInstances(list: List<WaterfallAdapterConfiguration>): List<WaterfallAdapterConfiguration> =
        if (XMediatorToggles.liveTestingEnabled) {
            // Live testing only. A null or blank selection keeps the full list.
            ServiceLocator.selectedNetworkUseCase.value.execute()
        } else {
            null
        }?.let { selectedNetwork ->
            if (selectedNetwork.isNotBlank()) {
                // Exact name match. For example, selection "NetA" keeps only entries named "NetA",
                // which may leave an empty list, and then resolveNext finishes at once.
                list.filter { it.name == selectedNetwork }
            } else {
                list
            }
        } ?: list

    internal suspend fun finishWaterfall() {
        // Set before anything else, so callbacks that arrive from here on go to the extra-time
        // action.
        finished = true
        // With extra time, the running loads continue. Otherwise every tracked job is cancelled,
        // and each cancellation reaches onCancelled through its completion handler.
        if (XMediatorToggles.waterfallExtraTime) {
            waterfallAction?.startExtraTime()
        } else {
            waterfallResolverHelper.loadedInstances.forEach { (_, job) -> job.cancel() }
            waterfallResolverHelper.loadedInstances.clear()
        }

        val helper = waterfallResolverHelper
        // Caches the still-pending server-bidding instances together with the already loaded ones.
        // Each entry carries the configured ecpm and priority as its value.
        helper.configCacheService.addInstances(
            (
                helper.pendingAdapters.toList()
                    .filter { it.adapterConfiguration.mode == AdSourceMode.SERVER_BIDDING }
                    .map {
                        helper.withSkipInfo(
                            it,
                            when (it.adapterConfiguration.mode) {
                                AdSourceMode.SERVER_BIDDING -> InstanceStatus.SERVER_BIDDING
                                AdSourceMode.CLIENT_BIDDING -> InstanceStatus.CLIENT_BIDDING
                                else -> InstanceStatus.WATERFALL_RESULT
                            },
                        )
                    } + helper.alreadyLoadedAdapters
                )
                .map { result ->
                    val request = result.adapterConfiguration
                    CacheableConfiguration(
                        result,
                        InstanceValue(request.ecpm, request.priority),
                    )
                }.toCollection(ArrayList()),
        )

        // Every adapter still pending, whatever its mode, is recorded as Unused, after the cache
        // step has read the pending list.
        helper.results.addAll(
            helper.pendingAdapters.map { InstanceResult2.Unused(it.toInstanceInformation()) }.toList()
        )

        // When no instance succeeded, the winner is null, and setBidFloor receives null.
        val winner = helper.lastSuccess?.toSuccessResult()

        helper.configCacheService.setBidFloor(winner?.ecpm)

        val result = WaterfallInstancesResult(
            helper.results.toList(),
            winner,
            helper.lastSuccess?.resolutionInfo,
            helper.lastSuccess,
        )
        // loadAd runs before the resume, so the ad is handed on before the caller of start gets
        // the result.
        loadAd(result)
        pendingContinuation?.resume(result)
    }

    override fun onFailure(failure: LoadResult2.Failure) {
        // The message is built inside a lambda and is only assembled when the logger evaluates it.
        logDebug {
            buildString {
                append(failure.resolutionInfo.adapterConfiguration.name)
                append(" instance failed after ")
                append(failure.latency)
                append(" ms: ")
                append(failure.adapterLoadError)
            }
        }
        // Handling is launched, so the listener callback returns without waiting for the
        // semaphore.
        coroutineScope.launch {
            // Runs under the same scoped semaphore as onCancel, so a failure and a timeout for
            // the same instance are not handled at the same time.
            semaphore.runScoped("") {
                // After the waterfall has finished, the outcome only goes to the extra-time
                // action.
                if (finished) {
                    waterfallAction?.onInstanceFinished(failure.resolutionInfo)
                } else {
                    with(failure.resolutionInfo) {
                        when {
                            // Only a failure of the current instance advances the waterfall: it is
                            // recorded, its job is dropped from the map, and the next instance is
                            // resolved.
                            this.isSameInstance(waterfallResolverHelper.currentInstance.get()?.waterfallInstanceResolutionInfo, loadId) -> {
                                waterfallResolverHelper.onFailure(failure)
                                waterfallResolverHelper.loadedInstances.remove(adapterConfiguration.adapterId)
                                resolveNext()
                            }
                            else -> if (XMediatorToggles.softTimeoutFailureUpdatesLatency) {
                                // A late failure of an instance that already timed out replaces its result,
                                // keeping the first recorded latency and adding the latest one.
                                val helper = waterfallResolverHelper
                                val index = helper.results.indexOfFirst {
                                    failure.resolutionInfo.matchesInstanceInformation(it.information, loadId)
                                }
                                // A late failure with no recorded entry for that instance is
                                // ignored.
                                if (index != -1) {
                                    // Example: a timeout recorded 3000 ms and the failure arrives
                                    // at 4500 ms. The entry becomes Failure(info, 3000, error,
                                    // 4500).
                                    val previousLatency = (helper.results[index] as? InstanceResult2.Failure)?.latency
                                    helper.results[index] = if (previousLatency != null) {
                                        InstanceResult2.Failure(
                                            failure.resolutionInfo.toInstanceInformation(),
                                            previousLatency,
                                            failure.adapterLoadError.toInstanceError(),
                                            failure.latency,
                                        )
                                    } else {
                                        // When the earlier entry is not a Failure, the late latency
                                        // becomes the primary one and no second latency is kept.
                                        InstanceResult2.Failure(
                                            failure.resolutionInfo.toInstanceInformation(),
                                            failure.latency,
                                            failure.adapterLoadError.toInstanceError(),
                                            null,
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Success does not call resolveNext here. The tracker's onInstanceLoaded is launched with the
     * current time, outside the semaphore.
     */
    override fun onSuccess(success: LoadResult2.Success): Unit? {
        logSuccess(success)
        coroutineScope.launch { waterfallResolverHelper.onInstanceLoaded(success, timeProvider.now()) }
        return Unit
    }

    /**
     * Works like onFailure, but it does not log, it leaves the job map untouched, and it ignores
     * cancellations of any instance other than the current one.
     */
    override fun onCancel(failure: LoadResult2.Failure) {
        coroutineScope.launch {
            semaphore.runScoped("") {
                if (finished) {
                    waterfallAction?.onInstanceFinished(failure.resolutionInfo)
                } else with(failure.resolutionInfo) {
                    when {
                        this.isSameInstance(waterfallResolverHelper.currentInstance.get()?.waterfallInstanceResolutionInfo, loadId) -> {
                            waterfallResolverHelper.onFailure(failure)
                            resolveNext()
                        }
                    }
                }
            }
        }
    }

    /**
     * Each line carries the ad-type prefix, the load id and the uuid, so output from parallel
     * resolvers can be told apart.
     */
    private fun logDebug(message: () -> String) = XMediatorLogger.debug(Category.waterfallLog) {
        "$logPrefix (lid:$loadId) ($uuid) ${message()}"
    }

    private fun logInfo(message: () -> String) = XMediatorLogger.info(Category.waterfallLog) {
        "$logPrefix (lid:$loadId) ($uuid) ${message()}"
    }

    /**
     * The creative id and the sub-network are appended only when the adapter reports them.
     */
    private fun logSuccess(success: LoadResult2.Success) {
        logInfo {
            buildString {
                append("(idd:${success.resolutionInfo.adapterConfiguration.adapterId}) ")
                append(success.resolutionInfo.adapterConfiguration.name)
                append(" instance success after ")
                append(success.latency)
                append(" ms. CPM: ")
                append(success.resolutionInfo.adapterConfiguration.ecpm)
                with(success.adapterLoadInfo) {
                    creativeId?.let { append(" CreativeId: $it") }
                    subNetwork?.let { append(" Sub network: $it") }
                }
            }
        }
    }

    /**
     * Only a CancellationException triggers adapter.execute, in a new coroutine in the shared
     * scope. Normal completion (null) or any other error does nothing.
     */
    private fun onCancelled(adapter: AdapterSuspendAction, error: Throwable?) {
        when (error) {
            is CancellationException -> {
                coroutineScope.launch {
                    adapter.execute()
                }
            }
        }
    }
}
