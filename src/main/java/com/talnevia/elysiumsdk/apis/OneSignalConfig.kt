package com.talnevia.elysiumsdk.apis

import da.c

/**
 * apiId is non-null here, unlike the nullable keys in SingularConfig.
 */
data class OneSignalConfig(
	val implementation: Boolean,
	@c(value = "api_id")
	val apiId: String,
)
