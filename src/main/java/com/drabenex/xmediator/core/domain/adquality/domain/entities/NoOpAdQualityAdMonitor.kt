/*
 * A monitor that never intervenes: start returns the mediation listener unchanged, canShow is
 * always true, and getAdToShow returns null.
 */
package com.drabenex.xmediator.core.domain.adquality.domain.entities

class NoOpAdQualityAdMonitor : AdQualityAdMonitor {

    override fun start(adQualityListener: AdQualityAdMonitorListener, mediationListener: Any): Any = mediationListener

    override fun canShow(): Boolean = true

    override fun <T> getAdToShow(): T? = null
}
