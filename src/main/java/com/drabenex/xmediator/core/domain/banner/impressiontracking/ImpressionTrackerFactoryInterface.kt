package com.drabenex.xmediator.core.domain.banner.impressiontracking

/**
 * Makes the impression tracker of one banner ad.
 */
interface ImpressionTrackerFactoryInterface {
    fun createTracker(uuid: String): ImpressionTracker2
}
