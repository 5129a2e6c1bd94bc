/*
 * Serves ad requests for one ad format by waiting on the shared cache rather than returning a
 * loaded ad directly. loadAd registers a one-shot cache observer, then launches a fill for the
 * request's placement on a background scope. When the cache reports an addition, the observer
 * builds a format-specific promise and resumes the suspended caller with it. Fullscreen promises
 * report back on completion, which refreshes the ad's load info and starts a reload for its
 * placement.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository

import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdFormat2
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdRequest
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdTypeConfig
import com.drabenex.xmediator.core.domain.adprovider.adrepository.utils.AdRepoLogger.logDebug
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadableResult
import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadedAd
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallResult
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.core.utils.wrapCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class AdRepository(
    coroutineDispatchers: CoroutineDispatchers,
    private val cacheService: AdCacheService,
    private val adRepositoryFillerService: AdRepositoryLoader,
    private val adPromiseFactory: AdPromiseCreator,
    adCacheType: AdFormat2,
) : AdRepositoryService {

    private val logTag = "$adCacheType(adRepository)"

    /**
     * SupervisorJob keeps one failed background fill from cancelling the other coroutines launched
     * here, and the IO dispatcher is resolved when the repository is built.
     */
    private val scope = CoroutineScope(
        SupervisorJob() + coroutineDispatchers.ioDispatcherLazy.value,
    )

    override suspend fun startBannerServices(adTypeConfig: AdTypeConfig) {
        adRepositoryFillerService.loadAdUnit(adTypeConfig)
    }

    override suspend fun loadAd(
        request: AdRequest,
    ): Either<WaterfallResult, LoadableResult> = withContext(Dispatchers.IO) {
        // The suspended caller gets its value only through the continuation handed to
        // registerObserver, which resumes it with a success wrapping the promise the observer
        // builds.
        wrapCallback { continuation ->
            registerObserver(request, continuation)
        }
    }

    /**
     * Only logs and asks the loader to load the given key again, which is how the placement of a
     * finished fullscreen ad gets refilled.
     */
    override suspend fun destroyAdById(adId: String) {
        logDebug(logTag) { "#onClose $adId" }
        adRepositoryFillerService.loadAdByKey(adId)
    }

    private fun registerObserver(
        adRequest: AdRequest,
        continuation: SafeContinuation<Either<WaterfallResult, LoadableResult>>,
    ) {
        logDebug(logTag) { "getAd: $adRequest" }
        val observer = AdRepositoryCacheObserver(
            adCacheService = cacheService,
            adPromiseFactory = adPromiseFactory,
            onClosed = { onCacheAdded(it) },
            callback = { resumeWithResult(continuation, it) }
        )

        // The observer is added before the fill is launched, so an ad that the fill puts in the
        // cache cannot arrive before anyone is listening.
        cacheService.addObserver(observer)

        scope.launch {
            adRepositoryFillerService.loadAdByKey(adRequest.placementId)
        }
    }

    /**
     * Runs on the repository scope because the promise's result callback invokes it; after
     * refreshing load info it triggers a reload for the ad's placement.
     */
    private fun onCacheAdded(loaded: LoadedAd) = scope.launch {
        loaded.refreshLoadInfo()
        destroyAdById(loaded.internalResult.placementId)
    }

    private fun resumeWithResult(
        continuation: SafeContinuation<Either<WaterfallResult, LoadableResult>>,
        result: LoadableResult,
    ) {
        continuation.resume(result.success())
    }

    inner class AdRepositoryCacheObserver(
        private val adCacheService: AdCacheService,
        private val adPromiseFactory: AdPromiseCreator,
        private val onClosed: (LoadedAd) -> Unit,
        private val callback: (LoadableResult) -> Unit,
    ) : AdCacheService.CacheObserver {

        /**
         * Fires for any cache addition without checking the requested placement.
         */
        override fun onAdded(added: LoadedAd.Summary) {
            logDebug("") {
                "onAdded: cache hit with $added"
            }

            // Removing itself first keeps this observer one-shot, so its callback resumes the
            // continuation at most once.
            adCacheService.removeObserver(this)
            // Each branch uses whichever of the cache's best entry and the new summary pickResult
            // chooses, and falls back to the added summary when it returns null. Only the
            // fullscreen promise gets a completion callback, which forwards non-null results to
            // onClosed.
            val promise = when (adPromiseFactory.adCacheType) {
                is AdFormat2.BannerFormat -> BannerAdPromise(
                    cacheService = adPromiseFactory.cacheService,
                    internalLoadResult = (adPromiseFactory.pickResult(
                        adPromiseFactory.cacheService.getBest(),
                        added
                    ) ?: added).internalLoadResult,
                )

                is AdFormat2.NativeFormat -> NativeAdPromise(
                    cacheService = adPromiseFactory.cacheService,
                    internalLoadResult = (adPromiseFactory.pickResult(
                        adPromiseFactory.cacheService.getBest(),
                        added
                    ) ?: added).internalLoadResult,
                )

                is AdFormat2.FullScreenFormat -> FullscreenAdPromise(
                    cacheService = adPromiseFactory.cacheService,
                    internalLoadResult = (adPromiseFactory.pickResult(
                        adPromiseFactory.cacheService.getBest(),
                        added
                    ) ?: added).internalLoadResult,
                    onResultCallback = { it?.let(onClosed) }
                )
            }
            callback(promise)
        }

        override fun toString(): String {
            return "AdRepositoryCacheObserver"
        }
    }

}
