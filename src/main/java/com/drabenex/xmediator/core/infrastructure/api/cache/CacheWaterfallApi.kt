/*
 * Wraps another waterfall API with a per-placement response cache. fetchWaterfall first asks the
 * waterfall repository for an unexpired entry. On a miss it calls the wrapped API, passes the TTL
 * header to the TTL repository, and offers the successful body, reduced to its MEDIATION
 * instances, to the waterfall repository. A session change clears only the waterfall repository,
 * and fetchNextWaterfall is never cached.
 */
package com.drabenex.xmediator.core.infrastructure.api.cache

import com.drabenex.xmediator.core.domain.initialization.SessionChangeObserver
import com.drabenex.xmediator.core.domain.initialization.SessionManager2
import com.drabenex.xmediator.core.infrastructure.api.WaterfallApi
import com.drabenex.xmediator.core.infrastructure.dto.WaterfallRequestDto
import com.drabenex.xmediator.core.infrastructure.dto.WaterfallResponseDto
import com.drabenex.xmediator.core.infrastructure.dto.WaterfallResultRequestDto
import retrofit2.Response

internal class CacheWaterfallApi(
    private val originalApi: WaterfallApi,
    private val cacheWaterfallRepository: WaterfallCacheRepository,
    private val cacheTtlWaterfallRepository: WaterfallCacheRepository,
    sessionManager: SessionManager2,
) : WaterfallApi,
    SessionChangeObserver {

    init {
        // Registration happens on construction, so onSessionChange can fire as soon as the object
        // exists, with no separate subscribe step.
        sessionManager.listeners.add(this)
    }

    /**
     * A new session empties only the waterfall cache. Stored TTLs stay, so the next successful
     * fetch is cached again at once.
     */
    override fun onSessionChange() {
        cacheWaterfallRepository.clear()
    }

    override suspend fun fetchWaterfall(
        request: WaterfallRequestDto,
        placementId: String,
        sessionId: String,
    ): Response<WaterfallResponseDto> {
        val cachedWaterfall = cacheWaterfallRepository.getWaterfall(placementId = placementId)
        if (cachedWaterfall != null) {
            // A hit skips the network and returns a new 200 response built around the cached body,
            // so the original response's headers, including the TTL header, are not present.
            return Response.success(cachedWaterfall)
        }

        val waterfallResponse = originalApi.fetchWaterfall(request, placementId, sessionId)
        if (waterfallResponse.isSuccessful) {
            // A missing header gives null, and putTtl then drops any stored TTL and waterfall for
            // the placement; a non-numeric value makes toLong throw.
            val ttl = waterfallResponse.headers()["x3m-cache-ttl"]?.toLong()
            cacheTtlWaterfallRepository.putTtl(placementId, ttl)
            val content = waterfallResponse.body()
            if (content != null) {
                // Only instances whose mode is MEDIATION, in any letter case, are stored, so later
                // cache hits carry fewer instances than this fresh response.
                val adaptersFilter = content.instances
                    .filter { it.mode.equals("MEDIATION", ignoreCase = true) }
                cacheWaterfallRepository.putWaterfall(placementId, content.copy(instances = adaptersFilter))
            }
        }
        // The unfiltered response is returned as is, whether or not it was successful.
        return waterfallResponse
    }

    override suspend fun fetchNextWaterfall(
        request: WaterfallResultRequestDto,
        sessionId: String,
        placementId: String,
    ): Response<WaterfallResponseDto> = originalApi.fetchNextWaterfall(request, sessionId, placementId)
}
