/*
 * Loads one Ad Manager banner into a view and connects its callbacks to the mediation layer. load
 * builds an AdManagerAdView sized from the requested banner size. It attaches a single listener
 * that reports load, impression, click and close events, registers the view with the ad-quality
 * monitor, and then sends a request that carries targeting, the request agent and consent extras.
 * The listener reads adView, showListener, loadParams and expirationHolder from this instance when
 * each callback fires. destroy releases the view made by the latest load.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdInfo
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityMediation
import com.drabenex.xmediator.core.domain.adquality.infrastructure.service.AdQualityServiceProvider
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.adapters.Expirable
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import java.lang.ref.WeakReference

internal class AdManagerBannerAdapter(
    private val bannerSize: BannerSize,
    val loadParams: AdLoadParams,
    private val applicationContext: Application,
    val logger: AdLogger,
    private val activityWeakReference: WeakReference<Activity>,
) : BannerAdapter, Expirable {

    override var loadListener: LoadableListener? = null
    override var showListener: AdapterShowListener? = null
    override var view: View? = null
    override var networkImpressionAware: Boolean = true
    var adView: AdManagerAdView? = null
    /**
     * Holds the expiration listener. expirationListener forwards to it, and the ad-quality
     * blocking path uses it to report the ad as expired.
     */
    val expirationHolder = ExpirationListenerDelegate()
    /**
     * One listener instance serves both the ad view callbacks and the ad-quality monitor.
     */
    private val adListener = BannerAdListener4(this)
    private val paidEventListener = OnPaidEventListener { adValue ->
        AdErrorMapper.paidEvent(
            this,
            adValue
        )
    }

    override var expirationListener: AdapterExpirationListener?
        get() = expirationHolder.delegate
        set(value) {
            this.expirationHolder.delegate = value
        }

    /**
     * Only the view from the latest load is destroyed, and before any load this only logs.
     */
    override fun destroy() {
        logger.debug { AdapterDestroyed }
        adView?.destroy()
    }

    override fun load() {
        logger.debug { BannerLoading }

        val context = resolveContext(loadParams, activityWeakReference, applicationContext)
        // Each call creates a fresh view and replaces adView, which the listener later reads for
        // response info.
        val newAdView = AdManagerAdView(context)
        adView = newAdView
        newAdView.apply {
            // Sizes other than Mrec, Phone and Tablet fall back to the standard banner size.
            setAdSizes(
                when (bannerSize) {
                    BannerSize.Mrec -> AdSize.MEDIUM_RECTANGLE
                    BannerSize.Phone -> AdSize.BANNER
                    BannerSize.Tablet -> AdSize.LEADERBOARD
                    else -> AdSize.BANNER
                }
            )
            adUnitId = loadParams.adUnitId
            adListener = adListener
            // When the flag is set, the ad's child views cannot take focus.
            if (loadParams.blockDescendantFocus) {
                descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
            }
            // Qualified references are needed here because inside apply the bare names resolve to
            // the view's own adListener and onPaidEventListener properties.
            this@AdManagerBannerAdapter.adView?.adListener = this@AdManagerBannerAdapter.adListener
            this@AdManagerBannerAdapter.adView?.onPaidEventListener = paidEventListener
            val monitor = AdQualityServiceProvider.service.monitor(
                AdQualityAdInfo(this, adUnitId, AdType.BANNER, AdQualityMediation.ADMANAGER)
            )
            // If the monitor is null, no ad-quality tracking starts; otherwise the same listener
            // is passed for both monitor callbacks.
            monitor?.start(this@AdManagerBannerAdapter.adListener, this@AdManagerBannerAdapter.adListener)
        }

        val adRequest = AdManagerAdRequest.Builder().apply {
            CustomTargeting.addTo(this, loadParams.customTargeting)
            setRequestAgent(loadParams.requestAgent)
            val bundle = Bundle()
            ConsentExtras.putConsent(bundle, loadParams.consent, activityWeakReference)
            // Extras are attached only when consent added at least one key, so an empty bundle is
            // never sent.
            if (!bundle.isEmpty)
                addNetworkExtrasBundle(AdMobAdapter::class.java, bundle)
        }.build()

        adView?.loadAd(adRequest)
        // view is set only after the request is sent, and the load result arrives later through
        // the listener.
        view = adView
    }
}
