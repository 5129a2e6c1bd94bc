/*
 * Wraps an AppLovin MAX banner view for the mediation's BannerAdapter and Expirable contracts.
 * setupBanner must run first: it stores the BannerLoadListener, builds a BannerAdView2 sized from
 * bannerSize, applies the auto-retry, auto-refresh and extra-parameter settings, starts ad-quality
 * monitoring and then calls load. The private BannerAdListener2 receives the MAX and ad-quality
 * callbacks. It sends load results to bannerListener, click, display-failure and revenue events to
 * showListener, and blocked-ad notices to expirationHolder as expirations. BannerAdView2 calls
 * back into the adapter through owner on attach, detach and visibility changes, so the view's
 * lifecycle drives auto-refresh.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxAdViewConfiguration
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.applovin.sdk.AppLovinSdkUtils
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdInfo
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdMonitorListener
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityMediation
import com.drabenex.xmediator.core.domain.adquality.infrastructure.service.AdQualityServiceProvider
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.banner.Embeddable
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.adapters.Expirable
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

/**
 * When autoRefresh is true, refresh follows the view's visibility and startRefreshing decides
 * whether it may resume. When autoRefresh is false, startRefreshing only decides whether refresh
 * is stopped once at setup.
 */
internal class BannerAdapter2(
    private val adUnitId: String,
    var placement: String?,
    private val bannerSize: BannerSize,
    val category: Category,
    private val localExtraParams: Map<String, Any?>,
    private val startRefreshing: Boolean,
    private val autoRefresh: Boolean,
    private val disableAutoRetries: Boolean,
    private val context: Context,
    private val loadExtraParams: Map<String, String?>,
) : BannerAdapter, Expirable {

    /**
     * Null until setupBanner runs and again after destroy, and every call on it is null-safe.
     */
    var bannerView: BannerAdView2? = null

    /**
     * This listener receives load outcomes, so loadListener is not called by this class.
     */
    private var bannerListener: BannerLoadListener? = null
    override var showListener: AdapterShowListener? = null
    override var loadListener: LoadableListener? = null
    override var view: View? = null

    override var networkImpressionAware: Boolean = true

    /**
     * Blocked-ad notices are passed to this holder, and expirationListener reads and writes
     * through it.
     */
    private val expirationHolder = DeferredExpirationListener()

    override var expirationListener: AdapterExpirationListener?
        get() = expirationHolder.listener
        set(value) {
            expirationHolder.setListener(value)
        }

    fun getBidDescription() = "bid id:  $adUnitId ad type: Banner"

    private fun autoRefreshLog(action: String) = "$action\n${getBidDescription()}"

    /**
     * Creates a new view on each call and starts a load at the end, so calling it again replaces
     * bannerView without destroying the previous one.
     */
    fun setupBanner(
        bannerListener: BannerLoadListener,
    ) {
        this.bannerListener = bannerListener
        val bannerAdListener = BannerAdListener2()

        // Fixed sizes map to a MAX format. Adaptive gets null, which selects the configuration
        // branch below, and any other size falls back to BANNER.
        val appLovinAdViewAdFormat = when (bannerSize) {
            BannerSize.Mrec -> MaxAdFormat.MREC
            BannerSize.Tablet -> MaxAdFormat.LEADER
            BannerSize.Phone -> MaxAdFormat.BANNER
            is BannerSize.Adaptive -> null
            else -> MaxAdFormat.BANNER
        }

        val bannerAdView: BannerAdView2 = if (appLovinAdViewAdFormat != null) {
            BannerAdView2(adUnit = adUnitId, maxAdFormat = appLovinAdViewAdFormat)
        } else {
            val maxWidth: Int? = bannerSize.maxWidth
            // Height comes from MAX's adaptive banner size for maxWidth, or for the screen width
            // when maxWidth is null.
            val adaptive: Int = when (maxWidth) {
                null -> MaxAdFormat.BANNER.getAdaptiveSize(context).height
                else -> MaxAdFormat.BANNER.getAdaptiveSize(maxWidth, context).height
            }
            // Width is maxWidth converted from dp to pixels, or MATCH_PARENT when no maxWidth is
            // given. For example, maxWidth 360 gives dpToPx(360), and null gives a view that fills
            // its parent.
            val finalWidth = maxWidth?.let {
                AppLovinSdkUtils.dpToPx(context, it)
            } ?: FrameLayout.LayoutParams.MATCH_PARENT

            val finalHeight = AppLovinSdkUtils.dpToPx(context, adaptive)

            // An anchored adaptive configuration, given the same maxWidth as its adaptive width
            // when there is one, so MAX sizes the creative to match the layout params set below.
            val builder = MaxAdViewConfiguration.builder().setAdaptiveType(MaxAdViewConfiguration.AdaptiveType.ANCHORED)

            maxWidth?.let {
                builder.setAdaptiveWidth(it)
            }

            val configuration = builder.build()

            BannerAdView2(adUnit = adUnitId, config = configuration).apply {
                val params = FrameLayout.LayoutParams(finalWidth, finalHeight)
                layoutParams = params
            }
        }
        bannerAdView.apply {
            setListener(bannerAdListener)
            setRevenueListener(bannerAdListener)
            this@BannerAdapter2.placement?.let { setPlacement(it) }
        }.also {
            this.bannerView = it
        }

        // Set before any load, so the first request already carries it.
        if (disableAutoRetries) {
            XMediatorLogger.debug(category) { autoRefreshLog("Disable Auto-Retries") }
            this.bannerView?.setExtraParameter("disable_auto_retries", "true")
        }
        bannerView?.run {
            // With autoRefresh on, refresh is stopped at setup. Later it is resumed only by
            // setAutoRefreshEnabled(true), which needs startRefreshing. With autoRefresh off and
            // startRefreshing true, MAX's default refresh is left untouched.
            if (autoRefresh) {
                setExtraParameter("allow_pause_auto_refresh_immediately", "true")
                setAutoRefreshEnabled(false)
            } else {
                if (!startRefreshing) {
                    setExtraParameter("allow_pause_auto_refresh_immediately", "true")
                    XMediatorLogger.debug(category) { autoRefreshLog("Stop Auto-Refresh") }
                    this.stopAutoRefresh()
                }
            }
            // owner is set only after configuration, so attach and visibility callbacks fired
            // earlier cannot toggle refresh.
            this.owner = this@BannerAdapter2
        }

        // Applied after the fixed extra parameters above.
        loadExtraParams.forEach { (key, value) ->
            bannerView?.setExtraParameter(key, value)
        }

        view = bannerView

        // monitor may return null, in which case no ad-quality callbacks, and so no blocked-ad
        // expiration, ever arrive. The same listener fills both listener arguments of start.
        AdQualityServiceProvider.service.monitor(
            AdQualityAdInfo(
                ad = bannerAdView,
                adUnitId = bannerAdView.adUnitId,
                adType = AdType.BANNER,
                mediation = AdQualityMediation.MAX,
            )
        )?.start(
            bannerAdListener, bannerAdListener
        )

        load()
    }

    /**
     * Does nothing unless autoRefresh is on. Example: with startRefreshing false, attaching the
     * view passes true and nothing starts, while detaching passes false and refresh stops. With
     * startRefreshing true, the same two events start and stop it.
     */
    fun setAutoRefreshEnabled(enabled: Boolean) {
        if (!autoRefresh) return
        if (startRefreshing && enabled) {
            XMediatorLogger.debug(category) { autoRefreshLog("Start Auto-Refresh") }
            bannerView?.startAutoRefresh()
        } else if (enabled.not()) {
            XMediatorLogger.debug(category) { autoRefreshLog("Stop Auto-Refresh") }
            bannerView?.stopAutoRefresh()
        }
    }

    /**
     * With the banner destroy fix off (adapter_max_fix_banner_destroy_disabled), no MAX calls are
     * made on the view. Only the load, expiration and view references are dropped, and
     * showListener and view are kept.
     */
    override fun destroy() {
        // owner and both listeners are cleared before stopAutoRefresh and destroy, so any detach,
        // visibility or ad callbacks those calls cause reach neither the adapter nor its
        // listeners.
        if (AppLovinFlags.initialized) {
            bannerView?.owner = null
            bannerView?.setListener(null)
            bannerView?.setRevenueListener(null)
            bannerView?.stopAutoRefresh()
            bannerView?.destroy()
            bannerListener = null
            showListener = null
            expirationHolder.setListener(null)
            view = null
            bannerView = null
        } else {
            bannerListener = null
            expirationHolder.setListener(null)
            bannerView = null
        }
    }

    override fun load() {
        // Local extras are reapplied on every load, before loadAd. Before setupBanner, bannerView
        // is null and nothing happens.
        localExtraParams.forEach { (key, value) -> bannerView?.setLocalExtraParameter(key, value) }

        // Load
        bannerView?.loadAd()
    }

    /**
     * Implemented by the creator of the adapter, which receives the raw MaxAd on success and a
     * RequestFailed that wraps the MAX error on failure.
     */
    interface BannerLoadListener {
        fun onLoadFailed(error: AdapterLoadError.RequestFailed)

        fun onLoaded(ad: MaxAd)
    }

    /**
     * Besides MAX ad and revenue events, it receives ad-quality monitor events. onAdBlocked is the
     * only path to expiration.
     */
    private inner class BannerAdListener2 : MaxAdViewAdListener, MaxAdRevenueListener, AdQualityAdMonitorListener {

        override fun onAdClicked(ad: MaxAd) {
            XMediatorLogger.debug(category) { clicked() }
            showListener?.onClicked()
        }

        override fun onAdExpanded(ad: MaxAd) {
            XMediatorLogger.debug(category) { expanded() }
        }

        override fun onAdCollapsed(ad: MaxAd) {
            XMediatorLogger.debug(category) { collapsed() }
        }

        override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
            XMediatorLogger.error(category) { failedToShow(error) }
            showListener?.onFailedToShow(
                AdapterShowError.ShowFailed(error.code, error.message)
            )
        }

        override fun onAdLoadFailed(ad: String, error: MaxError) {
            XMediatorLogger.info(category) { failedToLoad(error) }
            XMediatorLogger.info(Category.maxWCategory) {
                adLoadParams(
                    message = "${error.message}\n${error.mediatedNetworkErrorMessage}\n " + "Code: ${error.code}"
                )
            }
            // The MAX error code, message and mediated-network message are forwarded unchanged.
            // After destroy clears bannerListener, the result is dropped.
            bannerListener?.onLoadFailed(
                AdapterLoadError.RequestFailed(
                    error.code, error.message, error.mediatedNetworkErrorMessage
                )
            )
        }

        override fun onAdLoaded(ad: MaxAd) {
            XMediatorLogger.info(category) { loaded(ad) }
            XMediatorLogger.info(Category.maxWCategory) { adLogger(ad) }
            bannerListener?.onLoaded(ad)
        }

        /**
         * Display and hide are ignored for banners, so showListener learns of an impression only
         * through onAdRevenuePaid.
         */
        override fun onAdDisplayed(ad: MaxAd) = Unit

        override fun onAdHidden(ad: MaxAd) = Unit

        override fun onAdRevenuePaid(ad: MaxAd) {
            XMediatorLogger.info(category) { revenuePaid(ad) }
            showListener?.onNetworkImpression(ad.toImpressionInfo())
        }

        override fun onAdBlocked(ad: AdQualityAdInfo) {
            XMediatorLogger.info(category) { blocked(ad) }
            // A blocked ad is reported as an expiration with an empty AdapterExpirationInfo, so
            // the expiration listener learns that the loaded banner can no longer be used.
            expirationHolder.onExpired(AdapterExpirationInfo())
        }

        private fun adLoadParams(message: String) = "AdLoadParams(message='$message')"

        private fun adLogger(ad: MaxAd) = "AdLogger(maxAd=Ad(creativeID=${ad.creativeId}, format=${ad.format.displayName}, " +
            "adUnit='${ad.adUnitId}') revenue=${ad.revenue}, revenuePrecision='${ad.revenuePrecision}')"

        private fun clicked() = "onAdClicked()\n${getBidDescription()}"

        private fun expanded() = "onAdExpanded()\n${getBidDescription()}"

        private fun collapsed() = "onAdCollapsed()\n${getBidDescription()}"

        private fun failedToLoad(error: MaxError) =
            "failedToLoad(code=${error.code}, message='${error.message}')\n${getBidDescription()}"

        private fun failedToShow(error: MaxError) =
            "showFailed(code=${error.code}, message='${error.message}')\n${getBidDescription()}"

        private fun loaded(ad: MaxAd) = "loaded(network=${ad.networkName})\n${getBidDescription()}"

        private fun revenuePaid(ad: MaxAd) = "onAdRevenuePaid(revenue=${ad.revenue})\n${getBidDescription()}"

        private fun blocked(ad: AdQualityAdInfo) = "onAdBlocked($ad)\n${getBidDescription()}"
    }

    /**
     * owner is null until setupBanner finishes and again after destroy, so while it is null the
     * overrides below only run the MaxAdView behaviour.
     */
    class BannerAdView2 : MaxAdView {
        var owner: BannerAdapter2? = null

        override fun onAttachedToWindow() {
            super.onAttachedToWindow()
            owner?.setAutoRefreshEnabled(true)
        }

        override fun onDetachedFromWindow() {
            super.onDetachedFromWindow()
            owner?.setAutoRefreshEnabled(false)
        }

        override fun onVisibilityChanged(changedView: View, visibility: Int) {
            super.onVisibilityChanged(changedView, visibility)
            // VISIBLE maps to enabling refresh, and INVISIBLE or GONE map to disabling it. This
            // passes through the autoRefresh and startRefreshing checks in setAutoRefreshEnabled.
            owner?.setAutoRefreshEnabled(visibility == VISIBLE)
        }

        constructor(adUnit: String, maxAdFormat: MaxAdFormat) : super(adUnit, maxAdFormat)

        constructor(adUnit: String, config: MaxAdViewConfiguration) : super(adUnit, config)
    }
}
