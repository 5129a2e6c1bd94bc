/*
 * Callback through which a monitor reports an ad it has blocked.
 */
package com.drabenex.xmediator.core.domain.adquality.domain.entities

fun interface AdQualityAdMonitorListener {
    fun onAdBlocked(ad: AdQualityAdInfo)
}
