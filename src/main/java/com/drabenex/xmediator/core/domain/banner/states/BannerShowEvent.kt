/*
 * Represents each show callback of a banner adapter as a value, so callbacks can be kept in a list
 * and later turned back into listener calls.
 */
package com.drabenex.xmediator.core.domain.banner.states

import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterImpressionInfo
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError

internal sealed class BannerShowEvent {
    object Clicked : BannerShowEvent()
    object Dismissed : BannerShowEvent()
    data class FailedToShow(val adapterShowError: AdapterShowError) : BannerShowEvent()
    class NetworkImpression(val impressionInfo: AdapterImpressionInfo?) : BannerShowEvent()
    object Showed : BannerShowEvent()
}
