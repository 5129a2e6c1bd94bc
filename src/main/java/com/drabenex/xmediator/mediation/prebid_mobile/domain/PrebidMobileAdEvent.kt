package com.drabenex.xmediator.mediation.prebid_mobile.domain

/**
 * What the render activity tells the fullscreen adapter about the ad it shows.
 */
interface PrebidMobileAdEvent {
    fun onLoaded()
    fun onShowed()
    fun onFailed(message: String)
    fun onClicked()
    fun onDismissed()
}
