/*
 * Gson-mapped config with an implementation flag and nullable sdk_key and sdk_secret values.
 */
package com.talnevia.elysiumsdk.apis

import com.google.gson.annotations.SerializedName

data class SingularConfig(
	val implementation: Boolean,
	@SerializedName(value = "sdk_key")
	val sdkKey: String?,
	@SerializedName(value = "sdk_secret")
	val sdkSecret: String?,
)
