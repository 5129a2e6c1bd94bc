/*
 * Wraps a banner load result so its loadable can be swapped for a cached ad on demand. Until
 * getFallbackLoadable finds an entry, getLoadable returns a PlaceholderAdapter and getResult
 * returns the result given at construction; a successful fallback replaces both with the popped
 * cache entry.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository

import com.drabenex.xmediator.core.domain.fullscreen.FullscreenAd2
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InternalLoadResult
import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadableResult
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

internal class BannerAdPromise(
    private val cacheService: AdCacheService,
    private var internalLoadResult: InternalLoadResult,
) : LoadableResult {

    private var loadable: Loadable = PlaceholderAdapter()

    override fun getLoadable(): Loadable = loadable

    override fun getResult(): InternalLoadResult =
        internalLoadResult

    override fun setFullScreenListener(listener: FullscreenAd2.ExpirationHandler?) {
        // Banner does not support this
    }

    override fun getFallbackLoadable(): Loadable {

        // Takes the next cached ad without checking readiness or ad type; an empty cache leaves
        // the placeholder and original result in place and only logs a warning.
        cacheService.pop()?.let {
            loadable = it.adapter
            it.refreshLoadInfo()
            internalLoadResult = it.internalResult
        } ?: XMediatorLogger.warning(Category.adRepository) { emptyCacheMessage() }

        return loadable
    }

    private companion object {

        fun emptyCacheMessage(): String =
            "AdPromiseBanner Cache is empty when consuming"
    }
}
