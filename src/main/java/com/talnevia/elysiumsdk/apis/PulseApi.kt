/*
 * Sends a pulse event by turning the app ID and key into request headers and delegating to a
 * repository created on first use.
 */
package com.talnevia.elysiumsdk.apis

object PulseApi {
	private val repository: PulseRepository by lazy { PulseRepositoryImpl() }

	suspend fun postPulseInfo(
		aetherKey: String,
		appId: String,
		userId: String,
		event: String,
		params: Map<String, Any> = emptyMap(),
	): Boolean = repository.sendEvent(
		headers = AetherRequestHeaders(appId = appId, aetherKey = aetherKey),
		userId = userId,
		event = event,
		params = params,
	)
}
