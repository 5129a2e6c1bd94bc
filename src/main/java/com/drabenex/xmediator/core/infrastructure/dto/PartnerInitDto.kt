package com.drabenex.xmediator.core.infrastructure.dto

import com.drabenex.xmediator.core.domain.initialization.entities.AdSourceMode
import com.drabenex.xmediator.core.domain.initialization.entities.NetworkConfig
import json.JsonKey

internal data class PartnerInitDTO(

    @JsonKey("id")
    private var id: String,

    @JsonKey("name")
    private var name: String,

    @JsonKey("classname")
    private var classname: String,

    @JsonKey("params")
    private var params: Map<String, Any>,

    @JsonKey("bid_config")
    private var bidConfig: Map<String, List<SlotDto>>?,

    @JsonKey("init_timeout")
    private var initTimeout: Long?,

    @JsonKey("early_init")
    private var earlyInit: Boolean = false,

    @JsonKey("mode")
    private var mode: String
) {

    /**
     * A missing init timeout falls back to 5000, and an unparsed mode string goes to
     * AdSourceMode.parse as is.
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
