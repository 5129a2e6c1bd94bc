package com.drabenex.xmediator.core.domain.banner

/** A network's rule for the height (dp) of an adaptive banner of a given width (dp). */
interface AdaptiveBannerHeight {
    fun getAdaptiveHeight(widthDp: Int): Int
}
