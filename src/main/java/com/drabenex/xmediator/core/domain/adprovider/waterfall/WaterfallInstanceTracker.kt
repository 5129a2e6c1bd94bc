/*
 * Tracks the outcome of each instance tried while one waterfall resolves, and builds an ordered
 * list of results from them. The pending queue is filled from the resolve data, and
 * currentInstance holds the instance in flight with its start time. Load callbacks reach
 * onInstanceLoaded and onFailure, which add to the results, or rewrite an entry when a failed
 * instance later succeeds. Server-bidding failures reported as already loaded are also set aside,
 * attributed to this waterfall through withSkipInfo. findCachedInstance looks up the instance
 * cache by priority and eCPM, gated by feature toggles.
 */
package com.drabenex.xmediator.core.domain.adprovider.waterfall

import com.drabenex.xmediator.core.api.entities.InstanceError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.toInstanceError
import com.drabenex.xmediator.core.domain.waterfall.actions.WaterfallInstanceResolutionInfo
import com.drabenex.xmediator.core.domain.waterfall.actions.CurrentWaterfallInstance
import com.drabenex.xmediator.core.domain.waterfall.actions.isSameInstance
import com.drabenex.xmediator.core.domain.waterfall.actions.matchesInstanceInformation
import com.drabenex.xmediator.core.domain.waterfall.entities.WaterfallResolveData
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InstanceWaterfallOrigin
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InstanceResult2
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InstanceStatus
import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadResult2
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InstanceValue
import com.drabenex.xmediator.core.domain.waterfall.entities.result.MediationKey
import com.drabenex.xmediator.core.domain.waterfall.instancecaching.InstanceCache
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlinx.coroutines.Job

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicReference

import kotlin.collections.ArrayDeque
import kotlin.time.Duration.Companion.milliseconds
import com.drabenex.xmediator.core.domain.waterfall.logging.WaterfallLogTags

internal class WaterfallInstanceTracker(
    waterfallResolveData: WaterfallResolveData,
    internal val configCacheService: InstanceCache,
) {
    internal val loadedInstances = ConcurrentHashMap<String, Job>()
    /**
     * Holds the instance now loading, with its start time. onInstanceLoaded clears it after
     * recording it as skipped, when an earlier failed instance succeeds instead.
     */
    val currentInstance = AtomicReference<CurrentWaterfallInstance?>(null)
    /**
     * Holds every instance of the resolve data in its given order, each with a null origin so that
     * withSkipInfo will stamp it with this waterfall.
     */
    internal val pendingAdapters =
        ArrayDeque(waterfallResolveData.instances.map { info -> WaterfallInstanceResolutionInfo(info, origin = null) })
    /**
     * Per-instance outcomes kept in order. Entries are appended, except that onInstanceLoaded may
     * overwrite a failure in place with a later success.
     */
    internal val results = mutableListOf<InstanceResult2>()
    /**
     * placementId holds the waterfall's id and requestId holds the resolve data's placementId.
     * withSkipInfo writes them into the origin's waterfallId and placementId respectively, and
     * waterfallId here is the lifecycle id.
     */
    val placementId = waterfallResolveData.waterfall.id
    private val requestId = waterfallResolveData.placementId
    private val waterfallId = waterfallResolveData.waterfall.adLifecycle.lifecycleId
    internal val alreadyLoadedAdapters = mutableListOf<WaterfallInstanceResolutionInfo>()
    var lastSuccess: LoadResult2.Success? = null

    fun onInstanceLoaded(success: LoadResult2.Success, timestamp: Long) {
        // Fast path: the success belongs to the instance in flight, so it is simply appended and
        // currentInstance is left unchanged.
        currentInstance.get()?.let { current ->
            if (current.waterfallInstanceResolutionInfo.isSameInstance(success.resolutionInfo, waterfallId)) {
                results.add(success.toSuccessResult())
                return
            }
        }

        // A recorded failure of the same instance is replaced by its success, keeping the failure's latency;
        // the instance still in flight is then reported as skipped.
        for (i in results.indices) {
            val res = results[i]
            // Only the first matching Failure is replaced; an existing Success for the same
            // instance does not match.
            if (success.resolutionInfo.matchesInstanceInformation(res.information, waterfallId) &&
                res is InstanceResult2.Failure
            ) {
                // Example: instance A failed after 3000 ms and B started at t=5000. A succeeds at
                // t=5400, so A's entry becomes a success with latency 3000 ms, and B is appended
                // as Skipped with latency 400 ms.
                results[i] = success.toSuccessResult().copy(
                    latency = res.latency,
                )

                currentInstance.get()
                    ?.let {
                        val waterfallInstance = it.waterfallInstanceResolutionInfo
                        results.add(
                            InstanceResult2.Failure(
                                information = waterfallInstance.toInstanceInformation(),
                                latency = (timestamp - it.startTime).milliseconds,
                                error = InstanceError.Skipped("previous_instance_loaded"),
                                responseLatency = null
                            )
                        )
                        currentInstance.set(null)
                    }

                return
            }
        }

        // Reached when the success matches neither the instance in flight nor any recorded
        // failure.
        XMediatorLogger.debug(WaterfallLogTags.TAG) {
            "adding success instance without current instance"
        }
        results.add(success.toSuccessResult())
    }

    fun onFailure(failure: LoadResult2.Failure) {
        // Every failure is appended to results. In addition, when the toggle is on and a
        // server-bidding request failed with errorName ALREADY_LOADED, the instance is kept in
        // alreadyLoadedAdapters, tagged ALREADY_LOADED, and any existing origin is kept.
        if (XMediatorToggles.isInstanceCachingAlreadyLoadedEnabled &&
            failure.adapterLoadError is AdapterLoadError.RequestFailed &&
            failure.adapterLoadError.errorName == "ALREADY_LOADED" &&
            failure.resolutionInfo.adapterConfiguration.isServerBidding
        ) {
            alreadyLoadedAdapters += withSkipInfo(failure.resolutionInfo, InstanceStatus.ALREADY_LOADED)
        }

        results.add(
            InstanceResult2.Failure(
                information = failure.resolutionInfo.toInstanceInformation(),
                latency = failure.latency,
                error = failure.adapterLoadError.toInstanceError(),
                responseLatency = null,
            )
        )
    }

    internal fun findCachedInstance(adapterInformation: WaterfallInstanceResolutionInfo?): WaterfallInstanceResolutionInfo? {
        if (!XMediatorToggles.isInstanceCachingEnabled) return null
        // When the X3M-only toggle is on, a null input also returns here, because its mediation
        // key reads as null, not X3M.
        if (XMediatorToggles.isInstanceCachingX3MOnlyEnabled &&
            adapterInformation?.adapterConfiguration?.mediationKey != MediationKey.X3M
        ) {
            return null
        }
        if (adapterInformation == null) return null
        // The cache is queried by priority and eCPM only. When nothing is found, the debug message
        // shows null/null for the found instance.
        return configCacheService.findInstance(
            InstanceValue(
                priority = adapterInformation.adapterConfiguration.priority,
                ecpm = adapterInformation.adapterConfiguration.ecpm,
            )
        )?.resolutionInfo.also {
            XMediatorLogger.debug(WaterfallLogTags.TAG) {
                describeCacheLookup(it, adapterInformation)
            }
        }
    }

    // Attributes the instance to this waterfall unless it already carries an origin.
    internal fun withSkipInfo(
        resolutionInfo: WaterfallInstanceResolutionInfo,
        status: InstanceStatus,
    ): WaterfallInstanceResolutionInfo {
        if (resolutionInfo.origin != null) return resolutionInfo
        return resolutionInfo.copy(
            origin = InstanceWaterfallOrigin(
                placementId = requestId,
                waterfallId = placementId,
                lifecycleId = this.waterfallId,
                type = status,
            )
        )
    }

    companion object {
        private fun describeCacheLookup(it: WaterfallInstanceResolutionInfo?, adapterInformation: WaterfallInstanceResolutionInfo) =
            "Instance cache -> find: ${it?.adapterConfiguration?.name}/${it?.adapterConfiguration?.ecpm} better than ${adapterInformation.adapterConfiguration.name}/${adapterInformation.adapterConfiguration.ecpm})"
    }
}
