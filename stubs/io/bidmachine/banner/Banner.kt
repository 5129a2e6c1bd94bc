// Stand-in for BidMachine SDK (not served): the banner members the mediation adapter calls; banners never fill.
package io.bidmachine.banner

import android.content.Context
import android.widget.FrameLayout
import io.bidmachine.AdRequest
import io.bidmachine.models.AuctionResult
import io.bidmachine.utils.BMError

enum class BannerSize { Size_320x50, Size_300x250, Size_728x90 }

class BannerRequest private constructor(private val listener: AdRequestListener?) : AdRequest() {
    override fun notifyFailed(error: BMError) {
        listener?.onRequestFailed(this, error)
    }

    interface AdRequestListener {
        fun onRequestSuccess(bannerRequest: BannerRequest, auctionResult: AuctionResult)
        fun onRequestFailed(bannerRequest: BannerRequest, error: BMError)
        fun onRequestExpired(bannerRequest: BannerRequest)
    }

    class Builder {
        private var listener: AdRequestListener? = null

        /**
         * The size is dropped here, unlike BidMachine.
         */
        fun setSize(size: BannerSize): Builder = this

        fun setListener(listener: AdRequestListener?): Builder = apply { this.listener = listener }

        fun build(): BannerRequest = BannerRequest(listener)
    }
}

interface BannerListener {
    fun onAdLoaded(ad: BannerView)
    fun onAdLoadFailed(ad: BannerView, e: BMError)
    fun onAdShowFailed(ad: BannerView, e: BMError)
    fun onAdImpression(ad: BannerView)
    fun onAdClicked(ad: BannerView)
    fun onAdExpired(ad: BannerView)
}

class BannerView(context: Context) : FrameLayout(context) {
    private var listener: BannerListener? = null

    fun setListener(listener: BannerListener?) {
        this.listener = listener
    }

    /**
     * Load always reports no fill at once here, unlike BidMachine, which fetches an ad and can
     * report onAdLoaded.
     */
    fun load(request: BannerRequest) {
        listener?.onAdLoadFailed(this, BMError.noFill())
    }

    fun destroy() {
        listener = null
    }
}
