/*
 * Builds one AdLifecycleTracker per ad. Every tracker shares this factory's ad type, notifier,
 * clock and events tracker, but gets its own LoadedAdObjectTracker. The caller supplies the per-ad
 * waterfall result provider and an optional readiness tracker.
 */
package com.drabenex.xmediator.core.domain.tracking

import com.drabenex.xmediator.core.domain.core.Clock2
import com.drabenex.xmediator.core.domain.tracking.adopportunity.LoadedAdObjectTracker
import com.drabenex.xmediator.core.domain.tracking.adopportunity.LoadedAdObjectTrackerFactory
import com.drabenex.xmediator.core.domain.tracking.adopportunity.NoOpLoadedAdObjectTracker
import com.drabenex.xmediator.core.domain.tracking.adopportunity.RegistryUpdate
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.domain.waterfall.entities.result.ResultProvider
import com.drabenex.xmediator.core.utils.XMediatorToggles

class AdTrackerFactory(
    private val adType: AdType,
    private val notifierService: NotifierService,
    private val timeProvider: Clock2,
    private val adsEventsTracker: AdsEventsTracker,
    private val loadedAdObjectTrackerFactory: LoadedAdObjectTrackerFactory,
) {

    fun createTracker(
        waterfallResultProvider: ResultProvider,
        readinessTracker: AdReadinessTracker?,
    ): AdLifecycleTracker {
        return AdLifecycleTracker(
            adType = adType,
            waterfallResultProvider = waterfallResultProvider,
            notifierService = notifierService,
            timeProvider = timeProvider,
            readinessTracker = readinessTracker,
            adsEventsTracker = adsEventsTracker,
            loadedAdObjectTracker = createLoadedAdObjectTracker()
        )
    }

    private fun createLoadedAdObjectTracker(): LoadedAdObjectTracker {
        // A RegistryUpdate is used only when the ad-opportunity toggle is on and the loaded-object
        // factory's ad type is neither banner nor native. For example, an interstitial with the
        // toggle on gets RegistryUpdate, while a banner always gets the no-op tracker.
        val trackerResult = if (XMediatorToggles.isAdOpportunityEventTrackerEnabled &&
            loadedAdObjectTrackerFactory.adType != AdType.BANNER &&
            loadedAdObjectTrackerFactory.adType != AdType.NATIVE
        ) {
            with(loadedAdObjectTrackerFactory) {
                RegistryUpdate(id, placementId, adType, registry)
            }
        } else {
            NoOpLoadedAdObjectTracker()
        }
        return trackerResult
    }
}
