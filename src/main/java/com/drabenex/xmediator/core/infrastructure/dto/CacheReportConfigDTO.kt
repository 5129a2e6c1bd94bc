package com.drabenex.xmediator.core.infrastructure.dto

import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.CacheReportConfig
import da.c

internal data class CacheReportConfigDTO(

    @c("ph")
    var phases: List<String>,

    @c("ms")
    var maxSize: Int?,

    @c("mps")
    var maxPartnerSize: Int?,

    @c("pa")
    var partnerFilter: List<String>?

) {

    /**
     * Field-for-field mapping: null limits and a null partner filter reach the domain as null,
     * without defaults.
     */
    fun toDomain(): CacheReportConfig =
        CacheReportConfig(
            phases = phases,
            maxSize = maxSize,
            maxPartnerSize = maxPartnerSize,
            partnerFilter = partnerFilter
        )
}
