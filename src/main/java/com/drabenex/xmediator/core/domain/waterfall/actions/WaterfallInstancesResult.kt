/*
 * Bundles the per-instance results of a waterfall run with the winning instance, its resolution
 * info and its raw load result, any of which may be null.
 */
package com.drabenex.xmediator.core.domain.waterfall.actions

import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InstanceResult2
import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadResult2

data class WaterfallInstancesResult(
    val internalInstancesResult: List<InstanceResult2>,
    val instanceSuccess: InstanceResult2.Success?,
    val instanceSuccessResolutionInfo: WaterfallInstanceResolutionInfo?,
    val successAdapterResult: LoadResult2.Success?
) {
    /**
     * Null when there is no successful load result.
     */
    fun getLoadable(): Loadable? {
        return successAdapterResult?.adapter
    }
}
