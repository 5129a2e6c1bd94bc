/*
 * Loads a Prebid Mobile fullscreen ad behind the rewarded adapter contract, then shows it in a
 * separate render activity. onLoad resolves the ad parameters and caches them under logTag. It
 * then preloads with an InterstitialController whose listener stores the bid response and reports
 * the load result. onShowed hands the event handler to PrebidMobileRenderActivity through a static
 * weak reference and starts that activity, whose callbacks drive the show, click, reward and
 * dismiss listeners. onDestroy removes the cached params and the handler reference so they do not
 * outlive this adapter.
 */
package com.drabenex.xmediator.mediation.prebid_mobile

import android.app.Activity
import android.content.Intent
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.prebid_mobile.activity.ParamsCache
import com.drabenex.xmediator.mediation.prebid_mobile.activity.PrebidMobileRenderActivity
import com.drabenex.xmediator.mediation.prebid_mobile.domain.PrebidMobileAdEvent
import com.drabenex.xmediator.mediation.prebid_mobile.domain.entities.PrebidMobileLoadParams
import com.drabenex.xmediator.mediation.prebid_mobile.domain.entities.PrebidMobileParams
import com.drabenex.xmediator.mediation.prebid_mobile.utils.PBMErrorParser
import com.drabenex.xmediator.mediation.prebid_mobile.utils.loggerCategory
import java.lang.ref.WeakReference
import org.prebid.mobile.api.exceptions.AdException
import org.prebid.mobile.rendering.bidding.display.BidResponseCache
import org.prebid.mobile.rendering.bidding.display.InterstitialController
import org.prebid.mobile.rendering.bidding.interfaces.InterstitialControllerListener

internal class PrebidMobileFullscreenAdapter(
    private val loadParams: PrebidMobileLoadParams,
    private val activityWeakReference: WeakReference<Activity>,
    private val logTag: String
) : RewardedAdapter() {

    private var prebidMobileParams: PrebidMobileParams? = null
    private var interstitialController: InterstitialController? = null

    override fun onLoad() {
        PrebidMobileParams.createFrom(640, 360, { value ->
            when (value) {
                is Either.Success -> {
                    val activity = activityWeakReference.get()
                    if (activity != null) {
                        XMediatorLogger.info(Category.loggerCategory) { "$logTag onParamSuccess" }
                        val params = value.value

                        // The same logTag is sent as the LOG_TAG extra in onShowed, so it is the
                        // key that pairs these params with the launched render activity.
                        ParamsCache.cache[logTag] = params

                        val controller = InterstitialController(
                            activity,
                            preLoadControllerListener
                        )
                        // Stored before loadAd so that the ready callback can put params.response
                        // into BidResponseCache.
                        prebidMobileParams = params
                        controller.loadAd(params.configuration, params.response)
                        interstitialController = controller
                    } else {
                        XMediatorLogger.warning(Category.loggerCategory) { "$logTag onFailedToResolveAdm with error: no context" }
                        // A cleared activity reference ends the load, because
                        // InterstitialController needs an Activity to be built.
                        loadListener?.onFailedToLoad(AdapterLoadError.Unexpected)
                    }
                }
                is Either.Error -> {
                    XMediatorLogger.warning(Category.loggerCategory) { "$logTag onFailedToResolveAdm with error: ${value.error}" }
                    loadListener?.onFailedToLoad(value.error)
                }
            }
        }, loadParams, false)
    }

    override fun onShowed(activity: Activity) {
        XMediatorLogger.info(Category.loggerCategory) { "$logTag onShowed" }
        // The reference is weak, so the static field does not keep this adapter alive. The
        // adapter's own field keeps the handler reachable until onDestroy.
        PrebidMobileRenderActivity.adEventRef = WeakReference(prebidMobileAdEvent)
        val intent =
            Intent(
                activity.applicationContext,
                PrebidMobileRenderActivity::class.java
            ).apply {
                addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                // This flag is required because the activity is started from the application
                // context rather than from an Activity.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }.apply {
                putExtra("LOG_TAG", logTag)
            }
        activity.applicationContext.startActivity(intent)
    }

    /**
     * Always reports ready, whatever the load state. Callers must still wait for onLoaded before
     * calling onShowed.
     */
    override fun isReady(): Boolean = true

    override fun onDestroy() {
        interstitialController?.destroy()
        interstitialController = null

        ParamsCache.cache.remove(logTag)
        // The handler is cleared only if it is still this adapter's own. That way, destroying an
        // older adapter does not detach a newer adapter's handler.
        if (PrebidMobileRenderActivity.adEventRef.get() === prebidMobileAdEvent) {
            PrebidMobileRenderActivity.adEventRef.clear()
        }
        XMediatorLogger.info(Category.loggerCategory) { "$logTag onDestroy" }
    }

    /**
     * Receives callbacks from PrebidMobileRenderActivity and forwards them to the listeners of the
     * base adapter.
     */
    private val prebidMobileAdEvent = object : PrebidMobileAdEvent {
        override fun onLoaded() {
            XMediatorLogger.info(Category.loggerCategory) { "$logTag onLoad & show" }
        }

        override fun onShowed() {
            XMediatorLogger.info(Category.loggerCategory) { "$logTag onDisplayed" }
            showListener?.onShowed()
        }

        override fun onFailed(message: String) {
            XMediatorLogger.warning(Category.loggerCategory) { "$logTag onFailedToShow with error: $message" }
            // The raw message is turned into an adapter code and error name so the show failure
            // can be reported in a structured form.
            val parsedError = PBMErrorParser.parse(message)
            showListener?.onFailedToShow(
                AdapterShowError.ShowFailed(
                    parsedError.adapterCode,
                    parsedError.errorName
                )
            )
        }

        override fun onClicked() {
            XMediatorLogger.info(Category.loggerCategory) { "$logTag onClicked" }
            showListener?.onClicked()
        }

        override fun onDismissed() {
            XMediatorLogger.info(Category.loggerCategory) { "$logTag onClosed" }
            // Every dismissal grants the reward before the dismiss callback. Both listeners are
            // then set to null, so a repeated dismissal fires neither callback again.
            rewardListener?.onEarnReward()
            rewardListener = null
            showListener?.onDismissed()
            showListener = null
        }
    }


    /**
     * This controller only preloads the ad and never displays it, so the close, display and click
     * callbacks do nothing.
     */
    private val preLoadControllerListener = object : InterstitialControllerListener {
        override fun onInterstitialClosed() = Unit

        override fun onInterstitialReadyForDisplay() {
            XMediatorLogger.info(Category.loggerCategory) { "$logTag onPreload" }
            prebidMobileParams?.let {
                BidResponseCache.getInstance().putBidResponse(it.response.id, it.response)
            }
            // Once the bid response is cached, the preload controller is no longer needed and is
            // destroyed. Display is left to the render activity started in onShowed.
            interstitialController?.destroy()
            interstitialController = null

            loadListener?.onLoaded()
        }

        override fun onInterstitialDisplayed() = Unit

        override fun onInterstitialClicked() = Unit

        override fun onInterstitialFailedToLoad(exception: AdException) {
            XMediatorLogger.warning(Category.loggerCategory) { "$logTag onFailedToPreLoad with error: ${exception.message}" }
            // The controller is released before the failure is reported. This way a listener that
            // retries onLoad starts without a stale controller.
            interstitialController?.destroy()
            interstitialController = null
            val parsedError = PBMErrorParser.parse(exception.message)
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(
                    parsedError.adapterCode,
                    parsedError.errorName,
                    parsedError.reason
                )
            )
        }
    }

}
