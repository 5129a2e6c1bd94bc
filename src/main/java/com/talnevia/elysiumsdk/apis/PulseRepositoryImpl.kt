/*
 * Builds a PulsePostBody and posts it through the Retrofit service inside runAetherCall, whose
 * Boolean becomes the result; the response body is closed unread.
 */
package com.talnevia.elysiumsdk.apis

import kotlin.io.use

/**
 * The service defaults to one made by AetherNetworkCore; passing another replaces it, for example
 * in tests.
 */
internal class PulseRepositoryImpl(
	private val service: PulseService = AetherNetworkCore.createService(PulseService::class.java),
) : PulseRepository {
	override suspend fun sendEvent(
		headers: AetherRequestHeaders,
		userId: String,
		event: String,
		params: Map<String, Any>,
	): Boolean {
		val body = PulsePostBody(userId = userId, event = event, params = params)
		return runAetherCall(tag = "PulseApi", operationLabel = "pulse (X-App-ID=${headers.appId}, event=$event)") {
			// The response content is not needed; the body is only closed.
			service.postPulse(
				accept = headers.accept,
				aetherKey = headers.aetherKey,
				appId = headers.appId,
				body = body,
			).use { }
		}
	}
}
