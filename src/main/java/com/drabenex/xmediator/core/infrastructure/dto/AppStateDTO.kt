/*
 * Serializable snapshot of app state: visibility, ready partner names and memory figures. Every
 * field except visibility is nullable, and Gson by default leaves null fields out of the output.
 */
package com.drabenex.xmediator.core.infrastructure.dto

import com.google.gson.annotations.SerializedName

class AppStateDTO(
    @SerializedName("visibility")
    private val visibility: String,
    @SerializedName("ready_partners")
    private val readyPartners: List<String>?,
    @SerializedName("memory_app_usage")
    private val memoryAppUsage: Int?,
    @SerializedName("memory_app_free_percentage")
    private val memoryAppFreePercentage: Int?,
    @SerializedName("memory_app_threshold")
    private val memoryAppThreshold: Int?,
    @SerializedName("last_exit_reason")
    private val lastExitReason: String?
)
