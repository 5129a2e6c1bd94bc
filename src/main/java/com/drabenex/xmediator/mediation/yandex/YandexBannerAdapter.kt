/*
 * Wraps one banner view. load builds and configures a BannerAdView, starts its request and exposes
 * it as view. An inner listener forwards load results, impressions and clicks to whichever
 * listeners are set when each callback fires. With networkImpressionAware set to true, impressions
 * are reported from the SDK's own callback.
 */
package com.drabenex.xmediator.mediation.yandex

import android.app.Application
import android.content.Context
import android.view.View
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.yandex.mobile.ads.banner.BannerAdEventListener
import com.yandex.mobile.ads.banner.BannerAdSize
import com.yandex.mobile.ads.banner.BannerAdView
import com.yandex.mobile.ads.common.AdRequest
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData

internal class YandexBannerAdapter(
    context: Application,
    private val adUnitId: String,
    private val bannerAdSize: BannerAdSize,
    private val adRequest: AdRequest
) : BannerAdapter {

    override var view: View? = null
    override var loadListener: LoadableListener? = null
    override var showListener: AdapterShowListener? = null
    override var networkImpressionAware: Boolean = true

    private val context: Context = context

    override fun destroy() {
        (view as? BannerAdView)?.destroy()
    }

    override fun load() {
        // Each call builds a new view and replaces the view field.
        val bannerView = BannerAdView(context)
        bannerView.setAdUnitId(adUnitId)
        bannerView.setAdSize(bannerAdSize)
        // Attached before loadAd so that load callbacks reach this adapter.
        bannerView.setBannerAdEventListener(AdListener())
        bannerView.loadAd(adRequest)
        view = bannerView
    }

    /**
     * An inner class, so it reads loadListener and showListener when a callback fires rather than
     * when load ran; a null listener simply drops the event.
     */
    private inner class AdListener : BannerAdEventListener {
        override fun onAdLoaded() {
            XMediatorLogger.info(Category.yandex) { "Banner loaded ($adUnitId)" }
            loadListener?.onLoaded()
        }

        override fun onAdFailedToLoad(adRequestError: AdRequestError) {
            XMediatorLogger.info(Category.yandex) {
                "Banner failed to load ($adUnitId): ${adRequestError.description}"
            }
            // The SDK's own error code and description are copied into RequestFailed for the
            // mediation layer.
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(
                    adapterCode = adRequestError.code,
                    errorDescription = adRequestError.description
                )
            )
        }

        /**
         * Only the impression event is forwarded; impressionData is not passed on.
         */
        override fun onImpression(impressionData: ImpressionData?) {
            XMediatorLogger.info(Category.yandex) { "Banner network impression ($adUnitId)" }
            showListener?.onNetworkImpression()
        }

        override fun onAdClicked() {
            XMediatorLogger.debug(Category.yandex) { "Banner clicked ($adUnitId)" }
            showListener?.onClicked()
        }

        override fun onLeftApplication() {
            // No-op
        }

        override fun onReturnedToApplication() {
            // No-op
        }
    }
}
