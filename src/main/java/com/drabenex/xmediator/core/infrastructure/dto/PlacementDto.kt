package com.drabenex.xmediator.core.infrastructure.dto

import json.JsonKey

/**
 * The flags stay null when absent, so absence can be told apart from false.
 */
data class PlacementDto(
    @JsonKey("id") var id: String,

    @JsonKey("sl") var singleLoad : Boolean? = null,

    @JsonKey("foc") var fillOnClose : Boolean? = null
)
