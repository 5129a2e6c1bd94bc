/*
 * Puts a newly loaded native ad into the banner container during autorefresh. The container is
 * cleared first, and if it no longer exists the new ad is destroyed. A successful show destroys
 * and replaces the owner's current ad, then fires the load and show callbacks. A failed show
 * destroys the new ad and, when an interval is set, schedules another refresh.
 */
package com.drabenex.xmediator.core.api

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.native_.NativeAd
import com.drabenex.xmediator.core.domain.native_.NativeShowConfiguration
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InstanceResultMapper
import com.drabenex.xmediator.core.utils.logging.Level

internal suspend fun Native.autorefreshShow(
    ad: NativeAd,
    request: NativeShowConfiguration,
    autorefreshListener: Native.AutorefreshListener
) {
    bannerHolder.view?.removeAllViews()
    // The destroy runs after logging, and the function returns without showing.
    val view = bannerHolder.view ?: return logger.log(Level.ERROR) {
        "[${this.javaClass.simpleName}($uuid)] isAutorefreshing: Banner not visible anymore"
    }.also {
        ad.destroy()
    }
    val result = ad.show(view, request.configuration, request.adSpace, listener)
    when (result) {
        is Either.Success -> {
            logger.log(Level.INFO) { "[${this.javaClass.simpleName}($uuid)] Autorefresh success for $request" }
            // The old ad is destroyed before it is replaced, so the owner keeps only the ad now on
            // screen.
            autorefreshListener.owner.currentAd.destroy()
            autorefreshListener.owner.currentAd = ad
            listener?.onLoaded(InstanceResultMapper.toLoadResult(result.value.result))
            listener?.onShowed()
            handleShowSuccess(result.value)
        }

        is Either.Error -> {
            logger.log(Level.INFO) { "[${this.javaClass.simpleName}($uuid)] Autorefresh error $request: $result" }
            ad.destroy()
            // Re-read because the holder's view may have changed since the first check.
            val bannerView = bannerHolder.view ?: return logger.log(Level.ERROR) {
                "[${this.javaClass.simpleName}($uuid)] isAutorefreshing: Banner not visible anymore"
            }
            refreshInterval?.let {
                refreshScheduler.scheduleRefresh(
                    interval = it,
                    bannerView = bannerView
                )
            }
        }
    }

}
