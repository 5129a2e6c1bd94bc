/*
 * Show listener that BufferingBannerAdapter installs on its wrapped adapter. Each callback is
 * packed into the matching BannerShowEvent and passed to the owner's dispatchOrBuffer. There it is
 * delivered at once or queued until a show listener is attached.
 */
package com.drabenex.xmediator.core.domain.banner.states

import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterImpressionInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError

internal class ShowEventForwarder(val owner: BufferingBannerAdapter) : AdapterShowListener {
    override fun onClicked() {
        owner.dispatchOrBuffer(BannerShowEvent.Clicked)
    }

    override fun onDismissed() {
        owner.dispatchOrBuffer(BannerShowEvent.Dismissed)
    }

    override fun onFailedToShow(
        adapterShowError: AdapterShowError
    ) {
        owner.dispatchOrBuffer(BannerShowEvent.FailedToShow(adapterShowError))
    }

    override fun onNetworkImpression() {
        // The no-argument impression is recorded with null info, which the dispatcher maps back to
        // the no-argument overload.
        owner.dispatchOrBuffer(BannerShowEvent.NetworkImpression(null))
    }

    override fun onShowed() {
        owner.dispatchOrBuffer(BannerShowEvent.Showed)
    }

    override fun onNetworkImpression(
        info: AdapterImpressionInfo
    ) {
        owner.dispatchOrBuffer(BannerShowEvent.NetworkImpression(info))
    }
}
