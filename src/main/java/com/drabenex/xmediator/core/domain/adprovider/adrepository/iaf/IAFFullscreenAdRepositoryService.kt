/*
 * Serves fullscreen ad requests by starting the primary filler and waiting for whichever cache
 * first reports an added ad. loadAd suspends through wrapCallback into startGetAd, which registers
 * one MultiAdCacheObserver on every cache service and then launches the primary filler's load by
 * placement. The first onAdded call wins through an atomic flag, builds an IAFFullscreenCacheState
 * from the shared AdPromiseFactory settings and the best picked result, detaches itself from all
 * caches and resumes the caller with success. The factory and the coroutine scope are shared by
 * every request and every state built here.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository.iaf

import com.drabenex.xmediator.core.domain.adprovider.adrepository.AdCacheService
import com.drabenex.xmediator.core.domain.adprovider.adrepository.AdRepositoryLoader
import com.drabenex.xmediator.core.domain.adprovider.adrepository.AdRepositoryService
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdFormat2
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdRequest
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdTypeConfig
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.IafConfig
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadableResult
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallResult
import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadedAd
import com.drabenex.xmediator.core.infrastructure.providers.ShortUuidProvider
import com.drabenex.xmediator.core.infrastructure.repositories.ViewabilityConfigurationService
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.core.utils.wrapCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.util.LinkedHashMap
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean

internal class IAFFullscreenAdRepositoryService(
    primaryAdCacheType: AdFormat2,
    private val primaryFillerService: AdRepositoryLoader,
    private val cacheServices: LinkedHashMap<AdFormat2, AdCacheService>,
    fillerServices: LinkedHashMap<AdFormat2, AdRepositoryLoader>,
    private val rules: List<IafConfig.RuleConfig>,
    coroutineDispatchers: CoroutineDispatchers,
    uuidGenerator: ShortUuidProvider,
    viewabilityConfigurationService: ViewabilityConfigurationService,
) : AdRepositoryService {

    private val name = "$primaryAdCacheType(IAFFullscreenAdRepositoryService)"
    /**
     * SupervisorJob keeps one failed launched load from cancelling the scope and the loads that
     * later requests and cache states launch in it.
     */
    private val coroutineScope =
        CoroutineScope(SupervisorJob() + coroutineDispatchers.ioDispatcherLazy.value)
    /**
     * Holds the format, caches, fillers, scope and services that each IAFFullscreenCacheState is
     * built from, and picks the best result for an added ad.
     */
    private val fullscreenCache = AdPromiseFactory(
        primaryAdCacheType,
        cacheServices,
        fillerServices,
        coroutineScope,
        uuidGenerator,
        viewabilityConfigurationService,
        coroutineDispatchers
    )

    /**
     * Only the primary filler is started with the ad unit config; the other fillers are passed on
     * to the factory instead.
     */
    override suspend fun startBannerServices(adTypeConfig: AdTypeConfig) {
        RuleSelectorLogger.logDebug(name) { startMessage() }
        primaryFillerService.loadAdUnit(adTypeConfig)
    }

    /**
     * Suspends until some cache reports an added ad; the value returned here is always the success
     * side, carrying an IAFFullscreenCacheState.
     */
    override suspend fun loadAd(request: AdRequest): Either<WaterfallResult, LoadableResult> {
        RuleSelectorLogger.logDebug(name) { getAdMessage(request) }

        return wrapCallback { cb ->
            startGetAd(request, cb)
        }
    }

    /**
     * Only logs the id; nothing is released or removed from a cache here.
     */
    override suspend fun destroyAdById(adId: String) {
        RuleSelectorLogger.logDebug(name) { onCloseMessage(adId) }
    }

    private fun onCloseMessage(adId: String): String {
        return "#onClose $adId"
    }

    private fun startMessage(): String {
        return "#start"
    }

    private fun getAdMessage(request: AdRequest): String {
        return "#getAd $request"
    }

    private fun startGetAd(
        request: AdRequest,
        continuation: SafeContinuation<Either<WaterfallResult, LoadableResult>>
    ) {
        // A new observer per request, so each waiting caller is resumed by its own observer.
        val multiCache = MultiAdCacheObserver(cacheServices) { result ->
            continuation.resume(success(result))
        }
        // Observers are registered before the load is launched so an ad added as soon as the
        // filler finishes is not missed.
        cacheServices.values.forEach { it.addObserver(multiCache) }
        // Launched so startGetAd returns at once; the caller stays suspended until the observer's
        // callback resumes it.
        coroutineScope.launch {
            primaryFillerService.loadAdByKey(request.placementId)
        }
    }

    /**
     * Will be notified when the first cache will have been fetched
     */
    inner class MultiAdCacheObserver(
        private val cacheServices: LinkedHashMap<AdFormat2, AdCacheService>,
        private val callback: (result: LoadableResult) -> Unit
    ) : AdCacheService.CacheObserver {

        /**
         * Several caches, possibly on different threads, can report ads; getAndSet lets only the
         * first report build a state and resume the caller.
         */
        private val notified = AtomicBoolean(false)

        override fun onAdded(ad: LoadedAd.Summary) {
            if (notified.getAndSet(true)) {
                return
            }

            // The reporting ad goes through pickBestResult, which may choose a different result;
            // its internalLoadResult becomes the state's initial result.
            val internalLoadResult = fullscreenCache.pickBestResult(ad).internalLoadResult
            val cacheState =
                IAFFullscreenCacheState(
                    fullscreenCache.primaryAdCacheType,
                    fullscreenCache.cacheServices,
                    fullscreenCache.fillerServices,
                    rules,
                    fullscreenCache.coroutineScope,
                    internalLoadResult,
                    RuleSelector,
                    UUID.randomUUID().toString(),
                    fullscreenCache.viewabilityConfigurationService,
                    fullscreenCache.coroutineDispatchers
                )
            // Done before the callback so later additions in any cache no longer reach this
            // finished observer.
            cacheServices.values.forEach { it.removeObserver(this) }

            callback(cacheState)
        }

        override fun toString(): String {
            return "MultiAdCacheObserver"
        }
    }


}
