/*
 * Settings for cache reporting: the phases to report, optional overall and per-partner size
 * limits, and an optional list of partners to filter by.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository.entities

data class CacheReportConfig(
    val phases: List<String>,
    val maxSize: Int?,
    val maxPartnerSize: Int?,
    val partnerFilter: List<String>?
) {
    override fun toString(): String {
        return "CacheReportConfig(" +
            "phases=$phases, " +
            "maxSize=$maxSize, " +
            "maxPartnerSize=$maxPartnerSize, " +
            "partnerFilter=$partnerFilter)"
    }
}
