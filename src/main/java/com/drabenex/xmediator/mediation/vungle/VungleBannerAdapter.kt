/*
 * Adapts a Vungle BannerAd to the mediation layer's BannerAdapter contract. load() picks a context
 * and a Vungle size from the configured BannerSize, creates the BannerAd, attaches the shared
 * bannerListener and starts loading with the ad markup from VungleLoadParams. From then on the SDK
 * drives everything through bannerListener: a successful load publishes the banner view and
 * notifies loadListener, while clicks, impressions, the ad's end and play failures go to
 * showListener. The view is only available after load() has run and the ad has loaded, and
 * destroy() finishes the ad and clears both bannerAd and view.
 */
package com.drabenex.xmediator.mediation.vungle

import android.app.Activity
import android.app.Application
import android.view.View
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.vungle.entities.VungleLoadParams
import com.drabenex.xmediator.mediation.vungle.utils.loggerCategory
import com.vungle.ads.BannerAd
import com.vungle.ads.BannerAdListener
import com.vungle.ads.BannerAdSize
import com.vungle.ads.BaseAd
import com.vungle.ads.VungleError
import java.lang.ref.WeakReference

internal class VungleBannerAdapter(
    private val activityWeakReference: WeakReference<Activity>,
    private val application: Application,
    private val loadParams: VungleLoadParams,
    private val bannerSize: BannerSize,
) : BannerAdapter {

    /**
     * True because onAdImpression forwards the network's own impression event to
     * showListener.onNetworkImpression.
     */
    override var networkImpressionAware: Boolean = true

    override var loadListener: LoadableListener? = null
    override var showListener: AdapterShowListener? = null

    private var bannerAd: BannerAd? = null
    /**
     * Null until onAdLoaded sets it from the loaded BannerAd, and reset to null by destroy().
     */
    override var view: View? = null

    override fun destroy() {
        // Finishes the ad first, then detaches bannerListener so later callbacks from this
        // BannerAd no longer pass through it, then drops both references.
        bannerAd?.finishAd()
        bannerAd?.adListener = null
        bannerAd = null
        view = null
    }

    override fun load() {
        // The activity is preferred as context unless the params ask for the application context
        val context = if (loadParams.useAppContextForBanner) {
            XMediatorLogger.debug(Category.loggerCategory) { "Using application context to load banner" }
            application
        } else {
            // If the weak reference has already been cleared, the application is used instead, so
            // a context is always available.
            activityWeakReference.get() ?: application
        }

        // Maps the mediation size to a Vungle size. For example, Tablet becomes
        // BANNER_LEADERBOARD, and any other BannerSize value falls back to the phone BANNER size.
        val adSize = when (bannerSize) {
            BannerSize.Phone -> BannerAdSize.BANNER
            BannerSize.Tablet -> BannerAdSize.BANNER_LEADERBOARD
            BannerSize.Mrec -> BannerAdSize.VUNGLE_MREC
            else -> BannerAdSize.BANNER
        }

        bannerAd = BannerAd(context, loadParams.placementId, adSize).apply {
            adListener = bannerListener
            load(loadParams.adMarkup)
        }
    }

    /**
     * Created once per adapter and attached to every BannerAd that load() creates.
     */
    private val bannerListener = object : BannerAdListener {
        override fun onAdClicked(baseAd: BaseAd) {
            XMediatorLogger.debug(Category.loggerCategory) { "Banner onAdClicked: creativeId=${baseAd.creativeId}" }
            showListener?.onClicked()
        }

        override fun onAdEnd(baseAd: BaseAd) {
            XMediatorLogger.debug(Category.loggerCategory) { "Banner onAdEnd: creativeId=${baseAd.creativeId}" }
            showListener?.onDismissed()
        }

        override fun onAdFailedToLoad(baseAd: BaseAd, adError: VungleError) {
            XMediatorLogger.info(Category.loggerCategory) {
                "Banner onAdFailedToLoad: code=${adError.code} message=${adError.errorMessage}"
            }
            // The Vungle error code and message are carried over unchanged into the load error.
            val loadError = AdapterLoadError.RequestFailed(adError.code, errorDescription = adError.errorMessage)
            loadListener?.onFailedToLoad(loadError)
        }

        override fun onAdFailedToPlay(baseAd: BaseAd, adError: VungleError) {
            XMediatorLogger.error(Category.loggerCategory) {
                "Banner onAdFailedToPlay: code=${adError.code} message=${adError.errorMessage}"
            }
            showListener?.onFailedToShow(
                AdapterShowError.ShowFailed(adError.code, adError.localizedMessage),
            )
        }

        override fun onAdImpression(baseAd: BaseAd) {
            XMediatorLogger.info(Category.loggerCategory) { "Banner onAdImpression: creativeId=${baseAd.creativeId}" }
            showListener?.onNetworkImpression()
        }

        override fun onAdLeftApplication(baseAd: BaseAd) {
            XMediatorLogger.debug(Category.loggerCategory) { "Banner onAdLeftApplication: creativeId=${baseAd.creativeId}" }
        }

        override fun onAdLoaded(baseAd: BaseAd) {
            XMediatorLogger.info(Category.loggerCategory) { "Banner onAdLoaded: creativeId=${baseAd.creativeId}" }
            // The view is read from the bannerAd field rather than from baseAd. It is set before
            // onLoaded, so a listener can use it straight away.
            view = bannerAd?.getBannerView()
            loadListener?.onLoaded(bannerAd?.creativeId)
        }

        override fun onAdStart(baseAd: BaseAd) {
            XMediatorLogger.debug(Category.loggerCategory) { "Banner onAdStart: creativeId=${baseAd.creativeId}" }
        }
    }
}
