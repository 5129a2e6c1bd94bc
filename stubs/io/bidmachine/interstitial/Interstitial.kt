// Stand-in for BidMachine SDK (not served): the interstitial members the mediation adapter calls; ads never fill.
package io.bidmachine.interstitial

import android.content.Context
import io.bidmachine.AdContentType
import io.bidmachine.AdRequest
import io.bidmachine.models.AuctionResult
import io.bidmachine.utils.BMError

class InterstitialRequest private constructor(private val listener: AdRequestListener?) : AdRequest() {
    override fun notifyFailed(error: BMError) {
        listener?.onRequestFailed(this, error)
    }

    interface AdRequestListener {
        fun onRequestSuccess(interstitialRequest: InterstitialRequest, auctionResult: AuctionResult)
        fun onRequestFailed(interstitialRequest: InterstitialRequest, error: BMError)
        fun onRequestExpired(interstitialRequest: InterstitialRequest)
    }

    class Builder {
        private var listener: AdRequestListener? = null

        /**
         * The content type is dropped in this stub; only the listener reaches the built request.
         */
        fun setAdContentType(adContentType: AdContentType): Builder = this

        fun setListener(listener: AdRequestListener?): Builder = apply { this.listener = listener }

        fun build(): InterstitialRequest = InterstitialRequest(listener)
    }
}

interface InterstitialListener {
    fun onAdLoaded(ad: InterstitialAd)
    fun onAdLoadFailed(ad: InterstitialAd, e: BMError)
    fun onAdShowFailed(ad: InterstitialAd, e: BMError)
    fun onAdImpression(ad: InterstitialAd)
    fun onAdClicked(ad: InterstitialAd)
    fun onAdExpired(ad: InterstitialAd)
    fun onAdClosed(ad: InterstitialAd, finished: Boolean)
}

class InterstitialAd(context: Context) {
    private var listener: InterstitialListener? = null

    fun setListener(listener: InterstitialListener?): InterstitialAd = apply { this.listener = listener }

    /**
     * The request is ignored and the failure callback fires synchronously inside load(), unlike
     * the real BidMachine ad, which loads asynchronously.
     */
    fun load(request: InterstitialRequest): InterstitialAd = apply {
        listener?.onAdLoadFailed(this, BMError.noFill())
    }

    /**
     * Fixed at false in this stub, and show() below does nothing.
     */
    fun canShow(): Boolean = false

    fun show() {}

    fun destroy() {
        listener = null
    }
}
