/*
 * Loads a LevelPlay banner view for one request and maps LevelPlay banner callbacks onto the
 * mediation load, show and expiration listeners. `load` builds the view config from the size and
 * load params and consumes any pending APS data for the slot. It wraps the inner listener with an
 * ad-quality monitor and then starts the request. On a successful load, the adapter is registered
 * under the auction id in `LevelPlayBannerHandler.adapters` as a weak reference. `destroy` removes
 * that registration and destroys the view.
 */
package com.drabenex.xmediator.mediation.levelplay.banner

import android.app.Application
import android.view.View
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdInfo
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdMonitor
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdMonitorListener
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityMediation
import com.drabenex.xmediator.core.domain.adquality.infrastructure.service.AdQualityServiceProvider
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.adapters.Expirable
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.levelplay.LevelPlayLoadParams
import com.drabenex.xmediator.mediation.levelplay.getEcpm
import com.drabenex.xmediator.mediation.levelplay.loggerCategory
import com.drabenex.xmediator.mediation.levelplay.toExtrasMap
import com.drabenex.xmediator.mediation.levelplay.toLevelPlayAdSize
import com.drabenex.xmediator.mediation.levelplay.aps.LevelPlayMediationAPS
import com.drabenex.xmediator.mediation.levelplay.utils.ReplayOnceExpirationListener
import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.banner.LevelPlayBannerAdView
import com.unity3d.mediation.banner.LevelPlayBannerAdViewListener
import java.lang.ref.WeakReference

/**
 * One instance serves one load; a new call to `load` creates a new view and overwrites `adView`,
 * `view` and the monitor.
 */
internal class LevelPlayBannerAdapter(
    private val application: Application,
    private val bannerSize: BannerSize,
    private val loadParams: LevelPlayLoadParams,
) : BannerAdapter, Expirable {

    /**
     * Expiration events, including ad-quality blocks, go through this object, and
     * `expirationListener` reads and writes its delegate instead of keeping its own field.
     */
    private val expirationReplay = ReplayOnceExpirationListener()

    private var adView: LevelPlayBannerAdView? = null
    override var loadListener: LoadableListener? = null
    override var showListener: AdapterShowListener? = null
    override var view: View? = null
    private var adQualityMonitor: AdQualityAdMonitor? = null

    override var networkImpressionAware: Boolean = true
    private val listener = Listener()
    override var expirationListener: AdapterExpirationListener?
        get() = expirationReplay.delegate
        set(listener) {
            expirationReplay.setDelegate(listener)
        }

    /**
     * Keeps the monitor-wrapped listener, not the raw `listener`, because that is what is
     * registered on the view.
     */
    private var bannerListener: LevelPlayBannerAdViewListener? = null

    /**
     * Removes every handler entry whose weak reference points to this adapter, so lookups by
     * auction id no longer reach it after destruction.
     */
    override fun destroy() {
        XMediatorLogger.debug(Category.loggerCategory) { "Cleaning LevelPlayBannerHandler adapters" }
        LevelPlayBannerHandler.adapters.forEach {
            if (it.value.get() == this) {
                LevelPlayBannerHandler.adapters.remove(it.key)
            }
        }
        adView?.destroy()
        adView = null
    }

    override fun load() {
        XMediatorLogger.debug(Category.loggerCategory) { "Loading banner" }
        // When the size cannot be converted, the load fails at once with `InvalidConfiguration`
        // and no view is created.
        val extendedAdSize = bannerSize.toLevelPlayAdSize(application)
        if (extendedAdSize == null) {
            XMediatorLogger.warning(Category.loggerCategory) { "could not determine extend size for banner" }
            loadListener?.onFailedToLoad(AdapterLoadError.InvalidConfiguration)
            return
        }

        with(loadParams) {
            val config = LevelPlayBannerAdView.Config.Builder()
                .setAdSize(extendedAdSize)
                .apply {
                    // A null price floor or ad space leaves the builder's own default in place.
                    priceFloor?.let {
                        setBidFloor(it)
                    }
                    adSpace?.let {
                        setPlacementName(it)
                    }
                }
                .build()
            val adView = LevelPlayBannerAdView(application, adUnitId, config)
            // Runs before `loadAd` so LevelPlay already has this slot's APS data for the request;
            // if nothing is stored for the slot, no network data is set.
            LevelPlayMediationAPS.setLevelPlayAPSNetworkDataFor(apsSlotId)
            // Autorefresh is set explicitly either way, so the view follows the load params rather
            // than its default.
            if (enableAutorefresh) {
                XMediatorLogger.debug(Category.loggerCategory) { "Resume banner autoRefresh" }
                adView.resumeAutoRefresh()
            } else {
                XMediatorLogger.debug(Category.loggerCategory) { "Pause banner autoRefresh" }
                adView.pauseAutoRefresh()
            }

            // The monitor receives the view itself, so ad-quality tracking is tied to this
            // specific banner instance.
            adQualityMonitor = AdQualityServiceProvider.service.monitor(
                AdQualityAdInfo(
                    ad = adView,
                    adUnitId = adUnitId,
                    adType = AdType.BANNER,
                    mediation = AdQualityMediation.LEVELPLAY
                )
            )

            // The monitor wraps our listener and returns the listener to register on the view
            bannerListener = adQualityMonitor?.start(listener, listener) as LevelPlayBannerAdViewListener
            adView.setBannerListener(bannerListener)
            // The qualified name is needed because the local `adView` shadows the field; without
            // it the field would stay null and `destroy` would not release the view.
            this@LevelPlayBannerAdapter.adView = adView
            view = adView
            // The request starts last, after the listener is set and the fields are assigned, so
            // callbacks can already read `view` and `adView`.
            adView.loadAd()
        }
    }

    private inner class Listener : LevelPlayBannerAdViewListener, AdQualityAdMonitorListener {
        /**
         * A block from ad quality is reported as an expiration, not as a show error.
         */
        override fun onAdBlocked(ad: AdQualityAdInfo) {
            XMediatorLogger.info(Category.loggerCategory) { "Banner ad blocked: $ad" }
            expirationReplay.onExpired(AdapterExpirationInfo())
        }

        /**
         * Collapse maps to dismissed and expand maps to showed, so for a banner, "showed" means a
         * user-opened expansion.
         */
        override fun onAdCollapsed(adInfo: LevelPlayAdInfo) {
            XMediatorLogger.debug(Category.loggerCategory) { "onAdCollapsed: $adInfo" }
            showListener?.onDismissed()
        }

        override fun onAdDisplayFailed(
            adInfo: LevelPlayAdInfo,
            error: LevelPlayAdError
        ) {
            XMediatorLogger.debug(Category.loggerCategory) { "onAdDisplayFailed: $error, $adInfo" }
            showListener?.onFailedToShow(
                AdapterShowError.ShowFailed(
                    error.getErrorCode(),
                    error.getErrorMessage()
                )
            )
        }

        override fun onAdClicked(adInfo: LevelPlayAdInfo) {
            XMediatorLogger.debug(Category.loggerCategory) { "onAdClicked: $adInfo" }
            showListener?.onClicked()
        }

        /**
         * Display is only logged, so `showListener` receives no event here.
         */
        override fun onAdDisplayed(adInfo: LevelPlayAdInfo) {
            XMediatorLogger.debug(Category.loggerCategory) { "onAdDisplayed: $adInfo" }
        }

        override fun onAdExpanded(adInfo: LevelPlayAdInfo) {
            XMediatorLogger.debug(Category.loggerCategory) { "onAdExpanded: $adInfo" }
            showListener?.onShowed()
        }

        override fun onAdLeftApplication(adInfo: LevelPlayAdInfo) {
            XMediatorLogger.debug(Category.loggerCategory) { "onAdLeftApplication: $adInfo" }
        }

        override fun onAdLoadFailed(error: LevelPlayAdError) {
            XMediatorLogger.info(Category.loggerCategory) { "onAdLoadFailed: $error" }
            // The error code and message from LevelPlay are forwarded unchanged in
            // `RequestFailed`.
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(error.getErrorCode(), error.getErrorMessage()))
        }

        override fun onAdLoaded(adInfo: LevelPlayAdInfo) {
            XMediatorLogger.info(Category.loggerCategory) { "onAdLoaded: $adInfo" }
            // The auction id is the key in the handler map, and a later load with the same id
            // replaces the earlier entry.
            val id = adInfo.getAuctionId()
            // A weak reference keeps the map from holding the adapter alive after the mediation
            // layer drops it.
            LevelPlayBannerHandler.adapters[id] = WeakReference(this@LevelPlayBannerAdapter)
            // Sub-network and the eCPM-derived extras come from the same `adInfo` that supplied
            // the auction id.
            loadListener?.onLoaded(AdapterLoadInfo(subNetwork = adInfo.getAdNetwork(), extras = adInfo.getEcpm().toExtrasMap()))
        }
    }
}
