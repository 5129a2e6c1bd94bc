/*
 * Holds a placement id with optional sl and foc flags, which stay null when absent.
 */
package com.drabenex.xmediator.core.infrastructure.dto

import com.google.gson.annotations.SerializedName

data class PlacementDto(
    @SerializedName("id") var id: String,

    @SerializedName("sl") var singleLoad : Boolean? = null,

    @SerializedName("foc") var fillOnClose : Boolean? = null
)
