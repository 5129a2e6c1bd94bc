/*
 * Holds the cache size for each ad format, keyed by the format's string form and kept in insertion
 * order.
 */
package com.drabenex.xmediator.core.domain.tracking

data class AdRepositoryReport(
    val cacheStatus: LinkedHashMap<String, TrackingValue>,
)
