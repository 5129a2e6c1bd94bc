/*
 * Immutable record of id, partner, ecpm and priority, with field-by-field equality.
 */
package com.drabenex.xmediator.core.domain.cache

data class CacheInfo(val id: String, val partner: String, val ecpm: Float, val priority: Int)
