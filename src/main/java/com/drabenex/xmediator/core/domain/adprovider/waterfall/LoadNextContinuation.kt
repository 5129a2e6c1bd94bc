/*
 * Marks the given instance as the waterfall's current one, stamped with the resolver clock's time,
 * then asks the resolver to load it.
 */
package com.drabenex.xmediator.core.domain.adprovider.waterfall

import com.drabenex.xmediator.core.domain.waterfall.actions.CurrentWaterfallInstance
import com.drabenex.xmediator.core.domain.waterfall.actions.WaterfallInstanceResolutionInfo

internal class LoadNextContinuation(
    private val resolver: WaterfallInstanceResolver,
    private val resolutionInfo: WaterfallInstanceResolutionInfo
) {
    suspend operator fun invoke() {
        resolver.waterfallResolverHelper.currentInstance.set(
            CurrentWaterfallInstance(resolutionInfo, resolver.timeProvider.now())
        )
        // The instance to load is read back from the shared reference rather than taken from
        // resolutionInfo. If the reference changed in between, whatever is stored now is loaded,
        // and a null value skips the load.
        resolver.waterfallResolverHelper.currentInstance.get()?.let { resolver.loadInstance(it.waterfallInstanceResolutionInfo) }
    }

}
