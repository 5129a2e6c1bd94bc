/*
 * Turns one Gson-parsed waterfall instance into the domain WaterfallAdapterConfiguration. toEntity
 * copies most fields as they are, derives three more from the raw params map and replaces nullable
 * values with defaults, so the entity always gets a mode and a cacheable flag.
 */
package com.drabenex.xmediator.core.infrastructure.dto

import com.drabenex.xmediator.core.domain.initialization.entities.AdSourceMode
import com.drabenex.xmediator.core.domain.waterfall.entities.request.WaterfallAdapterConfiguration
import com.drabenex.xmediator.core.domain.waterfall.entities.result.MediationKey
import com.google.gson.annotations.SerializedName
import kotlin.time.Duration.Companion.milliseconds

/**
 * Private fields are read only by toEntity and Gson, while name, classname and mode can also be
 * read directly.
 */
data class WaterfallAdapterConfigurationDTO(
    @SerializedName("id") private val id: String,
    @SerializedName("name") val name: String,
    @SerializedName("classname") val classname: String,
    @SerializedName("params") private val params: Map<String, Any>,
    @SerializedName("ecpm") private val ecpm: Float,
    @SerializedName("timeout") private val timeout: Long,
    @SerializedName("confidence") private val confidence: Int,
    @SerializedName("notify_params") private val notifyParams: Map<String, Any>?,
    @SerializedName("mode") val mode: String?,
    @SerializedName("priority") private val priority: Int,
    @SerializedName("cb") private val cacheable: Boolean?
) {
    /**
     * The whole params map is passed through, and three entries are also read from it; med_key
     * reaches MediationKey.parse as Any?, which is null when the key is absent.
     */
    fun toEntity(): WaterfallAdapterConfiguration {
        // The flags are parsed from toString(), so a Boolean true or the string "TRUE" gives true,
        // while "yes" or a missing key gives false; timeout is taken as milliseconds, so 1500
        // becomes a 1.5 second Duration; a null cb becomes false.
        return WaterfallAdapterConfiguration(
            adapterId = id,
            name = name,
            classname = classname,
            mediationKey = MediationKey.parse(params["med_key"]),
            reportSubNetwork = params["report_sub_network"]?.toString().toBoolean(),
            enableAutoRefresh = params["enable_autorefresh"]?.toString().toBoolean(),
            params = params,
            ecpm = ecpm,
            timeout = timeout.milliseconds,
            confidence = confidence,
            notifyParams = notifyParams,
            // A missing or blank mode falls back to mediation
            mode = if (mode.isNullOrBlank()) AdSourceMode.MEDIATION else AdSourceMode.parse(mode),
            priority = priority,
            cacheable = cacheable ?: false
        )
    }
}
