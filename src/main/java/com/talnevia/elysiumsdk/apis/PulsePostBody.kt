package com.talnevia.elysiumsdk.apis

import da.c

/**
 * params defaults to empty, so a body needs only a user and an event.
 */
data class PulsePostBody(
	@c(value = "user_id")
	val userId: String,
	val event: String,
	val params: Map<String, Any> = emptyMap(),
)
