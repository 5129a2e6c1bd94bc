/*
 * Converts configured partner networks into network statuses as a suspending call.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.domain

import com.drabenex.xmediator.core.domain.initialization.entities.NetworkConfig

interface NetworkStatusMapperService {
    suspend fun toNetworksStatus(partners: List<NetworkConfig>): List<NetworkStatus>
}
