/*
 * Wraps an Ogury rewarded ad in the mediation RewardedAdapter lifecycle. onLoad builds a new ad
 * tied to the shared listener and starts loading it. isReady and onShowed act on that ad, and
 * onDestroy detaches the listener and clears the reference. A null ad makes isReady return false
 * and onShowed do nothing.
 */
package com.drabenex.xmediator.mediation.ogury

import android.app.Activity
import android.app.Application
import android.content.Context
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.ogury.utils.loggerTag
import com.ogury.ad.OguryRewardedListener
import com.ogury.ad.OguryRewardedAd

internal class OguryRewardedAdapter(
    private val loadParams: OguryLoadParams,
    applicationContext: Application
) : RewardedAdapter() {

    private val context: Context = applicationContext
    /**
     * A single listener bound to this adapter serves every ad that onLoad creates.
     */
    private val rewardedListener: OguryRewardedListener = RewardedListener(this)
    private var rewardedAd: OguryRewardedAd? = null
    internal var loaded = false

    override fun isReady() = rewardedAd?.isLoaded ?: false

    override fun onDestroy() {
        // The listener is removed before the ad reference is cleared, so the ad stops pointing at
        // this adapter.
        rewardedAd?.setListener(null)
        rewardedAd = null
    }

    override fun onShowed(activity: Activity) {
        rewardedAd?.show()
    }

    override fun onLoad() {
        val adUnitId = loadParams.adunitId
        // In test mode the id gets a "_test" suffix, so "abc" becomes "abc_test".
        val unitId = if (loadParams.test) "${adUnitId}_test" else adUnitId
        XMediatorLogger.debug(Category.loggerTag()) { "Loading OguryRewardedAd: $unitId" }

        val ad = OguryRewardedAd(context, unitId).also {
            it.setListener(rewardedListener)
        }
        // The ad is stored before load() so that isReady and onDestroy can see it while the load
        // is in progress.
        rewardedAd = ad
        ad.load()
    }
}
