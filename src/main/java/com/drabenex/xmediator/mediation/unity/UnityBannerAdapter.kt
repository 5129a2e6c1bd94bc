/*
 * Adapts a Unity Ads banner to the mediation banner interface. load builds a BannerView from the
 * requested width and height on the weakly held Activity, exposes it as view, attaches the
 * listener and starts loading. If the Activity has been collected, load reports a failure at once.
 * The listener turns Unity's load results and clicks into calls on loadListener and showListener,
 * and destroy releases the Unity banner.
 */
package com.drabenex.xmediator.mediation.unity

import android.app.Activity
import android.view.View
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.unity.utils.tag
import com.unity3d.services.banners.BannerErrorInfo
import com.unity3d.services.banners.BannerView
import com.unity3d.services.banners.UnityBannerSize
import java.lang.ref.WeakReference

internal class UnityBannerAdapter(
    private val bannerSize: BannerSize,
    private val loadParams: UnityLoadParams,
    private val activityWeakReference: WeakReference<Activity>
) : BannerAdapter {

    private var bannerView: BannerView? = null
    override var view: View? = null
    override var loadListener: LoadableListener? = null
    override var showListener: AdapterShowListener? = null
    override var networkImpressionAware = false

    override fun destroy() {
        bannerView?.destroy()
        bannerView = null
    }

    override fun load() {
        val activity = activityWeakReference.get()
        if (activity != null) {
            val bannerView =
                BannerView(
                    activity,
                    loadParams.placementId,
                    UnityBannerSize(
                        bannerSize.width,
                        bannerSize.height
                    )
                )
            // Stored before loading starts, so destroy can reach this view even before any
            // callback arrives.
            this.bannerView = bannerView
            // Attached before load() so the loaded and failed callbacks reach bannerListener.
            bannerView.setListener(bannerListener)
            this.view = bannerView
            bannerView.load()
        } else {
            // With no Activity there is nothing to build the view on, so no Unity call is made and
            // the failure carries the MISSING_ACTIVITY name.
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(errorName = "MISSING_ACTIVITY"))
        }
    }

    private val bannerListener = object : BannerView.Listener() {
        override fun onBannerLoaded(bannerAdView: BannerView) {
            XMediatorLogger.info(Category.tag) { "onBannerLoaded: $bannerAdView" }
            loadListener?.onLoaded()
        }

        override fun onBannerFailedToLoad(view: BannerView?, errorInfo: BannerErrorInfo) {
            XMediatorLogger.info(Category.tag) { "onBannerFailedToLoad: $errorInfo" }
            // The numeric code is the Unity error code's enum position, and it is paired with
            // Unity's message.
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(
                    errorInfo.errorCode.ordinal,
                    errorInfo.errorMessage
                )
            )
        }

        override fun onBannerClick(view: BannerView?) {
            showListener?.onClicked()
        }

        // Banner display is not forwarded to showListener.
        override fun onBannerShown(view: BannerView?) {}
    }
}
