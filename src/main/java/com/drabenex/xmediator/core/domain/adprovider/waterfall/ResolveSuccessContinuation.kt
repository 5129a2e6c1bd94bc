/*
 * Handles a successful network load inside the resolver's semaphore scope. If the waterfall has
 * already finished, the success is only reported to the waterfall action. Otherwise it is recorded
 * as the waterfall's last success, and the waterfall is finished.
 */
package com.drabenex.xmediator.core.domain.adprovider.waterfall

import com.drabenex.xmediator.core.domain.waterfall.entities.result.InstanceStatus
import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadResult2

internal class ResolveSuccessContinuation(
    private val resolver: WaterfallInstanceResolver,
    private val success: LoadResult2.Success,
) {
    suspend operator fun invoke() {
        resolver.semaphore.runScoped("") {
            if (resolver.finished) {
                resolver.waterfallAction?.networkLoadSuccess(success)
                return@runScoped
            }
            // The time is captured before the result is rebuilt, so onInstanceLoaded gets the
            // moment handling began.
            val now = resolver.timeProvider.now()
            val newResult = resolver.waterfallResolverHelper.withSkipInfo(
                success.resolutionInfo,
                InstanceStatus.WATERFALL_RESULT
            )
            // A new Success is built because only the resolution info changes, now carrying
            // WATERFALL_RESULT skip info. Latency, adapter, load info and mapping are copied
            // unchanged.
            val updatedSuccess = LoadResult2.Success(
                success.latency, success.adapter, success.adapterLoadInfo,
                newResult, success.mapping
            )
            resolver.waterfallResolverHelper.lastSuccess = updatedSuccess
            resolver.waterfallResolverHelper.onInstanceLoaded(updatedSuccess, now)
            // The winning instance is removed from loadedInstances by its adapter id once it
            // becomes the result.
            resolver.waterfallResolverHelper.loadedInstances.remove(success.resolutionInfo.adapterConfiguration.adapterId)
            resolver.finishWaterfall()
        }
    }
}
