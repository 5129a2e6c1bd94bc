package com.drabenex.xmediator.mediation.applovin.internal

/**
 * The banner that a MAX bidder adapter loaded, handed back under "cached_ad", and the bid it won
 * (null until the bid is read).
 */
internal class AdContainer(val adapter: BannerAdapter2) {
    var bidSuccess: MaxBidSuccess? = null
}
