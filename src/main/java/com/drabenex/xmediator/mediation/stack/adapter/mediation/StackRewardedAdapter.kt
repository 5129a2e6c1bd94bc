/*
 * Adapts a BidMachine RewardedAd to the RewardedAdapter base class, whose loadListener,
 * showListener and rewardListener receive the translated SDK events. onLoad() creates the ad from
 * the application context, attaches the listener and loads the prebuilt RewardedRequest. After
 * that, isReady() follows canShow(), and onShowed() asks the SDK to display the ad. Callbacks map
 * to load success or RequestFailed, impression to onShowed then onNetworkImpression, expiry and
 * show errors to ShowFailed, the reward to onEarnReward and closing to onDismissed.
 */
package com.drabenex.xmediator.mediation.stack.adapter.mediation

import android.app.Activity
import android.app.Application
import android.content.Context
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.stack.utils.loggerCategory
import io.bidmachine.rewarded.RewardedAd
import io.bidmachine.rewarded.RewardedListener
import io.bidmachine.rewarded.RewardedRequest
import io.bidmachine.utils.BMError

internal class StackRewardedAdapter(
    private val rewardedRequest: RewardedRequest,
    applicationContext: Application,
) : RewardedAdapter() {

    private val context: Context = applicationContext
    private var rewardedAd: RewardedAd? = null

    override fun isReady(): Boolean {
        // The null-safe chain returns false until onLoad() has set rewardedAd.
        return rewardedAd?.canShow() ?: false
    }

    override fun onDestroy() {
        rewardedRequest.destroy()
        // Releases the request even when no ad was ever created.
        rewardedAd?.destroy()
    }

    override fun onLoad() {
        val ad = RewardedAd(context)
        rewardedAd = ad
        ad.setListener(listener)
        ad.load(rewardedRequest)
    }

    override fun onShowed(activity: Activity) {
        // Does nothing when onLoad() never ran; the activity is not handed to the SDK.
        rewardedAd?.show()
    }

    private val listener = object : RewardedListener {
        override fun onAdLoaded(ad: RewardedAd) {
            XMediatorLogger
                .debug(Category.loggerCategory) { "onAdLoaded" }
            // Here the creative id is read from the loaded ad's auction result, not from the
            // request, and is null when there is none.
            loadListener?.onLoaded(ad.auctionResult?.creativeId)
        }

        override fun onAdLoadFailed(ad: RewardedAd, e: BMError) {
            XMediatorLogger
                .debug(Category.loggerCategory) { "onAdLoadFailed: ${e.message}" }
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(
                    adapterCode = e.code,
                    errorDescription = e.message,
                )
            )
        }

        override fun onAdShowFailed(ad: RewardedAd, e: BMError) {
            XMediatorLogger
                .error(Category.loggerCategory) { "onAdShowFailed: ${e.message}" }
            showListener?.onFailedToShow(
                AdapterShowError.ShowFailed(
                    adapterCode = e.code,
                    errorDescription = e.message,
                )
            )
        }

        override fun onAdImpression(ad: RewardedAd) {
            XMediatorLogger
                .debug(Category.loggerCategory) { "onAdImpression" }
            // Both events come from the single SDK impression callback, with onShowed first.
            showListener?.onShowed()
            showListener?.onNetworkImpression()
        }

        override fun onAdClicked(ad: RewardedAd) {
            XMediatorLogger
                .debug(Category.loggerCategory) { "onAdClicked" }
            showListener?.onClicked()
        }

        override fun onAdExpired(ad: RewardedAd) {
            XMediatorLogger
                .warning(Category.loggerCategory) { "${this@StackRewardedAdapter.javaClass.simpleName}: onAdExpired" }
            // An expired ad is reported as a show failure described as expired, with no adapter
            // code.
            showListener?.onFailedToShow(
                AdapterShowError.ShowFailed(errorDescription = "expired")
            )
        }

        override fun onAdRewarded(ad: RewardedAd) {
            XMediatorLogger
                .debug(Category.loggerCategory) { "onAdRewarded" }
            // The reward goes through rewardListener, separately from showListener; nothing is
            // forwarded if it is unset.
            rewardListener?.onEarnReward()
        }

        override fun onAdClosed(ad: RewardedAd, finished: Boolean) {
            XMediatorLogger
                .debug(Category.loggerCategory) { "onAdClosed" }
            // A close always maps to onDismissed, whatever the finished flag says.
            showListener?.onDismissed()
        }
    }

}
