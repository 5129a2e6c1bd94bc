package com.drabenex.xmediator.core.domain.banner

import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable

interface BannerAdapter : Loadable, Embeddable {
    var showListener: AdapterShowListener?

    /**
     * True when the network reports its own impressions through onNetworkImpression.
     */
    var networkImpressionAware: Boolean
}
