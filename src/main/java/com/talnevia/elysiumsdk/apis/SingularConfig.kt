package com.talnevia.elysiumsdk.apis

import da.c

/**
 * Both keys may be null, so callers must check before using them.
 */
data class SingularConfig(
	val implementation: Boolean,
	@c(value = "sdk_key")
	val sdkKey: String?,
	@c(value = "sdk_secret")
	val sdkSecret: String?,
)
