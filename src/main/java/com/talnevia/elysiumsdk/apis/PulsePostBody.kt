/*
 * Gson request body for a pulse event; params default to empty.
 */
package com.talnevia.elysiumsdk.apis

import com.google.gson.annotations.SerializedName

data class PulsePostBody(
	@SerializedName(value = "user_id")
	val userId: String,
	val event: String,
	val params: Map<String, Any> = emptyMap(),
)
