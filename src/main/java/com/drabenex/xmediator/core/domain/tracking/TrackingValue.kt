package com.drabenex.xmediator.core.domain.tracking

/** One number reported in the session scope, such as the ads held in a format's cache. */
data class TrackingValue(val value: Int)
