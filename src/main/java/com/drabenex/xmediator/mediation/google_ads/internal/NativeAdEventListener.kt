/*
 * Serves as both the native ad load listener and the paid event listener for a
 * GoogleAdsNativeAdapter. On load it logs the ad and replaces the adapter's previous ad. It then
 * marks the adapter as loaded, registers a paid event listener on the new ad and notifies the
 * mediation layer. Paid events become network impressions, but only when impression data is
 * enabled in the load params.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterImpressionInfo
import com.drabenex.xmediator.core.domain.segmentation.purchases.repository.api.ApiLogMessageSupplier
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.nativead.NativeAd

internal class NativeAdEventListener(private val adapter: GoogleAdsNativeAdapter) :
    OnPaidEventListener, NativeAd.OnNativeAdLoadedListener {

    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        adapter.logger.debug(LogMessageSupplier(adapter, nativeAd, 0))
        XMediatorLogger.info(Tag.NETWORK, LogMessageSupplier(adapter, nativeAd, 1))

        // The previous native ad is destroyed before it is overwritten, so the adapter holds only
        // one ad at a time.
        adapter.nativeAd?.destroy()
        adapter.nativeAd = nativeAd
        adapter.isLoaded = true

        // A fresh listener bound to the same adapter receives this ad's paid events.
        nativeAd.setOnPaidEventListener(NativeAdEventListener(adapter))
        AdEventUtils.notifyLoaded(adapter, nativeAd.responseInfo, adapter.logger, null)
    }

    override fun onPaidEvent(value: AdValue) {
        adapter.logger.debug(ApiLogMessageSupplier(26, adapter, value))
        if (adapter.loadParams.shouldNotifyImpressionData) {
            // The value is converted by dividing micros by 1000. Example: 2,500,000 micros reports
            // 2500.0. With no showListener, the elvis branch logs a show error through
            // describeShowError.
            adapter.showListener?.onNetworkImpression(
                AdapterImpressionInfo((value.valueMicros / 1000.0f), emptyMap())
            ) ?: AdEventUtils.describeShowError(adapter.logger, "onPaidEvent")
        }
    }
}
