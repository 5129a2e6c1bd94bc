package com.drabenex.xmediator.mediation.google_ads.internal

import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem

/**
 * The waterfall rewarded ad's paid-event and reward listener: a paid event is logged and reported
 * as the network impression when the load params ask for that; an earned reward goes to the
 * reward listener (only logged when none is set).
 */
internal class RewardAndPaidEventListener(private val adapter: GoogleAdsRewardedAdapter) : OnPaidEventListener, OnUserEarnedRewardListener {
    override fun onPaidEvent(value: AdValue) {
        adapter.logger.info(PaidEventMessage(value, 2))
        adapter.reportPaidEvent(adapter.logger, adapter.loadParams.shouldNotifyImpressionData, value)
    }

    override fun onUserEarnedReward(item: RewardItem) {
        adapter.notifyEarnedReward(adapter.logger)
    }
}
