/*
 * Gson-mapped settings where applicationKey is read from the JSON key applicationkey, and region
 * and key may be null.
 */
package com.talnevia.elysiumsdk.apis

import com.google.gson.annotations.SerializedName

data class AmplitudeConfig(
    val implementation: Boolean,
    val region: String?,
    @field:SerializedName("applicationkey") val applicationKey: String?
)
