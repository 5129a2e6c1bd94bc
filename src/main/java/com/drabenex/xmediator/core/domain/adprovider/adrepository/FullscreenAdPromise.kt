/*
 * Wraps a fullscreen load result whose loadable is filled lazily from the ad cache.
 * getFallbackLoadable pops entries until one is usable, then swaps in its adapter and load result;
 * if none is usable, the PlaceholderAdapter and original result stay. Interstitial, rewarded and
 * app-open entries must report ready; otherwise each is passed to the optional callback, destroyed
 * and skipped.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository

import com.drabenex.xmediator.core.domain.fullscreen.FullscreenAd2
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable
import com.drabenex.xmediator.core.domain.mediation.adapters.Showable
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InternalLoadResult
import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadableResult
import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadedAd
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

internal class FullscreenAdPromise(
    private val cacheService: AdCacheService,
    private var internalLoadResult: InternalLoadResult,
    private val onResultCallback: ((LoadedAd?) -> Unit)?,
) : LoadableResult {

    private var loadable: Loadable = PlaceholderAdapter()

    override fun getLoadable(): Loadable = loadable

    override fun getResult(): InternalLoadResult =
        internalLoadResult

    /**
     * Left empty, so this promise keeps no expiration listener.
     */
    override fun setFullScreenListener(listener: FullscreenAd2.ExpirationHandler?) {
    }

    override fun getFallbackLoadable(): Loadable {

        findReadyResult()?.let {
            loadable = it.adapter
            // refreshLoadInfo runs a second time on the chosen entry, since findReadyResult
            // already called it.
            it.refreshLoadInfo()
            internalLoadResult = it.internalResult
        }

        XMediatorLogger.debug(Category.adRepository) { fullscreenCallingMessage() }
        return loadable
    }

    private fun findReadyResult(): LoadedAd? =
        cacheService.pop().let { loadedAd ->
            when (loadedAd) {
                null -> null
                else -> {
                    loadedAd.refreshLoadInfo()
                    val adType = loadedAd.internalResult.adType

                    when (adType) {
                        // Banner and native entries are accepted without any readiness check.
                        AdType.BANNER -> loadedAd
                        AdType.NATIVE -> loadedAd
                        AdType.INTERSTITIAL, AdType.REWARDED, AdType.APP_OPEN -> {
                            // An adapter that is not Showable counts as not ready, the same as
                            // isReady returning false.
                            when ((loadedAd.adapter as? Showable)?.isReady() == true) {
                                true -> loadedAd
                                else -> {
                                    // The stale entry reaches the callback before its adapter is
                                    // destroyed.
                                    onResultCallback?.invoke(loadedAd)
                                    XMediatorLogger.warning(Category.adRepository) { noLongerAvailableMessage(adType, loadedAd) }
                                    loadedAd.adapter.destroy()
                                    // Each recursive call pops one more entry, so the depth grows
                                    // with the number of consecutive stale ads.
                                    findReadyResult()
                                }
                            }
                        }
                    }
                }
            }
        }

    private companion object {

        fun fullscreenCallingMessage(): String =
            "AdPromiseFullscreen calling cacheService"

        fun noLongerAvailableMessage(adType: AdType, ad: LoadedAd?): String =
            " $adType - no longer available $ad"
    }
}
