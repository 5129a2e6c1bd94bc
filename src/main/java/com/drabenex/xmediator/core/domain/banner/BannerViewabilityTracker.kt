package com.drabenex.xmediator.core.domain.banner

import kotlinx.coroutines.flow.StateFlow

/**
 * Kotlin form of the interface whose compiled form BannerViewabilityTracker.java shows: a banner
 * container that tells how visible it is and whether it is shown.
 */
interface BannerViewabilityTracker {
    fun evaluateViewability(threshold: ViewabilityThreshold): ViewabilityResult

    val beingShownFlow: StateFlow<AdState>
}
