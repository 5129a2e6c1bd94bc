/*
 * Closed set of criteria, passed as an ordered set to the repository's aggregate queries, that
 * narrows which impressions they cover by time range, session, ad space or ad type.
 */
package com.drabenex.xmediator.core.domain.segmentation.impressions

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

sealed class ImpressionFilter {
    data class DateRange(val startDate: Long, val endDate: Long) : ImpressionFilter()
    data class SessionId(val sessionId: String) : ImpressionFilter()
    data class AdSpaces(val adSpaces: Set<String>) : ImpressionFilter()
    data class AdTypes(val adTypes: Set<AdType>) : ImpressionFilter()
}
