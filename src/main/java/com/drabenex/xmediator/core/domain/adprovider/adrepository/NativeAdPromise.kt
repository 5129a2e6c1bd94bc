/*
 * Wraps a native ad load result and, on demand, replaces its PlaceholderAdapter loadable with the
 * first ready native ad from the cache. getFallbackLoadable drives findReadyResult, which loops
 * over popped entries; on success both loadable and the stored result switch to that entry, and
 * with an empty or all-stale cache they stay unchanged.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository

import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable
import com.drabenex.xmediator.core.domain.native_.NativeAdapter
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InternalLoadResult
import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadableResult
import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadedAd
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.core.domain.fullscreen.FullscreenAd2

internal class NativeAdPromise(
    private val cacheService: AdCacheService,
    private var internalLoadResult: InternalLoadResult,
) : LoadableResult {

    private var loadable: Loadable = PlaceholderAdapter()

    override fun getLoadable(): Loadable = loadable

    override fun getResult(): InternalLoadResult =
        internalLoadResult

    override fun setFullScreenListener(listener: FullscreenAd2.ExpirationHandler?) {
        // Native does not support this
    }

    override fun getFallbackLoadable(): Loadable {

        findReadyResult()?.let {
            loadable = it.adapter
            it.refreshLoadInfo()
            internalLoadResult = it.internalResult
        }

        XMediatorLogger.debug(Category.adRepository) { consumeMessage() }
        return loadable
    }

    private fun findReadyResult(): LoadedAd? {
        var loadedAd: LoadedAd? = cacheService.pop()

        while (loadedAd != null) {
            // An entry counts as usable only if its adapter is a NativeAdapter and isReady returns
            // true; anything else is logged, destroyed and dropped, and the loop pops the next
            // one.
            when ((loadedAd.adapter as? NativeAdapter)?.takeIf { it.isReady() }) {
                null -> {
                    XMediatorLogger.warning(Category.adRepository) { noLongerAvailableMessage(loadedAd) }
                    loadedAd.adapter.destroy()
                    loadedAd = cacheService.pop()
                }
                else -> {
                    return loadedAd
                }
            }
        }

        return null
    }

    /**
     * Reports an empty cache by checking whether loadable is still the placeholder, so it is only
     * meaningful after the swap in getFallbackLoadable.
     */
    private fun consumeMessage() =
        "AdPromiseNative consume. Cache is empty = ${loadable is PlaceholderAdapter}"

    private fun noLongerAvailableMessage(loadedAd: LoadedAd?) =
        " AdPromiseNative - no longer available $loadedAd"
}
