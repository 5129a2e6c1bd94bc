package com.drabenex.xmediator.core.domain.consent

import com.drabenex.xmediator.core.domain.tracking.DeviceInfo2

/**
 * Kotlin form of the interface whose compiled form ConsentTrackingHandler.java shows.
 */
interface ConsentTrackingHandler {
    suspend fun handle(deviceInfo: DeviceInfo2): DeviceInfo2
}
