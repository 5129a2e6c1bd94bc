/*
 * Turns a stored BannerShowEvent back into the matching AdapterShowListener call, with one branch
 * per event subclass.
 */
package com.drabenex.xmediator.core.domain.banner.states

import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener

internal object ShowEventDispatcher {
    fun dispatch(listener: AdapterShowListener, event: BannerShowEvent) {
        when (event) {
            is BannerShowEvent.Clicked -> listener.onClicked()
            is BannerShowEvent.Dismissed -> listener.onDismissed()
            is BannerShowEvent.FailedToShow -> listener.onFailedToShow(event.adapterShowError)
            is BannerShowEvent.NetworkImpression -> {
                val impressionInfo = event.impressionInfo
                // An impression recorded without info goes to the no-argument overload, so the
                // listener receives the same overload the adapter originally called.
                if (impressionInfo != null) {
                    listener.onNetworkImpression(impressionInfo)
                } else {
                    listener.onNetworkImpression()
                }
            }

            is BannerShowEvent.Showed -> listener.onShowed()
        }
    }
}
