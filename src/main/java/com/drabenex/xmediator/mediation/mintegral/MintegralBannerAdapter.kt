/*
 * Loads and reports one Mintegral banner for the mediation core. load builds an MBBannerView from
 * the activity, exposes it as view, sizes it, attaches adListener, and then requests either from
 * the bid token or with a plain load. The SDK callbacks in adListener report to whichever
 * loadListener and showListener are set at that moment. bannerView is kept so destroy can release
 * it and the success callback can read its creative id.
 */
package com.drabenex.xmediator.mediation.mintegral

import android.app.Activity
import android.view.View
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.mintegral.utils.loggerCategoryFor
import com.mbridge.msdk.out.BannerAdWithCodeListener
import com.mbridge.msdk.out.MBBannerView
import com.mbridge.msdk.out.MBridgeIds
import java.lang.ref.WeakReference
import com.mbridge.msdk.out.BannerSize as MBBannerSize

internal class MintegralBannerAdapter(
    private val loadParams: MintegralLoadParams,
    private val activityWeakReference: WeakReference<Activity>,
    private val bannerSize: BannerSize
) : BannerAdapter {
    /**
     * Every callback logs the ids and falls back to the callback name when their text is empty.
     * Only the load, click, impression and showFullScreen callbacks reach the listeners.
     */
    private val adListener = object : BannerAdWithCodeListener() {
        override fun closeFullScreen(ids: MBridgeIds) {
            XMediatorLogger.debug(loggerCategoryFor(Category)) { ids.toString().ifEmpty { "closeFullScreen" } }
        }

        override fun onClick(ids: MBridgeIds) {
            XMediatorLogger.debug(loggerCategoryFor(Category)) { ids.toString().ifEmpty { "onAdClick" } }
            showListener?.onClicked()
        }

        override fun onCloseBanner(ids: MBridgeIds) {
            XMediatorLogger.debug(loggerCategoryFor(Category)) { ids.toString().ifEmpty { "onCloseBanner" } }
        }

        override fun onLeaveApp(ids: MBridgeIds) {
            XMediatorLogger.debug(loggerCategoryFor(Category)) { ids.toString().ifEmpty { "onLeaveApp" } }
        }

        override fun onLoadFailedWithCode(ids: MBridgeIds, errorCode: Int, errorMsg: String?) {
            // The log text is the nested pair ((ids, errorCode), errorMsg). The code and message
            // pass on unchanged in the error.
            XMediatorLogger.error(loggerCategoryFor(Category)) { (ids to errorCode to errorMsg).toString() }
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(errorCode, errorDescription = errorMsg))
        }

        override fun onLoadSuccessed(ids: MBridgeIds) {
            XMediatorLogger.info(loggerCategoryFor(Category)) { ids.toString().ifEmpty { "onAdLoadSuccessed" } }
            // bannerView is only assigned after the load call returns, so a success reported
            // during that call would carry a null creative id.
            loadListener?.onLoaded(
                AdapterLoadInfo(bannerView?.creativeIdWithUnitId)
            )
        }

        override fun onLogImpression(ids: MBridgeIds) {
            XMediatorLogger.info(loggerCategoryFor(Category)) { ids.toString().ifEmpty { "onLogImpression" } }
            showListener?.onNetworkImpression()
        }

        override fun showFullScreen(ids: MBridgeIds) {
            XMediatorLogger.debug(loggerCategoryFor(Category)) { ids.toString().ifEmpty { "showFullScreen" } }
            showListener?.onShowed()
        }
    }

    private var bannerView: MBBannerView? = null

    override var networkImpressionAware: Boolean = true
    override var view: View? = null
    override var loadListener: LoadableListener? = null
    override var showListener: AdapterShowListener? = null

    override fun destroy() {
        XMediatorLogger.debug(loggerCategoryFor(Category)) { "onDestroy" }
        // release runs only when a load has stored a view; view itself stays assigned.
        bannerView?.release()
    }

    override fun load() {
        XMediatorLogger.debug(loggerCategoryFor(Category)) { "Loading banner" }
        val activity = activityWeakReference.get()
        // The activity is only weakly held. If it has been collected, the load fails with
        // MISSING_ACTIVITY before any view is created.
        if (activity == null) {
            this.loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(null, "MISSING_ACTIVITY"))
            return
        }

        val bannerView = MBBannerView(activity)
        // view is published before the request starts, so the core can reach the banner view as
        // soon as load returns.
        this.view = bannerView

        // Mrec asks for size type 2, and every other size, phone and tablet included, asks for
        // type 3. Both use zero width and height.
        val mintegralSize: MBBannerSize = when (bannerSize) {
            BannerSize.Mrec -> MBBannerSize(2, 0, 0)
            BannerSize.Phone, BannerSize.Tablet -> MBBannerSize(3, 0, 0)
            else -> MBBannerSize(3, 0, 0)
        }
        bannerView.init(mintegralSize, loadParams.unitId, loadParams.placementId)
        bannerView.setBannerAdListener(adListener)
        // A non-null bid token selects loadFromBid with that token; otherwise a plain load is
        // issued.
        loadParams.bidToken?.let {
            XMediatorLogger.debug(loggerCategoryFor(Category)) { "load from bid token" }
            bannerView.loadFromBid(it)
        } ?: run {
            XMediatorLogger.debug(loggerCategoryFor(Category)) { "load" }
            bannerView.load()
        }

        // Stored last, so destroy and the success callback see this view only once the request has
        // been started.
        this.bannerView = bannerView
    }
}
