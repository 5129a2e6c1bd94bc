/*
 * Contract for sending one pulse event, reporting the outcome as a Boolean.
 */
package com.talnevia.elysiumsdk.apis

interface PulseRepository {
	suspend fun sendEvent(
		headers: AetherRequestHeaders,
		userId: String,
		event: String,
		params: Map<String, Any>,
	): Boolean
}
