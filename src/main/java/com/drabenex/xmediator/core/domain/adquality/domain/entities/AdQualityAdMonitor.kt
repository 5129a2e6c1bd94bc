package com.drabenex.xmediator.core.domain.adquality.domain.entities

/**
 * Watches one ad: start wraps the network's listener, canShow tells whether the ad may show,
 * getAdToShow gives the ad to show in its place, if any.
 */
interface AdQualityAdMonitor {
    fun start(adQualityListener: AdQualityAdMonitorListener, mediationListener: Any): Any

    fun canShow(): Boolean

    fun <T> getAdToShow(): T?
}
