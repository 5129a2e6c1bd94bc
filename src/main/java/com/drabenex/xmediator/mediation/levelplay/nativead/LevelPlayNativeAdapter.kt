/*
 * Wraps a LevelPlay native ad in the mediator's NativeAdapter contract. The constructor builds the
 * network ad with an inner listener, load() starts a request, and the listener's callbacks set the
 * ready flag and forward results to loadListener, or clicks and impressions to showListener.
 * render() copies the loaded ad's title, body, advertiser, icon and call to action into the
 * caller's NativeView, wraps it in a NativeAdLayout and reports which components it filled.
 * destroy() detaches that layout, unhooks and destroys the network ad, then drops both mediator
 * listeners.
 */
package com.drabenex.xmediator.mediation.levelplay.nativead

import android.app.Application
import com.drabenex.xmediator.core.api.NativeView
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.native_.NativeAdapter
import com.drabenex.xmediator.core.domain.native_.NativeAdapterView
import com.drabenex.xmediator.core.domain.native_.NativeComponent
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.levelplay.LevelPlayLoadParams
import com.drabenex.xmediator.mediation.levelplay.getEcpm
import com.drabenex.xmediator.mediation.levelplay.loggerCategory
import com.drabenex.xmediator.mediation.levelplay.toAdapterImpressionInfo
import com.drabenex.xmediator.mediation.levelplay.toExtrasMap
import com.ironsource.mediationsdk.ads.nativead.LevelPlayMediaView
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAdListener
import com.ironsource.mediationsdk.ads.nativead.NativeAdLayout
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.logger.IronSourceError
import java.util.UUID

internal class LevelPlayNativeAdapter(
    private val context: Application,
    private val loadParams: LevelPlayLoadParams
) : NativeAdapter {
    /**
     * Keeps only the last dash-separated group of a random UUID, a 12-character tag used in log
     * prefixes to tell adapter instances apart.
     */
    private val adapterId: String = UUID.randomUUID().toString().split("-").last()
    private val nativeAd: LevelPlayNativeAd

    /**
     * Set true only by onAdLoaded and false by a load failure or destroy; load() leaves it as is
     * until a callback arrives.
     */
    private var ready = false

    override var loadListener: LoadableListener? = null
    override var showListener: AdapterShowListener? = null

    init {
        val builder = LevelPlayNativeAd.Builder()
        // The placement name is applied only when adSpace is non-null; otherwise the builder keeps
        // its own default.
        loadParams.adSpace?.let { builder.withPlacementName(it) }

        // An inner class, so its callbacks can update ready and reach this instance's listener
        // fields.
        builder.withListener(Listener() )

        nativeAd = builder.build()
    }

    override fun isReady(): Boolean = ready

    override fun load() {
        XMediatorLogger.info(Category.loggerCategory) { "${describe("[load]")} Load native ad" }
        nativeAd.loadAd()
    }

    override suspend fun render(view: NativeView, adSpace: String?): Either<AdapterShowError, NativeAdapterView> {
        XMediatorLogger.info(Category.loggerCategory) { "${describe("[render]")} Show native ad" }
        return try {
            bindNativeView(view)
        } catch (e: Exception) {
            XMediatorLogger.error(Category.loggerCategory) { "${describe("[render]")} Failure showing native ad: $e" }
            // Any exception thrown while binding is logged and becomes ShowFailed with code
            // 100600; bindNativeView itself only returns Success.
            AdapterShowError.ShowFailed(100600).error()
        }
    }

    private fun bindNativeView(view: NativeView): Either<AdapterShowError, NativeAdapterView> {
        // Clear the views kept by the binder from a previous render before binding new ones.
        nativeAd.nativeAdViewBinder?.let { binder ->
            XMediatorLogger.debug(Category.loggerCategory) { "${describe("[bindNativeView]")} Remove cached native binder" }
            binder.networkNativeAdView?.removeAllViews()
            binder.nativeAdViewHolder.mediaView?.removeAllViews()
        }

        val adLayout = NativeAdLayout(context)
        // The caller's root view becomes a child of the layout, and the layout, not view.root, is
        // what the mediator receives.
        adLayout.addView(view.root)

        // A component is recorded whenever the ad supplies its value, even if the matching child
        // of the view is null; in that case no text is set and the setter receives null.
        val components = mutableSetOf<NativeComponent>()
        nativeAd.title?.let {
            components.add(NativeComponent.TITLE_LABEL)
            view.title?.text = it
            adLayout.setTitleView(view.title)
        }

        nativeAd.body?.let {
            components.add(NativeComponent.BODY_LABEL)
            view.body?.text = it
            adLayout.setBodyView(view.body)
        }

        nativeAd.advertiser?.let {
            components.add(NativeComponent.ADVERTISER_LABEL)
            view.advertiser?.text = it
            adLayout.setAdvertiserView(view.advertiser)
        }

        nativeAd.icon?.let {
            components.add(NativeComponent.ICON_IMAGE_VIEW)
            view.icon?.setImageDrawable(it.drawable)
            adLayout.setIconView(view.icon)
        }

        nativeAd.callToAction?.let {
            components.add(NativeComponent.CALL_TO_ACTION_BUTTON)
            view.callToAction?.text = it
            adLayout.setCallToActionView(view.callToAction)
        }

        // Unlike the other components, this one depends on the view offering a media container,
        // not on ad content, and each render adds a fresh LevelPlayMediaView to it.
        view.media?.let {
            components.add(NativeComponent.MEDIA_VIEW)
            val mediaView = LevelPlayMediaView(context)
            it.addView(mediaView)
            adLayout.setMediaView(mediaView)
        }

        // Registration comes after every setter so the layout knows all asset views before it is
        // tied to the ad.
        adLayout.registerNativeAdViews(nativeAd)
        // Stored so destroy() can detach the views from this render.
        this.adLayout = adLayout

        return Either.Success(NativeAdapterView(adLayout, components))
    }

    override fun destroy() {
        XMediatorLogger.info(Category.loggerCategory) { "${describe("[destroy]")} Destroying native ad" }

        ready = false

        adLayout?.removeAllViews()
        adLayout = null

        // The listener is cleared before destroyAd so callbacks arriving afterwards no longer
        // reach this adapter.
        nativeAd.setListener(null)
        nativeAd.destroyAd()

        loadListener = null
        showListener = null
    }

    private var adLayout: NativeAdLayout? = null

    /**
     * With adapterId a1b2c3d4e5f6 and adSpace home, [load] gives "Native { adapterId: a1b2c3d4e5f6
     * adSpace: home } - [load]"; a null adSpace leaves an empty slot.
     */
    private fun describe(methodName: String) = "Native { adapterId: $adapterId ${loadParams.adSpace?.let { "adSpace: $it" } ?: ""} } - $methodName"

    private inner class Listener : LevelPlayNativeAdListener {

        override fun onAdClicked(ad: LevelPlayNativeAd?, adInfo: AdInfo?) {
            XMediatorLogger.debug(Category.loggerCategory) { "${describe("[onAdClicked]")} Native ad clicked" }

            showListener?.onClicked()
        }

        override fun onAdImpression(ad: LevelPlayNativeAd?, adInfo: AdInfo?) {
            XMediatorLogger.info(Category.loggerCategory) { "${describe("[onAdImpression]")} Native ad impressed: $adInfo" }

            // When adInfo converts to impression info it is forwarded; otherwise the no-argument
            // form is called.
            val impressionInfo = adInfo?.toAdapterImpressionInfo()
            if (impressionInfo != null) {
                showListener?.onNetworkImpression(impressionInfo)
            } else {
                showListener?.onNetworkImpression()
            }
        }

        override fun onAdLoadFailed(ad: LevelPlayNativeAd?, error: IronSourceError?) {
            XMediatorLogger.info(Category.loggerCategory) { "${describe("[onAdLoadFailed]")} Native ad failed to load: $error" }

            ready = false

            // A null error is reported as code -1 with the message "Unknown error".
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(
                    error?.errorCode ?: -1,
                    error?.errorMessage ?: "Unknown error"
                )
            )
        }

        override fun onAdLoaded(ad: LevelPlayNativeAd?, adInfo: AdInfo?) {
            XMediatorLogger.info(Category.loggerCategory)
            { "${describe("[onAdLoaded]")} ${ad?.javaClass?.name} loaded: $adInfo - ${adInfo?.getEcpm()}" }

            // Set before notifying, so a listener that checks isReady() during onLoaded sees true.
            ready = true

            // With adInfo, the sub-network and the eCPM-derived extras are passed along; with a
            // null adInfo the plain onLoaded() is called instead.
            adInfo
                ?.let { loadListener?.onLoaded(AdapterLoadInfo(subNetwork = it.adNetwork, extras = it.getEcpm().toExtrasMap())) }
                ?: loadListener?.onLoaded()
        }

    }

}
