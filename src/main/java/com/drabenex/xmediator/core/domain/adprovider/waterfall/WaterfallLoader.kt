/*
 * Loads an ad waterfall for one placement in up to two phases and returns either a loadable ad
 * with its load result or a failure result. loadWaterfallForRequest builds a request on the IO
 * dispatcher and fetches the waterfall, then switches to the main dispatcher to resolve the
 * waterfall's instances. When the fetched waterfall names a next phase, resolvePostBidPhase
 * fetches and resolves a second waterfall with empty bid results and chooses which phase's outcome
 * to report and return. customProperties is set at the start of each load and read by every later
 * step. Each resolution that produces a winning instance is saved to the stats repository.
 */
package com.drabenex.xmediator.core.domain.adprovider.waterfall

import com.drabenex.xmediator.core.api.entities.CustomProperties
import com.drabenex.xmediator.core.api.entities.HttpError
import com.drabenex.xmediator.core.di.ServiceLocator
import com.drabenex.xmediator.core.domain.core.Clock2
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.isSuccess
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.core.value
import com.drabenex.xmediator.core.domain.prebid.entities.BidResults
import com.drabenex.xmediator.core.domain.stats.StatsRepository
import com.drabenex.xmediator.core.domain.stats.StatsWaterfallResult
import com.drabenex.xmediator.core.domain.tracking.NotifierService
import com.drabenex.xmediator.core.domain.waterfall.WaterfallBuilder
import com.drabenex.xmediator.core.domain.waterfall.WaterfallResolver
import com.drabenex.xmediator.core.domain.waterfall.actions.WaterfallInstancesResult
import com.drabenex.xmediator.core.domain.waterfall.entities.AdLifecycle
import com.drabenex.xmediator.core.domain.waterfall.entities.WaterfallResolveData
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdRequest2
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InternalLoadResult
import com.drabenex.xmediator.core.domain.waterfall.entities.result.Phase
import com.drabenex.xmediator.core.domain.waterfall.entities.result.Waterfall
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallResult
import com.drabenex.xmediator.core.domain.waterfall.logging.WaterfallLogTags
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.ViewerEvent
import kotlinx.coroutines.withContext

class WaterfallLoader(
    private val placementId: String,
    internal val waterfallRequestFactory: AdRequest2,
    internal val repository: WaterfallResolver,
    private val dispatchers: CoroutineDispatchers,
    internal val timeProvider: Clock2,
    internal val statsRepository: StatsRepository,
    private val uuid: String,
    private val loadResultNotifier: NotifierService,
    private val adType: AdType,
    private val instanceResolverFactory: ResolverDependencies,
    private val internalLoadResultFactory: WaterfallBuilder
) {

    /**
     * Replaced at the start of every loadWaterfallForRequest call and read by both phases, so
     * overlapping loads on one loader share whichever value was written last.
     */
    internal var customProperties: CustomProperties = CustomProperties()

    init {
        selectInstanceCache(null)
    }

    /**
     * Builds a new resolver on every call. The real instance cache is used only when the placement
     * is cached, the flag is exactly true and the global toggle is on; a null or false flag falls
     * back to the empty cache from ServiceLocator.
     */
    private fun selectInstanceCache(instanceCaching: Boolean?): WaterfallInstanceResolver {
        val instanceCache = if (
            instanceResolverFactory.adRepositoryValidator.isPlacementCached(placementId) &&
            instanceCaching == true &&
            XMediatorToggles.isInstanceCachingEnabled
        ) {
            instanceResolverFactory.adInstanceCacheServiceFactory.instanceCachingFor(instanceResolverFactory.adCacheType)
        } else {
            ServiceLocator.emptyInstanceCache.value
        }
        // Only configCacheService differs between the resolvers built here; every other dependency
        // is passed through from instanceResolverFactory.
        return WaterfallInstanceResolver(
            timeProvider = instanceResolverFactory.timeMeasurementTimeProvider,
            uuid = instanceResolverFactory.uuid,
            adapterLoaderFactory = instanceResolverFactory.adapterLoaderFactory,
            configCacheService = instanceCache,
            saveAdInstance = instanceResolverFactory.saveAdInstance,
            internalLoadResultFactory = instanceResolverFactory.internalLoadResultFactory
        )
    }

    /**
     * Runs a full load for one lifecycle. It returns Success with the loadable ad and its load
     * result, or Error carrying a RequestError or NoFill result.
     */
    suspend fun loadWaterfallForRequest(
        adLifecycle: AdLifecycle,
        bidResults: BidResults,
        customProperties: CustomProperties
    ): Either<WaterfallResult, LoadableWaterfallResult> {
        this.customProperties = customProperties
        // Stats for the placement are removed before they are read, so the request below is built
        // from the repository's state after that removal.
        statsRepository.removeAdStats(placementId)
        val stats = statsRepository.getAdStats(placementId)
        val lifecycleId = adLifecycle.lifecycleId
        // Both building the request and calling repository.find run on the IO dispatcher, and only
        // the Either result is carried back.
        val fetchWaterfallEither = withContext(dispatchers.ioDispatcher) {
            val request = waterfallRequestFactory.fromLifecycle(
                lifecycle = adLifecycle,
                placementId = placementId,
                customProperties = this@WaterfallLoader.customProperties,
                bidResults = bidResults,
                stats = stats
            )
            repository.find(request)
        }
        if (fetchWaterfallEither is Either.Success) {
            val inputWaterfall = fetchWaterfallEither.value
            // Instance resolution, notifications and postbid handling all continue on the main
            // dispatcher.
            return withContext(dispatchers.mainDispatcher) {
                resolveWaterfall(inputWaterfall)
            }
        } else {
            // A failed fetch carries the HTTP error of the request.
            val waterfallResult = WaterfallResult.RequestError((fetchWaterfallEither as Either.Error).error)
            // A failed request is recorded as a FailedRequest viewer event. onLoadResult is not
            // called on this path.
            loadResultNotifier.saveEvent(
                uuid = loadResultNotifier.uuid,
                lifecycleId = lifecycleId,
                type = ViewerEvent.Type.FailedRequest,
                payload = loadResultNotifier.eventPayloadFactory.build()
            )
            return waterfallResult.error()
        }
    }

    private suspend fun resolveWaterfall(
        waterfall: Waterfall
    ): Either<WaterfallResult, LoadableWaterfallResult> {
        // Resolves the first phase's instances and records stats before the load result is built
        // from them.
        val postbidInstancesResult = loadInstanceAndRecordStats(waterfall)
        val loadResult = internalLoadResultFactory.buildResult(
            placementId = placementId,
            adType = adType,
            configuration = waterfall,
            properties = customProperties,
            adEntries = postbidInstancesResult.internalInstancesResult,
            loadConfig = postbidInstancesResult.instanceSuccessResolutionInfo?.adapterConfiguration
        )
        val phase = waterfall.nextPhase
        return if (phase == null) {    //No phase after this, this is last phase (postbid or main)
            loadResultNotifier.onLoadResult(loadResult)

            // If no loadable is available, the result is NoFill, and it still carries the load
            // result that was just reported to onLoadResult.
            postbidInstancesResult.getLoadable()?.let {
                LoadableWaterfallResult(it, loadResult).success()
            } ?: WaterfallResult.NoFill(loadResult).error()
        } else {
            // No notification is sent on this path. resolvePostBidPhase decides which result is
            // reported and how.
            resolvePostBidPhase(loadResult, phase, postbidInstancesResult)
        }
    }

    /**
     * Starts the instance resolver for one waterfall and, only when a winning instance exists,
     * saves its network, eCPM and latency. Latency is stored in whole milliseconds, so 1.5 seconds
     * becomes 1500.
     */
    private suspend fun loadInstanceAndRecordStats(
        waterfall: Waterfall
    ): WaterfallInstancesResult {
        // The caching choice comes from each waterfall's own serverBidsInstanceCaching, so the
        // first and second phase can use different caches.
        val waterfallInstanceResolver =
            selectInstanceCache(waterfall.serverBidsInstanceCaching)
        val resolveData = WaterfallResolveData(
            waterfall = waterfall,
            instances = waterfall.instances,
            placementId = placementId,
            adType = adType,
            customProperties = customProperties,
            resolutionExtraTime = waterfall.resolutionExtraTime
        )
        val postbidInstancesResult = waterfallInstanceResolver
            .start(data = resolveData)
        postbidInstancesResult.instanceSuccess?.let { instanceSuccess ->
            val statsWaterfallResult = StatsWaterfallResult(
                placementId = placementId,
                adType = adType.value,
                network = instanceSuccess.information.name,
                ecpm = instanceSuccess.ecpm,
                latency = instanceSuccess.latency.inWholeMilliseconds
            )
            statsRepository.saveResult(statsWaterfallResult)
        }
        return postbidInstancesResult
    }

    /**
     * Has four outcomes. If the next-phase request fails, the first phase is final. If the postbid
     * has a success, it wins. If only the first phase has a success, the first phase is returned.
     * If neither has one, the result is NoFill.
     */
    private suspend fun resolvePostBidPhase(
        loadResult: InternalLoadResult,
        phase: Phase,
        postbidInstancesResult: WaterfallInstancesResult
    ): Either<WaterfallResult, LoadableWaterfallResult> {
        XMediatorLogger.info(WaterfallLogTags.TAG) { logResolvePostBidPhase(phase) }
        // The next-phase request carries empty bid lists rather than the bid results used by the
        // first phase.
        val bidResults = BidResults(
            emptyList(),
            emptyList()
        )
        // Stats are read again here, so the result saved by loadInstanceAndRecordStats for the
        // first phase is visible to this request.
        val stats = statsRepository.getAdStats(placementId)
        val postbidRequestWaterfallEither = withContext(dispatchers.ioDispatcher) {
            val waterfallRequest = waterfallRequestFactory.fromInternalLoadResult(
                lifecycleId = loadResult.adLifecycle.lifecycleId,
                loadResult = loadResult,
                phase = phase,
                placementId = loadResult.placementId,
                customProperties = customProperties,
                bidResults = bidResults,
                stats = stats
            )
            repository.findNext(waterfallRequest)
        }
        // Any result that is not a Success counts as a failed next phase. Only an Either.Error
        // supplies a message; otherwise null is logged, which gives "Postbid request failed:
        // null.".
        val postbidWaterfall = (postbidRequestWaterfallEither as? Either.Success)?.value
        return if (postbidWaterfall == null) {
            val errorMessage = if (postbidRequestWaterfallEither is Either.Error) {
                postbidRequestWaterfallEither.error.message
            } else {
                null
            }
            XMediatorLogger.warning(WaterfallLogTags.TAG) {
                postbidFailed(errorMessage)
            }
            XMediatorLogger.info(WaterfallLogTags.TAG) { logNotifyingResult() }
            // On failure the first phase's result is reported through onLoadResult, the same call
            // used when no next phase exists, not through onFinishedPhases.
            loadResultNotifier.onLoadResult(loadResult)
            postbidInstancesResult.getLoadable()?.let {
                LoadableWaterfallResult(it, loadResult).success()
            } ?: WaterfallResult.NoFill(loadResult).error()
        } else {
            // The second waterfall is resolved with its own instances and caching flag, and its
            // winner is also saved to the stats repository.
            val postbidInstancesResult2 =
                loadInstanceAndRecordStats(postbidWaterfall)
            val postbidResult = internalLoadResultFactory.buildResult(
                placementId = placementId,
                adType = adType,
                configuration = postbidWaterfall,
                properties = customProperties,
                adEntries = postbidInstancesResult2.internalInstancesResult,
                loadConfig = postbidInstancesResult2.instanceSuccessResolutionInfo?.adapterConfiguration
            )
            // Any success in the postbid phase is taken without being compared with the first
            // phase's winner.
            if (postbidResult.hasSuccess) {
                XMediatorLogger.info(WaterfallLogTags.TAG) { logMatchedPostbid() }
                XMediatorLogger.debug(WaterfallLogTags.TAG) { matchedPostbidLog(postbidResult) }
                loadResultNotifier.onFinishedPhases(
                    instanceResult = postbidResult.successInstance,
                    loadResult = postbidResult
                )
                postbidInstancesResult2.getLoadable()?.let {
                    LoadableWaterfallResult(it, postbidResult).success()
                } ?: WaterfallResult.RequestError(HttpError.Unexpected("Loadable null")).error().also {
                    XMediatorLogger.error(WaterfallLogTags.TAG) {
                        unexpectedLoadableNull()
                    }
                }
            } else {
                XMediatorLogger.info(WaterfallLogTags.TAG) { logUnMatchedPostbidBecauseNull() }
                if (loadResult.hasSuccess) {
                    XMediatorLogger.info(WaterfallLogTags.TAG) { logPreviousResultMatched() }
                    XMediatorLogger.debug(WaterfallLogTags.TAG) { matchedPostbidLog(postbidResult) }
                    // The first phase's winning instance is reported together with postbidResult
                    // as the load result, while the returned value pairs the first phase's
                    // loadable with loadResult.
                    loadResultNotifier.onFinishedPhases(
                        instanceResult = loadResult.successInstance,
                        loadResult = postbidResult
                    )
                    postbidInstancesResult.getLoadable()?.let {
                        LoadableWaterfallResult(it, loadResult).success()
                    } ?: WaterfallResult.RequestError(HttpError.Unexpected("Loadable null")).error().also {
                        XMediatorLogger.error(WaterfallLogTags.TAG) {
                            logPostBidFailed()
                        }
                    }
                } else {
                    XMediatorLogger.info(WaterfallLogTags.TAG) { logNotifyingUnmatched() }
                    XMediatorLogger.debug(WaterfallLogTags.TAG) { logUnMatchedPostbid(postbidResult) }
                    // Neither phase produced a success, so a null instance is reported and the
                    // returned NoFill carries the postbid result.
                    loadResultNotifier.onFinishedPhases(
                        instanceResult = null,
                        loadResult = postbidResult
                    )
                    WaterfallResult.NoFill(postbidResult).error()
                }
            }
        }
    }

    /**
     * Builds a message string for the warning log. A null message is interpolated as the text
     * "null".
     */
    private fun postbidFailed(message: String?): String {
        return "Postbid request failed: $message."
    }

    private fun logPostBidFailed(): String {
        return "Postbid no-fill - instance result with loadable null"
    }

    private fun logMatchedPostbid(): String {
        return "Postbid fill - Notifying matched - postbid phase loaded"
    }

    private fun unexpectedLoadableNull(): String {
        return "Postbid fill with loadable null"
    }

    private fun logPreviousResultMatched(): String {
        return "Returning previous waterfall result"
    }

    private fun logUnMatchedPostbidBecauseNull(): String {
        return "Postbid no-fill"
    }

    private fun logUnMatchedPostbid(postbidResult: InternalLoadResult): String {
        return "Unmatched with postbidResult: $postbidResult"
    }

    private fun logNotifyingUnmatched(): String {
        return "Notifying unmatched"
    }

    private fun logNotifyingResult(): String {
        return "Notifying matched - main phase loaded"
    }

    private fun matchedPostbidLog(postbidResult: InternalLoadResult): String {
        return "Matched with postbidResult: $postbidResult"
    }

    private fun logResolvePostBidPhase(phase: Phase): String {
        return "Resolve next phase: ${phase.name}"
    }

    /**
     * Logs two lines about a waterfall. The info line gives the ad type, lifecycle id, uuid,
     * waterfall id and instance count; for example, a waterfall with three instances logs "with 3
     * instances". The debug line lists the instance names joined by ", ".
     */
    fun logWaterfallEvents(waterfall: Waterfall) {
        XMediatorLogger.info(WaterfallLogTags.TAG) {
            "(${adType.value}) (lid:${waterfall.adLifecycle.lifecycleId}) ($uuid) " + "Starting waterfall ${waterfall.id} with ${waterfall.instances.size} instances"
        }

        XMediatorLogger.debug(WaterfallLogTags.TAG) {
            "(${adType.value}) (lid:${waterfall.adLifecycle.lifecycleId}) ($uuid) Waterfall instances [ ${
                waterfall.instances.joinToString(", ") {
                    it.name
                }
            } ]"
        }
    }
}
