/*
 * Chooses which full-screen Mintegral adapter to build from two inputs: whether the ad is
 * rewarded, and whether the load parameters carry a usable bid token, so bidding and non-bidding
 * loads use different handlers.
 */
package com.drabenex.xmediator.mediation.mintegral.adapters

import com.drabenex.xmediator.mediation.mintegral.MintegralLoadParams
import com.drabenex.xmediator.mediation.mintegral.adapters.bidder.InterstitialBidderCustomAdapter
import com.drabenex.xmediator.mediation.mintegral.adapters.bidder.RewardedBidderCustomAdapter
import com.drabenex.xmediator.mediation.mintegral.adapters.mediation.InterstitialMediationCustomAdapter
import com.drabenex.xmediator.mediation.mintegral.adapters.mediation.RewardedMediationCustomAdapter
import com.drabenex.xmediator.mediation.mintegral.domain.FullScreenCustomAdapter

internal object CustomAdapterFactory {
    fun createAdapter(loadParams: MintegralLoadParams, isRewarded: Boolean): FullScreenCustomAdapter {
        val bidToken = loadParams.bidToken

        // A null, empty or whitespace-only token counts as absent, so isRewarded=true with
        // bidToken=" " gives RewardedMediationCustomAdapter; the four branches cover every
        // combination, leaving else only to satisfy the when expression.
        return when {
            isRewarded && bidToken.isNullOrBlank() -> RewardedMediationCustomAdapter()
            !isRewarded && bidToken.isNullOrBlank() -> InterstitialMediationCustomAdapter()
            isRewarded && !bidToken.isNullOrBlank() -> RewardedBidderCustomAdapter()
            !isRewarded && !bidToken.isNullOrBlank() -> InterstitialBidderCustomAdapter()
            else -> error("Unreachable code")
        }
    }
}
