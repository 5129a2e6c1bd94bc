package com.drabenex.xmediator.core.domain.tracking

/**
 * A count the session scope reports, such as the number of ads in one format's cache.
 */
data class TrackingValue(val value: Int)
