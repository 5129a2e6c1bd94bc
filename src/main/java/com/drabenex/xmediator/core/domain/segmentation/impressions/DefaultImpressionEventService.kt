/*
 * Records shown ad impressions in a Room-backed repository and forwards the aggregate queries
 * (averages, sums, counts, duration updates) to it unchanged. recordInitialization stores a
 * RetryPolicy that later decides whether recordImpression drops banner (and optionally native)
 * impressions. That same call may delete rows older than the policy's timeoutMs and trims rows per
 * ad type down to its maxAttempts. XMediatorToggles flags decide whether age cleanup runs and
 * whether native impressions follow the banner settings.
 */
package com.drabenex.xmediator.core.domain.segmentation.impressions

import com.drabenex.xmediator.core.domain.core.WallClock
import com.drabenex.xmediator.core.domain.initialization.SessionManager2
import com.drabenex.xmediator.core.domain.initialization.entities.RetryPolicy
import com.drabenex.xmediator.core.domain.segmentation.impressions.repository.room.RoomImpressionRepository
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.utils.XMediatorToggles

/**
 * A service for recording shown impressions.
 * Stored impressions are pruned on SDK initialization.
 */
internal class DefaultImpressionEventService(
    private val repository: RoomImpressionRepository,
    timeProvider: WallClock,
    private val sessionIdProvider: SessionManager2,
) : ImpressionEventService {

    /**
     * Null until recordInitialization runs; while it is null, shouldSkip returns false, so every
     * impression is stored.
     */
    private var initialization: RetryPolicy? = null

    override suspend fun recordImpression(
        id: String,
        placementId: String,
        adType: AdType,
        auctionPrice: Float,
        instanceId: String?,
    ) {
        val skipResult = shouldSkip(adType)
        if (skipResult) return

        // The session id is read from the current session at record time, and the timestamp is
        // wall time in milliseconds.
        val impressionEntity = Impression(
            id = id,
            sessionId = sessionIdProvider.currentSession.sessionId,
            timestamp = System.currentTimeMillis(),
            placementId = placementId,
            adType = adType,
            price = auctionPrice,
            extraInfo = instanceId
        )
        repository.addImpression(impressionEntity)
    }

    override suspend fun averageDuration(filters: LinkedHashSet<ImpressionFilter>) =
        repository.averageDuration(filters)

    override suspend fun averageEcpm(filters: LinkedHashSet<ImpressionFilter>) =
        repository.averageEcpm(filters)

    override suspend fun sumEcpm(filters: LinkedHashSet<ImpressionFilter>) =
        repository.sumEcpm(filters)

    override suspend fun sumDuration(filters: LinkedHashSet<ImpressionFilter>) =
        repository.sumDuration(filters)

    override suspend fun updateDuration(sessionId: String, duration: Long) =
        repository.updateDuration(sessionId, duration)

    override suspend fun recordInitialization(retryPolicy: RetryPolicy) {
        this.initialization = retryPolicy
        if (XMediatorToggles.isImpressionDbCleanupEnabled) {
            val timeoutMs = retryPolicy.timeoutMs
            // For example, with now at 1,000,000 and timeoutMs at 60,000, the threshold is 940,000
            // and earlier rows are deleted.
            val timeThreshold = System.currentTimeMillis() - timeoutMs
            repository.deleteOlderThan(timeThreshold)
        }
        // A null maxAttempts leaves row counts untouched.
        retryPolicy.maxAttempts?.let { maxRows ->
            trimImpressions(AdType.BANNER, maxRows)
            if (XMediatorToggles.nativeSharesBannerImpressionDbSettings) {
                trimImpressions(AdType.NATIVE, maxRows)
            }
        }
    }

    private suspend fun trimImpressions(
        adType: AdType,
        maxRows: Int,
    ) {
        val count = repository.countImpressions(adType)
        // For example, a count of 120 with maxRows 100 deletes the 20 oldest rows of that type;
        // counts at or below the limit are left alone.
        if (count <= maxRows) return

        repository.deleteOldestImpressions(adType, count - maxRows)
    }

    override suspend fun countImpressions(filters: LinkedHashSet<ImpressionFilter>): Int {
        return repository.countImpressions(filters)
    }

    private fun shouldSkip(adType: AdType): Boolean {
        val currentInitialization = this.initialization ?: return false
        // The policy's flag carries the config's exclude_ban: true drops banner impressions.
        val bannerImpressionsDisabled = currentInitialization.enabled
        val nativeAdType = adType == AdType.NATIVE
        // Native is treated like banner only when the shared-settings toggle is on.
        val skipNative = XMediatorToggles.nativeSharesBannerImpressionDbSettings && nativeAdType
        val isBanner = adType == AdType.BANNER
        return if (isBanner || skipNative) {
             bannerImpressionsDisabled
        } else {
            // All other ad types are always recorded.
            false
        }
    }
}
