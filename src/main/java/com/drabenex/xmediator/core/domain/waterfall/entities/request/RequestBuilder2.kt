package com.drabenex.xmediator.core.domain.waterfall.entities.request

import com.drabenex.xmediator.core.domain.tracking.DeviceInfo2

/**
 * Kotlin form of the interface whose compiled form RequestBuilder2.java shows.
 */
interface RequestBuilder2 {
    suspend fun build(): DeviceInfo2
}
