package com.weldedor.android.xmediator.core.banner

import com.drabenex.xmediator.core.api.Banner

/**
 * Creates the core banner of a placement and wraps it, its events going to the notifier.
 */
class BannerWrapperFactory(
    private val eventNotifier: BannerEventNotifier,
) {
    fun create(placementId: String, size: Banner.Size): BannerWrapper =
        BannerWrapper(placementId, Banner.create(placementId, size), eventNotifier)
}
