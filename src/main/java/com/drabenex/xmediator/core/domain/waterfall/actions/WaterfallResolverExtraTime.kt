/*
 * Keeps tracking instances that are still loading after the waterfall resolves, during an optional
 * extra-time window. startExtraTime opens the window only when an extra time is configured and the
 * injected tracker still lists loading instances; the launched job just waits that long. Late
 * results arrive through networkLoadSuccess and networkLoadFailure, which remove the instance from
 * the tracker and close the window once none remain. A late success is built into a load result
 * and handed to saveAdInstance.
 */
package com.drabenex.xmediator.core.domain.waterfall.actions

import com.drabenex.xmediator.core.domain.adprovider.adrepository.AdDestroyer
import com.drabenex.xmediator.core.domain.adprovider.waterfall.WaterfallInstanceTracker
import com.drabenex.xmediator.core.domain.waterfall.WaterfallBuilder
import com.drabenex.xmediator.core.domain.waterfall.entities.WaterfallResolveData
import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadResult2
import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadedAd
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.drabenex.xmediator.core.domain.waterfall.logging.WaterfallLogTags

/**
 * Waits up to the configured extra time for instances that are still loading and saves the ones that load
 */
internal class WaterfallResolverExtraTime(
    private val coroutineScope: CoroutineScope,
    private val waterfallResolveData: WaterfallResolveData,
    private val waterfallResolverHelper: WaterfallInstanceTracker,
    private val internalLoadResultFactory: WaterfallBuilder,
    private val saveAdInstance: AdDestroyer,
) {

    /**
     * Handle of the running timer; null means no window is open, which also lets startExtraTime
     * launch a new one.
     */
    private var extraTimeJob: Job? = null

    private suspend fun resolveExtraTime(waterfallResolverFinished: WaterfallInstancesResult) {
        // Nothing is stored without a loaded adapter.
        val loadable = waterfallResolverFinished.getLoadable() ?: return
        val internalLoadResult = internalLoadResultFactory.buildResult(
            waterfallResolveData.placementId,
            waterfallResolveData.adType,
            waterfallResolveData.waterfall,
            waterfallResolveData.customProperties,
            waterfallResolverFinished.internalInstancesResult,
            waterfallResolverFinished.instanceSuccessResolutionInfo?.adapterConfiguration,
        )
        // If the built result holds no success, nothing is passed on.
        val successInstanceResult = internalLoadResult.findFirstSuccess() ?: return
        saveAdInstance.destroyAd(
            LoadedAd(
                _internalLoadResult = internalLoadResult,
                adapter = loadable,
                _successResult = successInstanceResult
            )
        )
    }

    /**
     * Calling this again while a window is open logs, but keeps the existing timer instead of
     * restarting it.
     */
    fun startExtraTime() {
        val extraTime = waterfallResolveData.resolutionExtraTime
        if (extraTime == null) {
            XMediatorLogger.debug(WaterfallLogTags.TAG) { "Extra time is null, won't start extra time" }
            return
        }

        if (waterfallResolverHelper.loadedInstances.isEmpty()) {
            XMediatorLogger.debug(WaterfallLogTags.TAG) { "Extra time: no loaders, won't start extra time" }
            return
        }

        XMediatorLogger.info(WaterfallLogTags.TAG) { "Starting extra time: $extraTime" }
        if (extraTimeJob == null) {
            extraTimeJob = coroutineScope.launch {
                XMediatorLogger.debug(WaterfallLogTags.TAG) { "Extra time: waiting for $extraTime" }
                delay(extraTime)
                XMediatorLogger.debug(WaterfallLogTags.TAG) { "Extra time: finished for timeout" }
                extraTimeJob?.cancel()
                // Clears the handle so a later startExtraTime can launch a fresh timer.
                extraTimeJob = null
            }
        }
    }

    /**
     * A failure only marks the instance as done.
     */
    fun networkLoadFailure(failure: LoadResult2.Failure) {
        XMediatorLogger.info(WaterfallLogTags.TAG) { "Extra time: networkLoadFailure for iid:${failure.resolutionInfo.adapterConfiguration.adapterId} name:${failure.resolutionInfo.adapterConfiguration.name}" }
        onInstanceFinished(failure.resolutionInfo)
    }

    fun networkLoadSuccess(success: LoadResult2.Success) {
        val instanceResult =
            success.toSuccessResult()
        XMediatorLogger.info(WaterfallLogTags.TAG) { "Extra time: networkLoadSuccess for iid:${instanceResult.information.id} name:${instanceResult.information.name} with ecpm: ${instanceResult.ecpm}" }
        // The success is wrapped as a one-element waterfall result so resolveExtraTime can reuse
        // the normal result builder.
        val internalInstances = instanceResult
        val waterfallResult = WaterfallInstancesResult(
            listOf(internalInstances),
            instanceResult,
            success.resolutionInfo,
            success
        )
        // Storing runs asynchronously in the scope, while the tracker bookkeeping below happens
        // immediately on the caller's thread.
        coroutineScope.launch {
            resolveExtraTime(waterfallResult)
        }
        onInstanceFinished(success.resolutionInfo)
    }

    /**
     * Removes the instance by adapter id; once the tracker is empty, the timer is cancelled early
     * since nothing is left to wait for.
     */
    internal fun onInstanceFinished(resolutionInfo: WaterfallInstanceResolutionInfo) {
        waterfallResolverHelper.loadedInstances.remove(resolutionInfo.adapterConfiguration.adapterId)
        if (waterfallResolverHelper.loadedInstances.isEmpty()) {
            XMediatorLogger.debug(WaterfallLogTags.TAG) { "Extra time: no loaders left, finishing" }
            extraTimeJob?.cancel()
            extraTimeJob = null
        }
    }
}
