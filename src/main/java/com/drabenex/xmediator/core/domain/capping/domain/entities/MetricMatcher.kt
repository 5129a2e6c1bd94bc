/*
 * Holds three sets, of ad types, ad spaces and skus, each of which may be null; data-class
 * equality compares the sets by content.
 */
package com.drabenex.xmediator.core.domain.capping.domain.entities

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

internal data class MetricMatcher(
    val adTypes: Set<AdType>?,
    val adSpaces: Set<String>?,
    val skus: Set<String>?,
)
