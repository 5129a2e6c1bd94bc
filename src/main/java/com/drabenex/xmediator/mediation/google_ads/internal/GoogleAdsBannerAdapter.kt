/*
 * Builds and loads a Google banner for the waterfall. load resolves a context, creates an AdView
 * with the banner's AdMob size, the unit id and the one shared BannerAdListener2, starts
 * ad-quality monitoring, then hands the request loader a callback that loads the request into the
 * current AdView, and finally exposes that view. destroy cancels the eCPM scope and destroys the
 * AdView. expirationListener stores nothing itself; it reads and writes adData's delegate.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import android.app.Activity
import android.app.Application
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
import com.google.android.gms.ads.AdView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import java.lang.ref.WeakReference

/**
 * The waterfall banner, with what its listener (BannerAdListener2) reads: each load builds a new
 * AdView that the ad quality monitor watches; a block reaches the expiration listener through
 * adData.
 */
internal class GoogleAdsBannerAdapter(
    private val bannerSize: BannerSize,
    val loadParams: AdLoadParams,
    private val applicationContext: Application,
    val logger: AdLogger,
    private val activityWeakReference: WeakReference<Activity>,
    private val adRequestResolver: AdRequestLoader,
    val ecpmCalculator: EcpmCalculator,
) : BannerAdapter, Expirable {

    override var loadListener: LoadableListener? = null
    override var showListener: AdapterShowListener? = null
    override var view: View? = null
    override var networkImpressionAware: Boolean = true
    var adView: AdView? = null
    /** The eCPM estimate of the last load, cancelled on destroy. */
    var scope: CoroutineScope? = null
    val adData = ExpirationListenerDelegate()
    /**
     * Created once per adapter and reused by every AdView this adapter builds, and passed twice to
     * the ad-quality monitor.
     */
    private val adListener = BannerAdListener2(this)

    override var expirationListener: AdapterExpirationListener?
        get() = adData.delegate
        set(value) {
            adData.delegate = value
        }

    override fun load() {
        logger.log { "load" }
        val context = resolveContext(loadParams, activityWeakReference, applicationContext)
        adView = AdView(context).apply {
            setAdSize(bannerSize.asAdmobAdSize(context))
            adUnitId = loadParams.adUnitId
            // The label is needed: inside apply, a bare adListener would name the AdView's own
            // property, not this adapter's listener.
            adListener = this@GoogleAdsBannerAdapter.adListener
            if (loadParams.blockDescendantFocus) descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
        }
        AdQualityServiceProvider.service.monitor(AdQualityAdInfo(this, loadParams.adUnitId, AdType.BANNER, AdQualityMediation.ADMOB))
            .start(adListener, adListener)
        // The callback reads adView when it runs, so if destroy has already nulled it, the request
        // is dropped instead of reaching a destroyed view.
        adRequestResolver.loadAd(this, logger) { adRequest -> adView?.loadAd(adRequest) }
        // view is set right away, before the network reports the load result.
        view = adView
    }

    override fun destroy() {
        logger.log { "destroy" }
        scope?.cancel()
        adView?.destroy()
        adView = null
    }
}
