package com.drabenex.xmediator.core.domain.rewarded

import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.adapters.Rewardable

/**
 * A rewarded adapter is an interstitial one that also reports the reward, so it can serve an
 * interstitial placement too (as the debugging suite's test mode does).
 */
abstract class RewardedAdapter : InterstitialAdapter(), Rewardable {
    override var rewardListener: RewardListener? = null
}
