/*
 * Wraps a Google Mobile Ads native ad for the mediation layer. load asks the AdRequestLoader for a
 * request, builds an AdLoader for the placement and stores the returned NativeAd, then reports
 * success or failure to loadListener. render needs that ad: it copies the ad's assets into the
 * caller's NativeView, wraps the view in a NativeAdView and returns the wrapper with the set of
 * components the ad supplied. destroy releases the ad and the wrapper and drops both listeners.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import android.app.Application
import com.drabenex.xmediator.core.api.NativeView
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError.ShowFailed
import com.drabenex.xmediator.core.domain.native_.NativeAdapter
import com.drabenex.xmediator.core.domain.native_.NativeAdapterView
import com.drabenex.xmediator.core.domain.native_.NativeComponent
import com.drabenex.xmediator.core.domain.native_.NativeComponent.*
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.AdChoicesView
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import java.util.UUID

internal class GoogleAdsNativeAdapter(
    private val loadParams: AdLoadParams,
    private val applicationContext: Application,
    private val logger: AdLogger,
    private val adRequestResolver: AdRequestLoader,
) : NativeAdapter {

    /**
     * Set only in the native-ad callback and cleared by destroy; isReady needs both this flag and
     * a stored nativeAd.
     */
    private var loaded = false
    /**
     * Last group of a random UUID (twelve hex characters), used only to tell adapter instances
     * apart in log lines.
     */
    private val adapterId = UUID.randomUUID().toString().split("-").last()
    private fun buildLogMessage(message: String) = "Native { adapter_id: $adapterId, ad_unit: ${loadParams.placementId}} - $message"

    override var loadListener: LoadableListener? = null
    override var showListener: AdapterShowListener? = null

    private var nativeAd: NativeAd? = null
    /**
     * Kept so destroy can detach the caller's views from the wrapper.
     */
    private var nativeAdView: NativeAdView? = null

    /**
     * Always returns Success; any exception raised here is turned into ShowFailed by render.
     * Assets are written into the caller's views and each view is registered on the wrapper; when
     * a slot is null, its text is skipped and null is registered.
     */
    private fun renderNativeAd(view: NativeView, ad: NativeAd): Either.Success<AdapterShowError, NativeAdapterView> {
        val adView = NativeAdView(applicationContext).apply {
            addView(view.root)
        }

        // Components the ad offers but the given view has no place for
        val allComponents = mutableSetOf<NativeComponent>().also { arr ->
            if (view.adBadge == null) arr.add(AD_BADGE)
            // Title, badge and call to action are listed whenever the view lacks a slot for them,
            // whatever the ad holds; only media (video only) and icon also check the ad.
            if (view.title == null) arr.add(TITLE_LABEL)
            // An image-only ad with no media slot in the view is not reported as missing.
            if (view.media == null && ad.mediaContent?.hasVideoContent() == true) arr.add(MEDIA_VIEW)
            if (view.icon == null && ad.icon != null) arr.add(ICON_IMAGE_VIEW)
            if (view.callToAction == null) arr.add(CALL_TO_ACTION_BUTTON)
        }.also { arr ->
            if (arr.isNotEmpty()) logger.warning {
                // This set is only logged; it does not change what render returns.
                buildLogMessage("Not all native assets will render. Missing views: $arr")
            }
        }

        // Built from what the ad provides, not from what the view can show: an ad with a headline
        // and body shown in a view with no body slot still reports BODY_LABEL.
        val assetsSet = mutableSetOf<NativeComponent>().also { arr ->
            if (ad.headline != null) {
                arr.add(TITLE_LABEL)
                view.title?.text = ad.headline
                adView.headlineView = view.title
            }
            if (ad.body != null) {
                arr.add(BODY_LABEL)
                view.body?.text = ad.body
                adView.bodyView = view.body
            }
            if (ad.callToAction != null) {
                arr.add(CALL_TO_ACTION_BUTTON)
                view.callToAction?.text = ad.callToAction
                adView.callToActionView = view.callToAction
            }
            if (ad.icon != null) {
                arr.add(ICON_IMAGE_VIEW)
                view.icon?.setImageDrawable(ad.icon?.drawable)
                adView.iconView = view.icon
            }
            if (ad.advertiser != null) {
                arr.add(ADVERTISER_LABEL)
                view.advertiser?.text = ad.advertiser
                adView.advertiserView = view.advertiser
            }
            if (ad.starRating != null) {
                arr.add(STAR_RATING_VIEW)
                // A new small RatingBar with five stars and 0.1 steps is added into the caller's
                // starRating container, so a rating of 4.3 shows as 4.3 stars.
                val ratingBar = android.widget.RatingBar(applicationContext, null, android.R.attr.ratingBarStyleSmall).apply {
                    stepSize = 0.1f
                    numStars = 5
                }
                view.starRating?.addView(ratingBar)
                // starRating was checked above; the 0f fallback only covers the second nullable
                // read.
                ratingBar.rating = ad.starRating?.toFloat() ?: 0f
                adView.starRatingView = ratingBar
            }
            if (ad.store != null) {
                arr.add(STORE_LABEL)
                view.store?.text = ad.store
                adView.storeView = view.store
            }
            if (ad.price != null) {
                arr.add(PRICE_LABEL)
                view.price?.text = ad.price
                adView.priceView = view.price
            }
            if (ad.mediaContent != null) {
                arr.add(MEDIA_VIEW)
                // A MediaView is created and registered even when the view has no media container,
                // in which case it is not attached anywhere.
                val mediaView = MediaView(applicationContext)
                view.media?.addView(mediaView)
                adView.mediaView = mediaView
            }
            if (view.options != null) {
                val adChoicesView = AdChoicesView(applicationContext)
                view.options?.addView(adChoicesView)
                adView.adChoicesView = adChoicesView
            }
            // OPTIONS_VIEW is reported on every render, even when the view has no options
            // container and no AdChoicesView was added.
            arr.add(OPTIONS_VIEW)
        }

        // Called after every asset view is assigned, so the wrapper binds the ad to the views
        // registered above.
        adView.setNativeAd(ad)
        // A second render replaces this reference without clearing the earlier wrapper.
        nativeAdView = adView
        return Either.Success(NativeAdapterView(adView, assetsSet))
    }

    override fun load() {
        logger.info { buildLogMessage("load") }
        // The loader supplies a built request; a new AdLoader is created on each load call, with
        // the placement id as the ad unit.
        adRequestResolver.loadAd(this, logger) { adRequest ->
            AdLoader.Builder(applicationContext, loadParams.placementId)
                .forNativeAd { ad ->
                    nativeAd = ad
                    // The listener is read when the callback fires, so one set after load() still
                    // hears of the ad; after destroy it is null and nothing is sent.
                    loaded = true
                    loadListener?.onLoaded()
                }
                .withAdListener(object : AdListener() {
                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        // The SDK code and message go into RequestFailed; loaded stays false.
                        loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(adError.code, null, adError.message))
                    }
                })
                .build()
                .loadAd(adRequest)
        }
    }

    override fun isReady(): Boolean {
        val ready = loaded && nativeAd != null
        logger.debug { buildLogMessage("isReady: $ready") }
        return ready
    }

    override fun destroy() {
        logger.info { buildLogMessage("destroy") }
        loaded = false

        // Removing the children detaches the caller's root view from the wrapper.
        nativeAdView?.removeAllViews()
        nativeAdView = null

        nativeAd?.setOnPaidEventListener(null)
        nativeAd?.destroy()
        nativeAd = null

        loadListener = null
        showListener = null
    }

    override suspend fun render(view: NativeView, placement: String?): Either<AdapterShowError, NativeAdapterView> {
        logger.info { buildLogMessage("render") }

        // Read once into a local so the null check and the render work on the same ad.
        val ad = nativeAd
        if (ad == null) {
            logger.error { buildLogMessage("render failed: no ad loaded") }
            // No numeric code here; the reason travels as the string.
            return error(ShowFailed(null, "ad_not_loaded"))
        }
        return try {
            renderNativeAd(view, ad)
        } catch (e: Exception) {
            logger.error { buildLogMessage("Failed to render: ${e.message}") }
            error(ShowFailed(100600))
        }
    }
}
