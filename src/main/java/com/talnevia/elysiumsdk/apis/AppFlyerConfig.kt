/*
 * Gson-mapped settings where sdkKey is read from apps_flyer_key and sdkSecret from apple_app_id,
 * both declared non-null.
 */
package com.talnevia.elysiumsdk.apis

import com.google.gson.annotations.SerializedName

data class AppFlyerConfig(
    val implementation: Boolean,
    @field:SerializedName("apps_flyer_key") val sdkKey: String,
    @field:SerializedName("apple_app_id") val sdkSecret: String
)
