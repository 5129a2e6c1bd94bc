package com.drabenex.xmediator.core.infrastructure.dto

import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.CacheReportConfig
import com.google.gson.annotations.SerializedName

data class CacheReportConfigDTO(

    @SerializedName("ph")
    var phases: List<String>,

    @SerializedName("ms")
    var maxSize: Int?,

    @SerializedName("mps")
    var maxPartnerSize: Int?,

    @SerializedName("pa")
    var partnerFilter: List<String>?

) {

    /**
     * Null limits and a null partner filter pass through as they are, so an absent key stays null
     * in the domain object rather than getting a default.
     */
    fun toDomain(): CacheReportConfig =
        CacheReportConfig(
            phases = phases,
            maxSize = maxSize,
            maxPartnerSize = maxPartnerSize,
            partnerFilter = partnerFilter
        )
}
