/*
 * Keeps per-placement waterfall responses with their store time, and per-placement TTLs, in two
 * concurrent maps keyed by placement id. A waterfall is stored only if a TTL for that placement
 * already exists. It is returned only while the time elapsed since storing is below that TTL, and
 * it is removed when a read finds it expired. Setting a null TTL drops both the TTL and the
 * waterfall, and clear empties both maps; the companion functions build the debug log texts
 * lazily.
 */
package com.drabenex.xmediator.core.infrastructure.api.cache

import com.drabenex.xmediator.core.domain.core.Clock2
import com.drabenex.xmediator.core.domain.core.MonotonicClock
import com.drabenex.xmediator.core.infrastructure.dto.WaterfallResponseDto
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import java.util.concurrent.ConcurrentHashMap

internal class WaterfallCacheRepository {

    companion object {
        fun clearingMessage(): String = "Clearing cache repository"
        fun emptyCacheMessage(placementId: String): String = "Cache empty for placement $placementId"
        fun emptyCacheLogMessage(placementId: String): String = "Cache empty for placement $placementId"
        fun cachedResponseMessage(placementId: String): String = "Returning cached response for placement $placementId"
        fun ttlRemovalMessage(placementId: String): String = "Removing cache for placement $placementId because ttl is null"
        fun savingResponseMessage(placementId: String): String = "Saving response for placement $placementId"
        fun ttlSavingMessage(ttlValue: Long?, placementId: String): String =
            "Saving ttl $ttlValue for placement $placementId"
        fun expiredMessage(placementId: String, elapsed: Long, cachedTtl: Long): String =
            "Cache expired for placement $placementId $elapsed >= $cachedTtl"
    }

    /**
     * timestamp is the clock's now() at the moment of storing, and getWaterfall compares it
     * against the TTL.
     */
    data class WaterfallResponseDTOCacheable(
        val waterfall: WaterfallResponseDto,
        val timestamp: Long,
    )

    /**
     * Used both for stamping and for age checks, so TTLs are interpreted in whatever unit this
     * clock's now() returns.
     */
    private val timeProvider: Clock2 = MonotonicClock()
    private val waterfalls: ConcurrentHashMap<String, WaterfallResponseDTOCacheable> = ConcurrentHashMap()
    private val ttls: ConcurrentHashMap<String, Long> = ConcurrentHashMap()

    /**
     * Example: with TTL 5000 and an entry stored at 1000, a read at 5999 gives elapsed 4999 and
     * returns the entry, while a read at 6000 gives 5000 >= 5000, so the entry is removed and null
     * is returned.
     */
    fun getWaterfall(placementId: String): WaterfallResponseDto? {
        val cachedTtl = ttls[placementId]

        if (cachedTtl != null) {
            val cachedTimestamp = waterfalls[placementId]
            if (cachedTimestamp != null) {
                val elapsed = timeProvider.now() - cachedTimestamp.timestamp

                return if (elapsed >= cachedTtl) {
                    XMediatorLogger.debug(Category.waterfallCache) {
                        expiredMessage(
                            placementId = placementId,
                            elapsed = elapsed,
                            cachedTtl = cachedTtl,
                        )
                    }
                    // Only the waterfall is removed and the TTL stays, so the next putWaterfall
                    // for this placement stores a new entry.
                    waterfalls.remove(placementId)
                    null
                } else {
                    XMediatorLogger.debug(Category.waterfallCache) {
                        cachedResponseMessage(placementId)
                    }
                    // Reads the map again instead of using cachedTimestamp, so a removal that
                    // happens in between yields null.
                    waterfalls[placementId]?.waterfall
                }
            }
            // Reached when a TTL is stored but no waterfall is.
            XMediatorLogger.debug(Category.waterfallCache) {
                emptyCacheMessage(placementId)
            }
        } else {
            XMediatorLogger.debug(Category.waterfallCache) {
                emptyCacheLogMessage(placementId)
            }
        }
        return null
    }

    /**
     * Without a stored TTL the response is discarded. An existing entry is replaced and its age
     * restarts from now.
     */
    fun putWaterfall(placementId: String, waterfall: WaterfallResponseDto) {
        val cachedTtl = ttls[placementId]

        if (cachedTtl != null) {
            XMediatorLogger.debug(Category.waterfallCache) {
                savingResponseMessage(placementId)
            }
            waterfalls[placementId] = WaterfallResponseDTOCacheable(waterfall = waterfall, timestamp = timeProvider.now())
        }
    }

    /**
     * A non-null TTL overwrites the old one but keeps any stored waterfall and its timestamp, so
     * the new TTL applies to the entry's existing age. Null with no TTL stored does nothing.
     */
    fun putTtl(placementId: String, ttl: Long?) {
        if (ttl != null) {
            XMediatorLogger.debug(Category.waterfallCache) {
                ttlSavingMessage(ttl, placementId)
            }

            ttls[placementId] = ttl
        } else if (ttls.containsKey(placementId)) {
            XMediatorLogger.debug(Category.waterfallCache) {
                ttlRemovalMessage(placementId)
            }

            waterfalls.remove(placementId)
            ttls.remove(placementId)
        }
    }

    fun clear() {
        XMediatorLogger.debug(Category.waterfallCache) {
            clearingMessage()
        }

        waterfalls.clear()
        ttls.clear()
    }
}
