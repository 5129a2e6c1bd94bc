/*
 * Throttles waterfall requests per placement. A request carrying the x3m-placement-id header,
 * whose URL ends in the "waterfall" segment, is cut short while that placement is in cooldown: it
 * sleeps for the configured pacing duration and returns a locally built response instead of
 * reaching the network. Every response that does go through is checked for x3m-pacing and
 * x3m-placement-id headers, and when both parse, the cooldown store is updated. The server's reply
 * to one request therefore decides whether later requests for that placement get paced.
 */
package com.drabenex.xmediator.core.infrastructure.api.interceptors

import com.drabenex.xmediator.core.domain.initialization.InitDataSource
import com.drabenex.xmediator.core.infrastructure.api.networking.CooldownStore
import com.drabenex.xmediator.core.infrastructure.api.networking.PacingSleepProvider
import com.drabenex.xmediator.core.infrastructure.api.networking.PlacementCooldowns
import com.drabenex.xmediator.core.infrastructure.api.networking.SleepMillisDefault
import com.drabenex.xmediator.core.infrastructure.repositories.InitializationRepository
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

internal class PacingInterceptor(
        private val sessionParamsRepository: InitDataSource = InitializationRepository,
        private val pacingTimeTracker: CooldownStore = PlacementCooldowns(),
        private val sleepMillis: PacingSleepProvider = SleepMillisDefault(),
): Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val placement = request.headers["x3m-placement-id"]
        val url = request.url.toString()

        if (placement != null && url.isRequestWithPacing() && pacingTimeTracker.isInCooldown(placement)) {
            XMediatorLogger.warning(Category.pacing) { pacingAppliedMessage() }
            // The duration is read from the current init status here and again for the log message
            // above, so both use whatever value the status holds at that moment.
            sleepMillis.sleep(sessionParamsRepository.getInitStatus().pacingSleepDuration)
            // Code 801 is outside the standard HTTP status range and the body is empty, marking
            // this reply as produced locally rather than by a server.
            return Response.Builder()
                .request(request)
                .message("pacing")
                .code(801)
                .body("".toResponseBody())
                .protocol(Protocol.HTTP_2)
                .build()
        }

        val response = chain.proceed(request)

        parsePacingHeaders(response.headers)?.let { (placementId, pacingTimeout) ->
            pacingTimeTracker.setCooldown(placementId, pacingTimeout)
        }

        return response
    }

    companion object {
        private fun String.isRequestWithPacing(): Boolean {
            // Only the final "/"-separated segment is compared with "waterfall", so any path
            // ending in that segment matches, such as ".../v2/waterfall".
            return split("/").last() == "xmediator/waterfall".split("/").last()
        }

        private fun parsePacingHeaders(headers: Headers): Pair<String, Long>? {
            val pacingHeader = headers["x3m-pacing"]
            // A non-numeric pacing header yields null, and the cooldown store is then left
            // unchanged for this response.
            val pacingTimeout = pacingHeader?.toLongOrNull()
            val placementId = headers["x3m-placement-id"]
            return if (pacingTimeout != null && placementId != null) {
                XMediatorLogger.warning(Category.pacing) { pacingHeadersMessage(pacingTimeout, placementId) }
                placementId to pacingTimeout
            } else null
        }

        private fun pacingHeadersMessage(pacingTimeout: Long, placementId: String) = "Pacing headers: pacingTimeout = $pacingTimeout, placementId = $placementId"

        private fun PacingInterceptor.pacingAppliedMessage() = "Pacing applied sleep duration: ${sessionParamsRepository.getInitStatus().pacingSleepDuration}"
    }
}
