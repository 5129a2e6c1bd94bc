package com.talnevia.elysiumsdk.apis

import da.c

/**
 * Unlike AmplitudeConfig, both strings here are non-null.
 */
data class AppFlyerConfig(
    val implementation: Boolean,
    @field:c("apps_flyer_key") val sdkKey: String,
    @field:c("apple_app_id") val sdkSecret: String
)
