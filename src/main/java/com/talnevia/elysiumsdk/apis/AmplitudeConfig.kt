package com.talnevia.elysiumsdk.apis

import da.c

/**
 * Region and key are nullable, so callers must handle missing values.
 */
data class AmplitudeConfig(
    val implementation: Boolean,
    val region: String?,
    @field:c("applicationkey") val applicationKey: String?
)
