/*
 * Exposes the networks consent status as a flow, returning the service's flow unchanged so
 * collectors see exactly what the service emits.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.privacy.domain.action

import com.weldedor.android.xmediator.core.debuggingsuite.privacy.domain.NetworksConsent
import com.weldedor.android.xmediator.core.debuggingsuite.privacy.domain.NetworksConsentService
import kotlinx.coroutines.flow.Flow

class GetNetworksConsent(
    private val networksConsentService: NetworksConsentService
) {

    fun execute(): Flow<NetworksConsent> = networksConsentService.getNetworksStatus()
}
