/*
 * Describes one partner network's initialization settings as parsed from JSON and converts them
 * into the domain NetworkConfig. The conversion fills in defaults and parses the mode string.
 */
package com.drabenex.xmediator.core.infrastructure.dto

import com.drabenex.xmediator.core.domain.initialization.entities.AdSourceMode
import com.drabenex.xmediator.core.domain.initialization.entities.NetworkConfig
import com.google.gson.annotations.SerializedName

internal data class PartnerInitDto(

    @SerializedName("id")
    private var id: String,

    @SerializedName("name")
    private var name: String,

    @SerializedName("classname")
    private var classname: String,

    @SerializedName("params")
    private var params: Map<String, Any>,

    @SerializedName("bid_config")
    private var bidConfig: Map<String, List<SlotDto>>?,

    @SerializedName("init_timeout")
    private var initTimeout: Long?,

    @SerializedName("early_init")
    private var earlyInit: Boolean = false,

    @SerializedName("mode")
    private var mode: String
) {

    /**
     * Bid slots are converted per key, and any slot whose converted adType is null is dropped, so
     * a key can end up with an empty list. A missing initTimeout becomes 5000, and mode goes
     * through AdSourceMode.parse.
     */
    fun toDomain() = NetworkConfig(
        id = id,
        name = name,
        className = classname,
        params = params,
        bidConfig = bidConfig?.mapValues { entry -> entry.value.map { slot -> slot.toDomain() }.filter { slot -> slot.adType != null } },
        initTimeout = initTimeout ?: 5000,
        earlyInit = earlyInit,
        mode = AdSourceMode.parse(mode)
    )

}
