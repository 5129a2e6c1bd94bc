/*
 * Loads and renders a single MAX native ad and reports its lifecycle to the mediation core. The
 * constructor wires a MaxNativeAdLoader to two inner listeners: NativeListener stores the loaded
 * MaxAd or reports failure, blocking or expiry, and RevenueListener turns paid revenue into
 * network impressions. render needs a prior successful load; it binds the ad's present assets onto
 * the caller's NativeView ids and returns the built view together with the components used.
 * destroy releases the rendered view, the ad and the loader, and clears every listener.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import com.drabenex.xmediator.core.api.NativeView
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdInfo
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityMediation
import com.drabenex.xmediator.core.domain.adquality.infrastructure.service.AdQualityServiceProvider
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.adapters.Expirable
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.native_.NativeAdapter
import com.drabenex.xmediator.core.domain.native_.NativeAdapterView
import com.drabenex.xmediator.core.domain.native_.NativeComponent
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import java.util.UUID

internal class MaxNativeAdapter(
    private val adUnitId: String,
    private val context: Context,
    private val category: Category,
    private val disableAutoRetries: Boolean,
    private val loadExtraParams: Map<String, String>
) : NativeAdapter, Expirable {

    private companion object {
        private const val REPORTED_ECPM = "reported_ecpm"
    }

    /**
     * This is the last group of a random UUID, used only to tell instances apart in log lines.
     */
    private val adapterId =
        UUID.randomUUID().toString().split("-").last()
    private val loader: MaxNativeAdLoader
    /**
     * Expiry events go through this object, and the public expirationListener property reads and
     * writes its listener.
     */
    private val expiration = DeferredExpirationListener()
    private var adView: MaxNativeAdView? = null
    private var ready = false

    /**
     * Listeners are attached once at construction; load only sets extra parameters and starts the
     * request.
     */
    init {
        loader = MaxNativeAdLoader(adUnitId)
        loader.setRevenueListener(RevenueListener())
        loader.setNativeAdListener(NativeListener())
    }

    override var loadListener: LoadableListener? = null
    override var showListener: AdapterShowListener? = null
    private var ad: MaxAd? = null

    override fun destroy() {
        XMediatorLogger.info(category) { buildLogMessage("Destroyed") }
        ready = false

        // The rendered view and the ad are released first, and the loader's listeners are detached
        // before the loader itself is destroyed.
        adView?.removeAllViews()
        adView = null
        ad?.let { loader.destroy(it) }
        ad = null

        loader.setNativeAdListener(null)
        loader.setRevenueListener(null)
        loader.destroy()

        loadListener = null
        showListener = null
        expiration.setListener(null)
    }

    override var expirationListener: AdapterExpirationListener?
        get() = expiration.listener
        set(value) {
            expiration.setListener(value)
        }

    /**
     * Both conditions must hold, because load failure and expiry clear only ready and leave an
     * earlier ad stored.
     */
    override fun isReady(): Boolean = ready && ad != null

    override fun load() {
        XMediatorLogger.info(category) { buildLogMessage("Load") }

        val loader = loader

        if (disableAutoRetries) {
            XMediatorLogger.debug(category) { buildLogMessage("Auto retries disabled") }
            loader.setExtraParameter("disable_auto_retries", "true")
        }

        // Extra parameters come after the auto-retry flag, so all of them are on the loader before
        // loadAd starts the request.
        loadExtraParams.forEach { (key, value) ->
            loader.setExtraParameter(key, value)
        }

        loader.loadAd()
    }

    override suspend fun render(view: NativeView, placement: String?): Either<AdapterShowError, NativeAdapterView> {
        XMediatorLogger.info(category) { buildLogMessage("Render") }

        // Without a loaded ad, rendering fails at once with the "ad_not_loaded" reason instead of
        // building an empty view.
        val ad = this.ad ?: run {
            XMediatorLogger.error(category) { buildLogMessage("Show failed: Ad not loaded") }

            return Either.Error(AdapterShowError.ShowFailed(null, "ad_not_loaded"))
        }

        // Any exception from binding or rendering is caught and returned as ShowFailed with code
        // 100600 rather than thrown to the suspending caller.
        return try {
            renderAdView(view, ad, placement)
        } catch (e: Exception) {
            XMediatorLogger.error(category) { buildLogMessage("Render error: $e") }

            AdapterShowError.ShowFailed(100600).error()
        }
    }

    /**
     * Maps each asset the ad actually has onto the matching child view id of the caller's
     * NativeView. components records every asset present in the ad, even when the caller's view
     * has no slot for it. For example, an ad with a title and an icon but no body yields
     * {TITLE_LABEL, ICON_IMAGE_VIEW}, and only those two ids are bound.
     */
    private fun renderAdView(view: NativeView, ad: MaxAd, placement: String?): Either<AdapterShowError, NativeAdapterView> {
        val setBuilder = MaxNativeAdViewBinder.Builder(view.root)
        val components = mutableSetOf<NativeComponent>()

        val nativeAd = ad.getNativeAd()
        if (nativeAd?.getTitle() != null) {
            components.add(NativeComponent.TITLE_LABEL)
            view.title?.let { setBuilder.setTitleTextViewId(it.id) }
        }
        if (nativeAd?.getBody() != null) {
            components.add(NativeComponent.BODY_LABEL)
            view.body?.let { setBuilder.setBodyTextViewId(it.id) }
        }

        if (nativeAd?.getAdvertiser() != null) {
            components.add(NativeComponent.ADVERTISER_LABEL)
            view.advertiser?.let { setBuilder.setAdvertiserTextViewId(it.id) }
        }

        if (nativeAd?.getCallToAction() != null) {
            components.add(NativeComponent.CALL_TO_ACTION_BUTTON)
            view.callToAction?.let { setBuilder.setCallToActionButtonId(it.id) }
        }

        if (nativeAd?.getIcon() != null) {
            components.add(NativeComponent.ICON_IMAGE_VIEW)
            view.icon?.let { setBuilder.setIconImageViewId(it.id) }
        }

        // A star rating counts only at 3.0 or above, and a missing rating is treated as 0.0. A
        // rating of 2.5, or no rating at all, therefore leaves STAR_RATING_VIEW out.
        if (((nativeAd?.getStarRating()?.toFloat() ?: 0.0f) >= 3.0f)) {
            components.add(NativeComponent.STAR_RATING_VIEW)
            view.starRating?.let { setBuilder.setStarRatingContentViewGroupId(it.id) }
        }

        if (nativeAd?.getOptionsView() != null) {
            components.add(NativeComponent.OPTIONS_VIEW)
            view.options?.let { setBuilder.setOptionsContentViewGroupId(it.id) }
        }

        if (nativeAd?.getMediaView() != null) {
            components.add(NativeComponent.MEDIA_VIEW)
            view.media?.let { setBuilder.setMediaContentViewGroupId(it.id) }
        }

        // The binder is built once all ids are set. The loader then fills the new view with the
        // ad, applying the placement first when one is given.
        val adView = MaxNativeAdView(setBuilder.build(), context)

        loader.apply {
            placement?.let { setPlacement(it) }
            render(adView, ad)
        }

        this.adView = adView

        return Either.Success(NativeAdapterView(adView, components))
    }

    private fun buildLogMessage(message: String) =
        "Native { adapterId: $adapterId, adUnitId: $adUnitId } - $message"

    private inner class NativeListener : MaxNativeAdListener() {

        override fun onNativeAdClicked(ad: MaxAd) {
            XMediatorLogger.debug(category) { buildLogMessage("Clicked") }

            showListener?.onClicked()
        }

        /**
         * The ad-quality monitor checks every loaded ad first, and only an ad it allows is stored
         * and reported as loaded.
         */
        override fun onNativeAdLoaded(view: MaxNativeAdView?, ad: MaxAd) {
            XMediatorLogger.info(category) { buildLogMessage("Loaded") }
            XMediatorLogger.info(Category.maxWCategory) { buildLogMessage("Native loaded: ${ad.networkName}") }

            val isBlocked = AdQualityServiceProvider.service.monitor(
                AdQualityAdInfo(ad, ad.adUnitId, AdType.NATIVE, AdQualityMediation.MAX)
            ).canShow().not()

            if (isBlocked) {
                val error = AdapterLoadError.Blocked(
                    reason = "Blocked by ad quality"
                )

                XMediatorLogger.warning(category) { buildLogMessage("Loaded but blocked by ad quality: $error") }

                // A blocked ad is reported as a load failure and destroyed, and ready stays false.
                // Detaching the loader's listeners is posted to the main looper rather than done
                // inside this callback.
                loadListener?.onFailedToLoad(error)
                loader.destroy(ad)

                Handler(Looper.getMainLooper()).post {
                    loader.setNativeAdListener(null)
                    loader.setRevenueListener(null)
                }

                return
            }

            // ad and ready are set before onLoaded is called, so isReady is already true when the
            // load listener runs.
            this@MaxNativeAdapter.ad = ad
            this@MaxNativeAdapter.ready = true

            loadListener?.onLoaded(
                AdapterLoadInfo(
                    creativeId = ad.creativeId,
                    subNetwork = ad.networkName,
                    extras = mapOf(
                        REPORTED_ECPM to ad.toRevenue()
                    )
                )
            )
        }

        override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {
            XMediatorLogger.info(category) { buildLogMessage("Load failed: $error") }
            XMediatorLogger.info(Category.maxWCategory) { buildLogMessage("Native load failed: $error") }

            // A failed load clears ready but keeps any earlier ad, so isReady turns false.
            ready = false

            // MAX's code, message and mediated-network message map to adapterCode, errorName and
            // errorDescription.
            val loadError = AdapterLoadError.RequestFailed(
                adapterCode = error.code,
                errorName = error.message,
                errorDescription = error.mediatedNetworkErrorMessage
            )

            loadListener?.onFailedToLoad(loadError)
        }

        override fun onNativeAdExpired(ad: MaxAd) {
            XMediatorLogger.info(category) { buildLogMessage("Expired") }

            ready = false
            // Expiry clears readiness and is passed on through the deferred listener with a
            // default AdapterExpirationInfo.
            expiration.onExpired(AdapterExpirationInfo())
        }
    }

    private inner class RevenueListener : MaxAdRevenueListener {

        override fun onAdRevenuePaid(ad: MaxAd) {
            XMediatorLogger.info(category) { buildLogMessage("Impression") }

            // Each revenue payment from MAX is reported to the show listener as a network
            // impression built from the ad.
            val info = ad.toImpressionInfo()
            showListener?.onNetworkImpression(info)
        }
    }
}
