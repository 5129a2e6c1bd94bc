package com.drabenex.xmediator.mediation.applovin.internal

/**
 * The rewarded ad that a MAX bidder adapter loaded and handed back under "cached_ad", with the bid
 * it won.
 */
internal class MaxRewardedWrapper(val adapter: AppLovinRewardedAd) {
    val bidSuccess: MaxBidSuccess? get() = adapter.bidSuccess
}
