/*
 * Gson-mapped config holding an implementation flag and the api_id value.
 */
package com.talnevia.elysiumsdk.apis

import com.google.gson.annotations.SerializedName

data class OneSignalConfig(
	val implementation: Boolean,
	@SerializedName(value = "api_id")
	val apiId: String,
)
