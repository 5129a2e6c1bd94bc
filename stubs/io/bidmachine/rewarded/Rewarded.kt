// Stand-in for BidMachine SDK (not served): the rewarded members the mediation adapter calls; ads never fill.
package io.bidmachine.rewarded

import android.content.Context
import io.bidmachine.AdRequest
import io.bidmachine.models.AuctionResult
import io.bidmachine.utils.BMError

class RewardedRequest private constructor(private val listener: AdRequestListener?) : AdRequest() {
    override fun notifyFailed(error: BMError) {
        listener?.onRequestFailed(this, error)
    }

    interface AdRequestListener {
        fun onRequestSuccess(rewardedRequest: RewardedRequest, auctionResult: AuctionResult)
        fun onRequestFailed(rewardedRequest: RewardedRequest, error: BMError)
        fun onRequestExpired(rewardedRequest: RewardedRequest)
    }

    class Builder {
        private var listener: AdRequestListener? = null

        /**
         * The placement id is ignored in this stub, unlike the BidMachine SDK.
         */
        fun setPlacementId(placementId: String?): Builder = this

        fun setListener(listener: AdRequestListener?): Builder = apply { this.listener = listener }

        fun build(): RewardedRequest = RewardedRequest(listener)
    }
}

interface RewardedListener {
    fun onAdLoaded(ad: RewardedAd)
    fun onAdLoadFailed(ad: RewardedAd, e: BMError)
    fun onAdShowFailed(ad: RewardedAd, e: BMError)
    fun onAdImpression(ad: RewardedAd)
    fun onAdClicked(ad: RewardedAd)
    fun onAdExpired(ad: RewardedAd)
    fun onAdRewarded(ad: RewardedAd)
    fun onAdClosed(ad: RewardedAd, finished: Boolean)
}

class RewardedAd(context: Context) {
    private var listener: RewardedListener? = null

    val auctionResult: AuctionResult? get() = null

    fun setListener(listener: RewardedListener?): RewardedAd = apply { this.listener = listener }

    /**
     * This stub always reports no fill, before load returns; the BidMachine SDK instead requests
     * an ad and may report it loaded.
     */
    fun load(request: RewardedRequest): RewardedAd = apply {
        listener?.onAdLoadFailed(this, BMError.noFill())
    }

    fun canShow(): Boolean = false

    fun show() {}

    fun destroy() {
        listener = null
    }
}
