package com.drabenex.xmediator.core.domain.fullscreen.listeners

import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError

/**
 * What an adapter reports while its ad is on screen.
 */
interface AdapterShowListener {
    fun onShowed()

    fun onClicked()

    fun onDismissed()

    fun onFailedToShow(adapterShowError: AdapterShowError)

    fun onNetworkImpression()

    fun onNetworkImpression(info: AdapterImpressionInfo)
}
