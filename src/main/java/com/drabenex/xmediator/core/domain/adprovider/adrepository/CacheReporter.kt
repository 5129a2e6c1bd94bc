/*
 * Builds a per-phase snapshot of cached ads and cached instances for the AdCacheLookup interface.
 * Nothing is built and null is returned when the report toggle is off or both configs are null.
 * Otherwise each half is built on its own and left null when its config, or for instances the
 * cache, is missing. Both halves run through one generic pipeline: group by partner name, keep the
 * first entries per partner, filter by partner and phase, map to CacheInstance, then cap the
 * total.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository

import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.CacheInstance
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.CacheReportConfig
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.CacheState
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.CachesState
import com.drabenex.xmediator.core.domain.cache.CacheInfo
import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadedAd
import com.drabenex.xmediator.core.domain.waterfall.instancecaching.InstanceCache
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

internal class CacheReporter(
    private val adConfig: CacheReportConfig?,
    private val instanceConfig: CacheReportConfig?,
    private val reportMapper: AdCacheService?,
    private val instanceCache: InstanceCache?
) : AdCacheLookup {
    override fun findCachedAd(phase: String): CachesState? {
        val enabled = XMediatorToggles.sendCacheReport
        if (!enabled) return null
        if (adConfig == null && instanceConfig == null) return null

        XMediatorLogger
            .info(Category.cacheStatusTag) { describeConfigs() }

        return CachesState(
            adCacheState = adConfig?.let { reportMapper!!.getAll().buildAdReport(it, phase) },
            instanceCacheState = if (instanceConfig != null && instanceCache != null) {
                // The instance half needs both its config and the cache; the ad half needs only
                // adConfig.
                instanceCache.buildReport(instanceConfig, phase)
            } else {
                null
            }
        ).also {
            XMediatorLogger
                .info(Category.cacheStatusTag) { describeStatus(it) }
        }

    }

    private fun describeConfigs(): String =
        "Created with ad Config: $adConfig & instance Config: $instanceConfig"

    private fun describeStatus(status: CachesState) =
        "Created status: $status"

    private companion object {
        private fun List<LoadedAd.Summary>.buildAdReport(config: CacheReportConfig, phase: String): CacheState =
            buildReport(config, ::placementIdOfResult, ::toWaterfallPlacement, phase)

        private fun InstanceCache.buildReport(config: CacheReportConfig, phase: String): CacheState =
            instances.buildReport(config, ::placementIdOf, ::toCachedPlacement, phase)

        /**
         * Instances are grouped by their partner field, while ad summaries are grouped by the
         * success result's information name.
         */
        private fun placementIdOf(it: CacheInfo): String = it.partner

        private fun toCachedPlacement(it: CacheInfo) = CacheInstance(
            id = it.id,
            partner = it.partner,
            ecpm = it.ecpm,
            priority = it.priority,
        )

        private fun placementIdOfResult(it: LoadedAd.Summary): String = it.successResult.information.name

        private fun toWaterfallPlacement(it: LoadedAd.Summary) = CacheInstance(
            id = it.successResult.information.id,
            partner = it.successResult.information.name,
            ecpm = it.successResult.ecpm,
            priority = it.successResult.information.priority,
        )

        /**
         * Example: five items with partners A, A, A, B, B, maxPartnerSize 2, partnerFilter [A],
         * maxSize 1 give 4 after capping, 2 after filtering, and CacheState(5, [first A]). The
         * first value is the receiver's size, so it counts every entry before capping and
         * filtering. Capping runs before filtering, and groupBy keeps first-seen order.
         */
        private fun <T> List<T>.buildReport(
            config: CacheReportConfig,
            placementIdProvider: (T) -> String,
            placementMapper: (T) -> CacheInstance, phase: String,
        ) = groupBy { placementIdProvider.invoke(it) }
            .map { (_, placements) -> placements.take(config.maxPartnerSize ?: placements.size) }
            .flatten()
            .filter {
                val partnerId = placementIdProvider.invoke(it)
                // A null or empty partner filter admits every partner, and an empty phase list
                // admits every phase; the phase test ignores the item, so it keeps or drops the
                // whole list.
                val partnerMatches = config.partnerFilter.run { isNullOrEmpty() || contains(partnerId) }
                val phaseMatches = config.phases.run { isEmpty() || contains(phase) }
                partnerMatches && phaseMatches
            }
            .map(placementMapper)
            .let { CacheState(size, it.take(config.maxSize ?: it.size)) }
    }
}
