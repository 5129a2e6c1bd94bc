/*
 * Adapts a Prebid Mobile DisplayView to the mediation BannerAdapter contract. load passes the
 * banner's width and height and the load params to PrebidMobileParams.createFrom, then builds the
 * DisplayView from the configuration and bid response it returns. One DisplayViewListener forwards
 * load outcomes to loadListener and display, click and close events to showListener. Events that
 * arrive while the matching listener is null are dropped.
 */
package com.drabenex.xmediator.mediation.prebid_mobile

import android.content.Context
import android.view.View
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.prebid_mobile.domain.entities.PrebidMobileLoadParams
import com.drabenex.xmediator.mediation.prebid_mobile.domain.entities.PrebidMobileParams
import com.drabenex.xmediator.mediation.prebid_mobile.utils.loggerCategory
import org.prebid.mobile.api.exceptions.AdException
import org.prebid.mobile.api.rendering.DisplayView
import org.prebid.mobile.rendering.bidding.listeners.DisplayViewListener

internal class PrebidMobileBannerAdapter(
    private val loadParams: PrebidMobileLoadParams,
    private val context: Context,
    private val bannerSize: BannerSize,
    private val logTag: String,
) : BannerAdapter {

    override var loadListener: LoadableListener? = null
    override var showListener: AdapterShowListener? = null
    override var view: View? = null
    /**
     * Paired with onAdDisplayed, which reports the impression through
     * showListener.onNetworkImpression.
     */
    override var networkImpressionAware: Boolean = true


    private val listener: DisplayViewListener = object : DisplayViewListener {
        override fun onAdLoaded() {
            XMediatorLogger.info(Category.loggerCategory) { "$logTag onLoad" }
            loadListener?.onLoaded()
        }

        override fun onAdDisplayed() {
            XMediatorLogger.info(Category.loggerCategory) { "$logTag onDisplayed" }
            showListener?.onNetworkImpression()
        }

        override fun onAdFailed(exception: AdException) {
            // The same exception.b value is logged and used as the error description, so both
            // carry identical text.
            XMediatorLogger.warning(Category.loggerCategory) { "$logTag onAdFailed with error: ${exception.b}" }
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(errorDescription = exception.b))
        }

        override fun onAdClicked() {
            XMediatorLogger.info(Category.loggerCategory) { "$logTag onClicked" }
            showListener?.onClicked()
        }

        override fun onAdClosed() {
            XMediatorLogger.info(Category.loggerCategory) { "$logTag onClosed" }
            showListener?.onDismissed()
        }
    }


    override fun load() {
        val width: Int = bannerSize.width
        val height: Int = bannerSize.height

        // The outcome arrives through the callback rather than as a return value, so both branches
        // below run inside it.
        PrebidMobileParams.createFrom(width, height, {result->
                when (result) {
                    is Either.Success -> {
                        XMediatorLogger.info(Category.loggerCategory) { "$logTag onParamSuccess" }
                        val (adConfiguration, bidResponse) = result.value

                        // Assigning the view does not report success; loadListener hears onLoaded
                        // only when the DisplayView later calls onAdLoaded.
                        view = DisplayView(context, listener, adConfiguration, bidResponse)
                    }

                    is Either.Error -> {
                        XMediatorLogger.warning(Category.loggerCategory) { "$logTag onFailedToResolveAdm with error: ${result.error}" }
                        // No DisplayView is created on this path, so view keeps its previous
                        // value.
                        loadListener?.onFailedToLoad(result.error)
                    }
                }
            },
            loadParams,
            true
        )
    }

    override fun destroy() {
        XMediatorLogger.info(Category.loggerCategory) { "$logTag onDestroy" }
        // Only the adapter's reference is cleared; loadListener and showListener keep their
        // values.
        view = null
    }

}
