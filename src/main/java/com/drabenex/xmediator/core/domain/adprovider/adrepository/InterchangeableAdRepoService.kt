/*
 * Serves one ad request from two interchangeable caches, rewarded and interstitial, filled by
 * separate loaders. loadAd suspends until a one-shot observer, registered on both caches, sees the
 * first added ad and wraps it in an InterchangeableFullscreenAdapter. Only then is the caller's
 * continuation resumed. When that adapter's ad closes, or destroyAdById is called, the matching
 * filler loads again so the caches are refilled. All loads run in a shared IO scope owned by the
 * service.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository

import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdFormat2
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdRequest
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdTypeConfig
import com.drabenex.xmediator.core.domain.adprovider.adrepository.utils.AdRepoLogger
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadableResult
import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadedAd
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallResult
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.wrapCallback
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

internal class InterchangeableAdRepoService(
    coroutineDispatchers: CoroutineDispatchers,
    private val rewardedCacheService: AdCacheService,
    private val interstitialCacheService: AdCacheService,
    private val primaryFillerService: AdRepositoryLoader,
    private val rewardedFillerService: AdRepositoryLoader,
    private val interstitialFillerService: AdRepositoryLoader,
    private val interchangeableFullscreenPromiseFactory: PromiseCacheSelector,
    primaryAdCacheType: AdFormat2,
) : AdRepositoryService {

    /**
     * Prefix for every log line from this service, so its output can be told apart per primary
     * format.
     */
    private val logTag = "$primaryAdCacheType(interchangeable-adRepository)"

    /**
     * SupervisorJob keeps one failed load from cancelling the other launched loads or the scope
     * itself.
     */
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + coroutineDispatchers.ioDispatcherLazy.value)

    /**
     * Only the primary filler is started here; the rewarded and interstitial fillers are not
     * touched.
     */
    override suspend fun startBannerServices(typeConfig: AdTypeConfig) {
        primaryFillerService.loadAdUnit(typeConfig)
    }

    override suspend fun loadAd(request: AdRequest): Either<WaterfallResult, LoadableResult> {
        // Suspends until the continuation is resumed, which happens only in the observer callback.
        // The result is always wrapped as success.
        return wrapCallback { continuation ->
            AdRepoLogger.logDebug(logTag) { "getAd: $request" }

            val cacheObserver =
                InterchangeableCacheObserver(
                    rewardedCacheService,
                    interstitialCacheService,
                    interchangeableFullscreenPromiseFactory,
                    { ad ->
                        scope.launch {
                            when (ad.internalResult.adType) {
                                AdType.REWARDED -> rewardedFillerService.loadAdByKey(key = ad.internalResult.placementId)
                                AdType.INTERSTITIAL -> interstitialFillerService.loadAdByKey(key = ad.internalResult.placementId)
                                else -> AdRepoLogger.logDebug(logTag) { "Unexpected ad type in onClosed: ${ad.internalResult.adType}" }
                            }
                        }
                    },
                    { result -> continuation.resume(result.success()) },
                )

            // Both observers are registered before the load is launched, so an ad added by that
            // load cannot be missed.
            rewardedCacheService.addObserver(cacheObserver)
            interstitialCacheService.addObserver(cacheObserver)
            scope.launch {
                primaryFillerService.loadAdByKey(key = request.placementId)
            }
        }
    }

    /**
     * The id is used as a load key on both fillers, which reloads both caches whatever type the
     * closed ad had.
     */
    override suspend fun destroyAdById(adId: String) {
        AdRepoLogger.logDebug(logTag) { "#onClose $adId" }
        rewardedFillerService.loadAdByKey(adId)
        interstitialFillerService.loadAdByKey(adId)
    }

    /**
     * A one-shot cache observer for this interchangeable system. On the first added ad it builds the
     * interchangeable result, unregisters itself from both caches and hands the result to the callback.
     */
    private class InterchangeableCacheObserver(
        private val rewardedCacheService: AdCacheService,
        private val interstitialCacheService: AdCacheService,
        private val interchangeableFullscreenPromiseFactory: PromiseCacheSelector,
        private val onClosed: (LoadedAd) -> Unit,
        private val callback: (LoadableResult) -> Unit,
    ) : AdCacheService.CacheObserver {
        /**
         * Guards against both caches reporting added ads; only the first onAdded call builds the
         * result.
         */
        private val called = AtomicBoolean(false)

        override fun onAdded(added: LoadedAd.Summary) {
            // getAndSet is atomic, so concurrent notifications from the two caches still produce a
            // single adapter and a single callback.
            if (!called.getAndSet(true)) {
                // The adapter takes its cache services and primary type from the selector, not
                // from this observer's fields. Its load result comes from selectBestInstance
                // applied to the ad that was just added.
                val interchangeableFullscreenAdapter = InterchangeableFullscreenAdapter(
                    interchangeableFullscreenPromiseFactory.rewardedCacheService,
                    interchangeableFullscreenPromiseFactory.interstitialCacheService,
                    interchangeableFullscreenPromiseFactory.primaryAdType,
                    onClosed,
                    interchangeableFullscreenPromiseFactory.selectBestInstance(added).internalLoadResult,
                )
                // Unregistering from both caches stops later additions from reaching this spent
                // observer.
                rewardedCacheService.removeObserver(this)
                interstitialCacheService.removeObserver(this)
                callback(interchangeableFullscreenAdapter)
            }
        }

        override fun toString(): String = "InterchangeableCacheObserver"
    }
}
