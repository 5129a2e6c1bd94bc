/*
 * Pairs a metric id with its CappingPeriod window and a matcher that may be null.
 */
package com.drabenex.xmediator.core.domain.capping.domain.entities

internal data class Metric(
    val id: MetricId,
    val window: CappingPeriod,
    val matcher: MetricMatcher?,
)
