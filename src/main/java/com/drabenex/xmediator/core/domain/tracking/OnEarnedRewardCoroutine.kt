/*
 * Builds the stats request for an earned reward from the load result, the show details and the ad
 * space, suspending while the notifier's payload factory produces it.
 */
package com.drabenex.xmediator.core.domain.tracking

import com.drabenex.xmediator.core.domain.fullscreen.ShowDetails
import com.drabenex.xmediator.core.domain.tracking.batch.RequestData
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InternalLoadResult

internal suspend fun onEarnedRewardCoroutine(
    notifier: NotifierService,
    rewardResult: InternalLoadResult,
    showDetails: ShowDetails,
    adId: String?,
): RequestData {
    return notifier.payloadFactory.fetchStats(
        responseData = rewardResult,
        details = showDetails,
        identifier = adId,
    )
}
