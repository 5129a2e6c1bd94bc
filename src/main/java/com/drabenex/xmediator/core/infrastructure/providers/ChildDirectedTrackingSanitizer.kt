/*
 * Clears the advertising id in device info when the current consent snapshot marks the user as
 * child-directed. Otherwise the info passes through unchanged.
 */
package com.drabenex.xmediator.core.infrastructure.providers

import com.drabenex.xmediator.core.domain.consent.ConsentSnapshotProvider
import com.drabenex.xmediator.core.domain.consent.ConsentTrackingHandler
import com.drabenex.xmediator.core.domain.tracking.DeviceInfo2

class ChildDirectedTrackingSanitizer(
    private val consentRepository: ConsentSnapshotProvider
) : ConsentTrackingHandler {

    override suspend fun handle(deviceInfo: DeviceInfo2): DeviceInfo2 {
        // Only an explicit true clears the id, so a null isChildDirected counts as not
        // child-directed.
        return if (consentRepository.fetchSnapshot().consentInformation.isChildDirected == true) {
            // Child-directed users are tracked without an advertising id
            deviceInfo.copy(ifaId = "")
        } else {
            deviceInfo
        }
    }
}
