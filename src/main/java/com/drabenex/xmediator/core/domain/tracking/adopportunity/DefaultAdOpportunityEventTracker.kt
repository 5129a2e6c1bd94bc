/*
 * Turns an ad opportunity event into a batched AdOpportunity tracking event when the tracker for
 * the event's ad type accepts that event. It gathers the placement ids that currently have ads
 * ready. These are the cached entries of each relevant ad format, plus loaded ad objects of the
 * same type whose placements appear in no default ad provider config. It then asks the capping
 * engine whether the ad space is blocked, builds a payload holding both results, and hands it to
 * the batch processor.
 */
package com.drabenex.xmediator.core.domain.tracking.adopportunity

import com.drabenex.xmediator.core.api.Native
import com.drabenex.xmediator.core.api.entities.AdOpportunityEvent
import com.drabenex.xmediator.core.domain.adprovider.adrepository.AdCacheStore
import com.drabenex.xmediator.core.domain.adprovider.adrepository.CacheRegistry
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdFormat2
import com.drabenex.xmediator.core.domain.capping.domain.engine.CappingEngine
import com.drabenex.xmediator.core.domain.tracking.TrackingEvent
import com.drabenex.xmediator.core.domain.tracking.batch.BatchEvent
import com.drabenex.xmediator.core.domain.tracking.batch.BatchEventFactory
import com.drabenex.xmediator.core.domain.tracking.batch.BatchEventProcessor
import com.drabenex.xmediator.core.domain.tracking.batch.BatchPayload
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.infrastructure.repositories.InitializationRepository
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

internal class DefaultAdOpportunityEventTracker(
    private val batchEventFactory: BatchEventFactory,
    private val batchNotifierService: BatchEventProcessor,
    private val decisionEngine: CappingEngine,
    private val adCacheServiceFactory: CacheRegistry,
    private val loadedAdObjectsRegistry: LoadedAdObjectsRegistry,
    private val interchangeableConfigService: AdCacheStore,
) : AdOpportunityEventHandler {

    override suspend fun handle(event: AdOpportunityEvent) {
        XMediatorLogger.info(Category.adOpportunity) { trackingMessage(event) }
        // When the ad type's tracker rejects AdOpportunity, nothing is computed or sent and only
        // the filtered-out message is logged.
        if (InitializationRepository.getTrackerForAdType(event.adType)
                .accepts(TrackingEvent.AdOpportunity)
        ) {
            // With the legacy toggle on, only the representative format of the ad type is checked;
            // otherwise filterCached decides which formats count, so the list may be empty.
            val adSources =
                if (XMediatorToggles.useLegacyAdOpportunityTracking) listOf(event.adType.toAdEntity())
                else interchangeableConfigService.filterCached(event.adType.toAdEntity())

            val allPlacementIds = mutableListOf<String>()

            // Ids repeated across formats stay in this list for now; toSet removes them when the
            // payload is built.
            adSources.forEach { adFormat ->
                val cacheService = adCacheServiceFactory.getOrCreate(adFormat)
                val cachePlacementIds = cacheService.getAll().map { entry -> entry.internalLoadResult.placementId }
                allPlacementIds.addAll(cachePlacementIds)
            }

            // Registry values are pairs of (adType, placementId); only objects of the event's ad
            // type contribute, and several objects may share one placement.
            val loadedPlacementIds = loadedAdObjectsRegistry.objects
                .filter { (_, pair) -> pair.first == event.adType }
                .map { (_, pair) -> pair.second }

            val placementIdSource = InitializationRepository.defaultAdProviders.adTypeConfigs.flatMap { provider ->
                (provider.eagerPlacements + provider.lazyPlacements).map { it.id }
            }
            // Loaded ad objects whose placements are not served by any ad provider
            val lazyPlacementIdsNotInRegistry = loadedPlacementIds.filter { !placementIdSource.contains(it) }
            // toSet keeps each placement once: two loaded banners on placement P add P only once.
            allPlacementIds.addAll(lazyPlacementIdsNotInRegistry.toSet())

            // An empty blockedBy means no capping rule blocks this ad type and ad space.
            val cappingInfo = decisionEngine.evaluate(event.adType, event.adSpace)
            // The two booleans record whether any placement id was found and whether any capping
            // rule blocks; the sets carry the deduplicated ids and rules.
            val payload = BatchPayload.AdOpportunity(
                event.adType,
                event.adSpace,
                allPlacementIds.isNotEmpty(),
                cappingInfo.blockedBy.isNotEmpty(),
                allPlacementIds.toSet(),
                cappingInfo.blockedBy.toSet()
            )
            // The factory wraps the payload under the AdOpportunity event type, and the first
            // argument is left null for this event.
            val adOpportunityEvent = batchEventFactory.createEvent(
                null,
                TrackingEvent.AdOpportunity,
                payload
            )
            XMediatorLogger.info(Category.adOpportunity) { batchAddedMessage(adOpportunityEvent) }
            batchNotifierService.process(adOpportunityEvent)
        } else {
            XMediatorLogger.info(Category.adOpportunity) { filteredOutMessage() }
        }
    }

    companion object {
        fun trackingMessage(event: AdOpportunityEvent) = "Tracking ad opportunity event: $event"
        fun filteredOutMessage() = "Event was filtered out: ${TrackingEvent.AdOpportunity}"
        fun batchAddedMessage(event: BatchEvent) = "Adding batch event with payload ${event.payload}"

        /**
         * Maps each ad type to one representative format used for cache lookups: native uses the
         * standard size and banner the phone size.
         */
        private fun AdType.toAdEntity(): AdFormat2 = when (this) {
            AdType.INTERSTITIAL -> AdFormat2.FullScreenFormat(AdFormat2.FullScreenType.Interstitial)
            AdType.NATIVE -> AdFormat2.NativeFormat(Native.Size.STANDARD)
            AdType.REWARDED -> AdFormat2.FullScreenFormat(AdFormat2.FullScreenType.Rewarded)
            AdType.BANNER -> AdFormat2.BannerFormat(AdFormat2.BannerSize.Phone)
            AdType.APP_OPEN -> AdFormat2.FullScreenFormat(AdFormat2.FullScreenType.AppOpen)
        }
    }
}
